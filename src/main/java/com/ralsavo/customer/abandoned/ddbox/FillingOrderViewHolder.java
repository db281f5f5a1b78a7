/*
 * Binds one filling order into a list row: delivery time, address, totals, a status label whose
 * colour and visible sections depend on the order state, and a strip of goods thumbnails. Tapping
 * the row or any thumbnail opens OrderDetailActivity with the order. For a state-2 order, a
 * confirm button sends status "3" to the server and, on success, reloads the list through the
 * static fragment reference in BoxMainActivity. Because holders are recycled, each bind reassigns
 * the row's click listener and, for states 1 to 3, the section visibility.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.ddbox.JRSetFillingOrderStatus;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.FillingOrder;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.utils.HttpUtil;

public class FillingOrderViewHolder extends RecyclerView.ViewHolder {

    private Context mContext = null;
    private TextView textViewDeliverTime;
    private TextView textViewStatus;
    private TextView textViewOrderAddr;
    private LinearLayout layoutImage;
    private TextView textViewSum;
    private TextView textViewPay;
    private TextView textViewPreferential;

    private LinearLayout layoutSupply;
    private LinearLayout layoutDetail;

    private TextView textViewSupply;
    private Button btnConfirm;
    private View viewItem;

    /**
     * Rebuilt on every bind and shared by the row and its thumbnails, so all of them open the
     * order currently bound.
     */
    private SafeOnClickListener safeOnClickListener;

    /**
     * Looks up every child view once; later binds only change their contents.
     */
    public FillingOrderViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;

        textViewDeliverTime = (TextView) itemView.findViewById(R.id.textViewDeliverTime);
        textViewStatus = (TextView) itemView.findViewById(R.id.textViewStatus);
        textViewOrderAddr = (TextView) itemView.findViewById(R.id.textViewOrderAddr);
        layoutImage = (LinearLayout) itemView.findViewById(R.id.layoutImage);
        textViewSum = (TextView) itemView.findViewById(R.id.textViewSum);
        textViewPay = (TextView) itemView.findViewById(R.id.textViewPay);
        textViewPreferential = (TextView) itemView.findViewById(R.id.textViewPreferential);

        layoutSupply = (LinearLayout) itemView.findViewById(R.id.layoutSupply);
        layoutDetail = (LinearLayout) itemView.findViewById(R.id.layoutDetail);

        textViewSupply = (TextView) itemView.findViewById(R.id.textViewSupply);
        btnConfirm = (Button) itemView.findViewById(R.id.btnConfirm);
        viewItem = itemView;
    }

    /**
     * DdboxListAdapter calls this to inflate the row before constructing the holder.
     */
    public static int getLayout() {
        return R.layout.listview_item_ddbox_fillingorder;
    }

    public void bindViewHolder(final Object object) {

        // Any other element type leaves the row as it was last bound.
        if (object instanceof FillingOrder) {
            final FillingOrder fillingorder = ((FillingOrder) object);

            safeOnClickListener = new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(android.view.View v) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // ORDER_INFO_TYPE 1 is sent together with the FillingOrder, which must be
                    // Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("ORDER_INFO_TYPE", 1);
                    intent.putExtra("ORDER_INFO", fillingorder);
                    mContext.startActivity(intent);
                }
            };

            //1待发货 2配送中 3已送达
            if (fillingorder.state == 1) {
                // State 1 shows the supply section with the remark text and hides the details and
                // the confirm button; no thumbnails are filled in for it.
                layoutSupply.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);

                textViewStatus.setText("待发货");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_orderstatus_waiting));

                // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                btnConfirm.setVisibility(View.INVISIBLE);

                textViewSupply.setText(fillingorder.remark);

            } else if (fillingorder.state == 2) {
                layoutDetail.setVisibility(View.VISIBLE);
                layoutSupply.setVisibility(View.GONE);

                textViewStatus.setText("配送中");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_orderstatus_delivering));

                btnConfirm.setText("确认送达");
                btnConfirm.setVisibility(View.VISIBLE);
                // The listener is set only for state 2; in states 1 and 3 the button is hidden, so
                // a listener left over from an earlier binding cannot be tapped.
                btnConfirm.setOnClickListener(new SafeOnClickListener(mContext) {
                    @Override
                    public void onSafeClick(View v) {
                        // The loading dialog is dismissed in each of the three callbacks below.
                        final Dialog dialog = ViewUtils.showLoadingDialog(mContext);
                        // fillingorder.id must parse as an int, or parseInt throws before any
                        // request is sent.
                        JRAPIImpl.getInstance().setFillingOrderStatus(Integer.parseInt(fillingorder.id), "3", new JsonRequest.OnResponseListener<JRSetFillingOrderStatus.Receive>() {
                            @Override
                            public void onParseSucceed(JRSetFillingOrderStatus.Receive object) {
                                dialog.dismiss();
                                // On success, the fragment held statically by BoxMainActivity, if
                                // set, reloads the whole list with REFRESH_NEW; the row itself is
                                // not updated here.
                                if (BoxMainActivity.fillingOrderFragment != null) {
                                    BoxMainActivity.fillingOrderFragment.refreshList();
                                }
                            }

                            @Override
                            public void onParseFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
                                if (responseHeader != null) {
                                    ViewUtils.showToast(responseHeader.msg);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onResponseError(String errorMsg) {
                                ViewUtils.showToast(errorMsg);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                fillLayoutImage(fillingorder);
            } else if (fillingorder.state == 3) {
                layoutDetail.setVisibility(View.VISIBLE);
                layoutSupply.setVisibility(View.GONE);

                textViewStatus.setText("已送达");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_orderstatus_delivered));

                btnConfirm.setVisibility(View.INVISIBLE);
                fillLayoutImage(fillingorder);
            }

            viewItem.setOnClickListener(safeOnClickListener);
            // These fields are set for every bound FillingOrder, whatever its state.
            textViewDeliverTime.setText(HttpUtil.getTimeFromSec(fillingorder.dy_at));
            textViewOrderAddr.setText(fillingorder.addr);
            textViewSum.setText(HttpUtil.getPrettyNumber(fillingorder.total_price));
            textViewPay.setText(HttpUtil.getPrettyNumber(fillingorder.price));

        }
    }

    /**
     * Removes views from an earlier binding first, because the holder is reused for other orders.
     */
    private void fillLayoutImage(FillingOrder fillingorder) {
        layoutImage.removeAllViews();
        //根据屏幕显示最多几个imageview
        Configuration configuration = mContext.getResources().getConfiguration();
        // Reserves 26 dp of the screen width and allows 64 dp per thumbnail, so a 360 dp wide
        // screen gives 334 / 64 = 5 images.
        int screenWidthDp = configuration.screenWidthDp - 26;
        int maxCount = screenWidthDp / 64;

        int i = 0;
        for (FillingOrder.GoodInfo good : fillingorder.goods) {
            View v  = LayoutInflater.from(mContext).inflate(R.layout.list_item_image, null);
            SmartImageView siv = (SmartImageView) v.findViewById(R.id.smartImageView);

            // Appends the -medium suffix to the stored picture address; the result is used only
            // when pics is non-empty.
            String strurl = good.pics + "-medium";
            siv.setOnClickListener(safeOnClickListener);

            // Goods without a picture still get an empty image view added but do not count toward
            // maxCount. The loop stops right after the picture that reaches the limit, so a
            // maxCount of 0 stops at the first picture.
            if (good.pics != null && !good.pics.equals("")) {
                siv.setImageUrl(strurl);
                if (++i >= maxCount) {
                    layoutImage.addView(v);
                    return;
                }
            }
            layoutImage.addView(v);
        }
    }
}
