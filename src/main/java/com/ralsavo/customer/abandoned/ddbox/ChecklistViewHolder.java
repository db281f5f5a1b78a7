/*
 * Binds one Order to a list row: status text and colour, a pay button, delivery time, address, two
 * formatted amounts and a strip of goods thumbnails. bindViewHolder first builds a listener that
 * opens OrderDetailActivity with the order, then sets it on the row, and fillLayoutImage hands the
 * same listener to every thumbnail. The pay button calls WXPayEntryActivity.payOrder with the
 * order's ocode. The number of thumbnails depends on the current screen width in dp.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.dorrivio.common.models.Order;
import com.dorrivio.common.utils.HttpUtil;

/**
 * 账单表
 */

public class ChecklistViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ChecklistViewHolder";

    private Context mContext;

    /**
     * 界面元素
     */
    private TextView textViewDeliverTime;

    private TextView textViewStatus;

    private TextView textViewOrderAddr;

    private LinearLayout layoutImage;

    private TextView textViewSum;

    private TextView textViewPay;

    private TextView textViewPreferential;

    private Button btnPay;

    /**
     * 变量
     */
    private View viewItem;

    /**
     * Rebuilt on each bind for the bound order. Thumbnails reuse it, so tapping an image opens the
     * same detail screen as tapping the row.
     */
    private SafeOnClickListener safeOnClickListener;

    /**
     * Layout the adapter inflates for this holder.
     */
    public static int getLayout() {
        return R.layout.listview_item_ddbox_checklist;
    }

    public ChecklistViewHolder(Context context, View view) {
        super(view);
        mContext = context;

        textViewDeliverTime = (TextView) view.findViewById(R.id.textViewDeliverTime);
        textViewStatus = (TextView) view.findViewById(R.id.textViewStatus);
        textViewOrderAddr = (TextView) view.findViewById(R.id.textViewOrderAddr);
        layoutImage = (LinearLayout) view.findViewById(R.id.layoutImage);
        textViewSum = (TextView) view.findViewById(R.id.textViewSum);
        textViewPay = (TextView) view.findViewById(R.id.textViewPay);
        textViewPreferential = (TextView) view.findViewById(R.id.textViewPreferential);
        btnPay = (Button) view.findViewById(R.id.btnPay);
        viewItem = view;
    }

    /**
     * Objects that are not an Order are ignored, and the row keeps whatever it last showed.
     */
    public void bindViewHolder(Object object) {
        if (object instanceof Order) {
            final Order item = (Order) object;

            safeOnClickListener = new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    Intent iOrderDetail = new Intent(mContext, OrderDetailActivity.class);
                    // Sends detail type 2 and the bound order as extras.
                    iOrderDetail.putExtra("ORDER_INFO_TYPE", 2);
                    iOrderDetail.putExtra("ORDER_INFO", item);
                    mContext.startActivity(iOrderDetail);
                }
            };
            btnPay.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    // Payment is started with the order code only.
                    WXPayEntryActivity.payOrder(mContext, item.ocode, WXPayEntryActivity.PAY_TYPE.DDBOX);
                }
            });
            // Must be set before fillLayoutImage runs, because that method reads
            // safeOnClickListener for each thumbnail.
            itemView.setOnClickListener(safeOnClickListener);

            // state must not be null. Only "0" and "5" show a status text; only "0" shows the pay button.
            if (item.state.equals("0")) {
                textViewStatus.setText("待支付");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_checkliststatus_pay));

                btnPay.setVisibility(View.VISIBLE);
                btnPay.setText("立即支付");
            } else if (item.state.equals("5")) {
                textViewStatus.setText("已支付");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_checkliststatus_paid));

                // INVISIBLE rather than GONE keeps the button's space, so rows of different states
                // line up.
                btnPay.setVisibility(View.INVISIBLE);
            } else {
                textViewStatus.setText("");
                btnPay.setVisibility(View.INVISIBLE);
            }
            fillLayoutImage(item);
            textViewDeliverTime.setText(HttpUtil.getTimeFromSec(item.dy_at));
            textViewOrderAddr.setText(item.addr);
            textViewSum.setText(HttpUtil.getPrettyNumber(item.total_price));
            textViewPay.setText(HttpUtil.getPrettyNumber(item.price));
        }
    }

    private void fillLayoutImage(Order item) {
        // When the order or its goods are null, no thumbnails are built.
        if (item != null && item.goods != null) {
            layoutImage.removeAllViews();

            //获取屏幕宽度
            Configuration configuration = mContext.getResources().getConfiguration();
            int screenWidthDp = configuration.screenWidthDp;
            //换算过程固定值
            screenWidthDp -= 26;
            // The width is turned into a thumbnail count by integer division. Example: 360 dp
            // minus 26 is 334, and 334 / 64 gives 5 thumbnails.
            screenWidthDp /= 64;
            int nAllowNum = screenWidthDp; //允许显示的个数

            LayoutInflater mInflater;
            mInflater = LayoutInflater.from(mContext);

            int count = 0;
            for (Order.GoodInOrder good : item.goods) {
                View view = mInflater.inflate(R.layout.list_item_image, null);
                final SmartImageView siv = (SmartImageView) view.findViewById(R.id.smartImageView);
                // The "-medium" suffix is added to the pics value. The result is used only after
                // the check below confirms pics is non-empty.
                String url = good.pics + "-medium";
                siv.setOnClickListener(safeOnClickListener);
                // Goods without a picture still add an empty image view, but they do not count
                // toward the limit.
                if (good.pics != null && !good.pics.equals("")) {
                    siv.setImageUrl(url);
                    // Adds the view that reaches the limit and stops. With 5 allowed and 7
                    // pictured goods, 5 are shown. If the width leaves nAllowNum at 0 or below,
                    // the first pictured good ends the loop.
                    if (++count >= nAllowNum) {
                        layoutImage.addView(view);
                        return;
                    }
                }
                layoutImage.addView(view);
            }
        }
    }

}
