/*
 * Row view for one replenishment order. bindViewHolder takes the adapter's item and, for a
 * FillingOrder, picks the layout by state. State 1 shows the remark section. State 2 shows goods
 * thumbnails and a confirm-delivery button that posts state 3 and reloads the fragment's list.
 * State 3 shows the thumbnails only. Clicking the row or any thumbnail opens OrderDetailActivity
 * with the order parcelled, and fillLayoutImage fills the thumbnail strip up to what fits on
 * screen.
 */
package com.ralsavo.customer.ddbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.loopj.android.image.SmartImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;

public class FillingOrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static so the adapter can inflate the row before a holder exists.
     */
    public static int getLayout() {
        return R.layout.listview_item_ddbox_fillingorder;
    }

    /**
     * Context from the adapter, used for resources, dialogs and starting activities.
     */
    private Context mContext;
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
     * Rebuilt on every bind so it captures the current order; fillLayoutImage reuses it for the
     * thumbnails, so it must be set before that call.
     */
    private SafeOnClickListener safeOnClickListener;

    public FillingOrderViewHolder(Context context, View itemView) {
        super(itemView);

        mContext = context;

        textViewDeliverTime = (TextView)itemView.findViewById(R.id.textViewDeliverTime);
        textViewStatus = (TextView)itemView.findViewById(R.id.textViewStatus);
        textViewOrderAddr = (TextView)itemView.findViewById(R.id.textViewOrderAddr);

        layoutImage = (LinearLayout)itemView.findViewById(R.id.layoutImage);

        textViewSum = (TextView)itemView.findViewById(R.id.textViewSum);
        textViewPay = (TextView)itemView.findViewById(R.id.textViewPay);
        textViewPreferential = (TextView)itemView.findViewById(R.id.textViewPreferential);
        layoutSupply = (LinearLayout)itemView.findViewById(R.id.layoutSupply);
        layoutDetail = (LinearLayout)itemView.findViewById(R.id.layoutDetail);
        textViewSupply = (TextView)itemView.findViewById(R.id.textViewSupply);

        btnConfirm = (Button) itemView.findViewById(R.id.btnConfirm);

        viewItem = itemView;
    }

    public void bindViewHolder(Object obj) {
        // Items of any other type leave the row as it was.
        if (obj instanceof FillingOrder) {
            final FillingOrder fillingorder = (FillingOrder) obj;

            // The detail screen receives ORDER_INFO_TYPE 1 and the whole order as a Parcelable.
            safeOnClickListener = new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    Intent intent = new Intent(FillingOrderViewHolder.this.mContext, OrderDetailActivity.class);
                    intent.putExtra("ORDER_INFO_TYPE", 1);
                    intent.putExtra("ORDER_INFO", fillingorder);
                    FillingOrderViewHolder.this.mContext.startActivity(intent);
                }
            };

            // Holders are recycled, so each state sets both layouts and the button to overwrite
            // what the previous row left; a state other than 1, 2 or 3 changes none of them.
            if (fillingorder.state == 1) {
                //待发货
                layoutSupply.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);
                textViewStatus.setText("待发货");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_orderstatus_waiting));

                // INVISIBLE keeps the button's space in the layout.
                btnConfirm.setVisibility(View.INVISIBLE);

                textViewSupply.setText(fillingorder.remark);
            } else if (fillingorder.state == 2) {
                //配送中
                layoutDetail.setVisibility(View.VISIBLE);
                layoutSupply.setVisibility(View.GONE);
                textViewStatus.setText("配送中");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_orderstatus_delivering));

                btnConfirm.setText("确认送达");
                btnConfirm.setVisibility(View.VISIBLE);
                // The click listener is attached only in this state; in the others the button is
                // invisible.
                btnConfirm.setOnClickListener(new SafeOnClickListener(mContext) {
                    @Override
                    public void onSafeClick(View v) {
                        // The loading dialog is dismissed in all three callbacks.
                        final Dialog dialog = Utils.showLoadingDialog(FillingOrderViewHolder.this.mContext);
                        JRSetFillingOrderStatus.Send send = new JRSetFillingOrderStatus.Send();
                        send.store_id = HttpUtil.getStoreId();
                        send.user_id = HttpUtil.getUserId();
                        // 3 is the delivered state code used by FillingOrder.
                        send.state = 3;
                        send.rep_id = fillingorder.id;

                        JRSetFillingOrderStatus jrsend = new JRSetFillingOrderStatus(send);

                        JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
                            @Override
                            public void onSucceed(final JsonRequest jr) {
                                dialog.dismiss();
                                // Reloads the first page through the static fragment reference, if
                                // one is set, so the order shows its new state.
                                if (BoxMainActivity.fillingOrderFragment != null) {
                                    BoxMainActivity.fillingOrderFragment.refreshList();
                                }
                            }

                            @Override
                            public void onError(String err_msg) {
                                dialog.dismiss();
                                Utils.showToast(err_msg);
                            }

                            @Override
                            public void onFailed(String err_msg) {
                                dialog.dismiss();
                                Utils.showToast(err_msg);
                            }
                        });
                        HttpUtil.getRequestQueue().add(jor);
                    }
                });

                fillLayoutImage(fillingorder);
            } else if (fillingorder.state == 3) {
                //已送达
                layoutDetail.setVisibility(View.VISIBLE);
                layoutSupply.setVisibility(View.GONE);
                textViewStatus.setText("已送达");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_orderstatus_delivered));

                btnConfirm.setVisibility(View.INVISIBLE);

                fillLayoutImage(fillingorder);
            }

            // Row clicks are set for every FillingOrder, whatever its state.
            viewItem.setOnClickListener(safeOnClickListener);
            textViewDeliverTime.setText(HttpUtil.getTimeFromSec(fillingorder.dy_at));
            textViewOrderAddr.setText(fillingorder.addr);

            textViewSum.setText(HttpUtil.getPrettyNumber(fillingorder.total_price));
            textViewPay.setText(HttpUtil.getPrettyNumber(fillingorder.price));
        }
    }

    private void fillLayoutImage(FillingOrder fillingorder) {
        // Removes the thumbnails a recycled row still holds.
        layoutImage.removeAllViews();

        // number of 64dp images that fit in the screen width minus margins
        Configuration configuration = mContext.getResources().getConfiguration();
        // Example: a 360dp-wide screen gives (360 - 26) / 64 = 5 thumbnails, with integer division
        // dropping the rest.
        int n = (configuration.screenWidthDp - 13 * 2) / 64;

        int i = 0;
        // goods must be non-null here.
        for (FillingOrder.GoodInfo good : fillingorder.goods) {
            //add each good image
            View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_image, null);
            SmartImageView siv = (SmartImageView)v.findViewById(R.id.smartImageView);

            String strurl = good.pics + "-medium";
            siv.setOnClickListener(safeOnClickListener);
            // Goods with no picture still add a blank view but are not counted toward n.
            if(good.pics != null && !good.pics.equals("")) {
                siv.setImageUrl(strurl);
                i++;

                // Once n pictures are set, the current view is added and the loop stops; e.g. with
                // n = 5, the fifth picture is the last view added.
                if (i >= n) {
                    layoutImage.addView(v);
                    return;
                }
            }
            layoutImage.addView(v);
        }
    }
}
