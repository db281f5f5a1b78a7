/*
 * Binds one order to a checklist row: status text and pay button by state, delivery time, address,
 * totals and a strip of goods thumbnails. bindViewHolder builds a click listener that opens the
 * order details and sets it on the row. fillLayoutImage then reuses the same listener on each
 * thumbnail, so the listener must be built before the images are filled. The pay button starts a
 * payment for the order's code and price through WXPayEntryActivity.
 */
package com.ralsavo.customer.ddbox;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;

public class ChecklistViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ChecklistViewHolder";
    private Context mContext;

    private View viewItem;
    private TextView textViewDeliverTime;
    private TextView textViewStatus;
    private TextView textViewOrderAddr;
    private LinearLayout layoutImage;
    private TextView textViewSum;
    private TextView textViewPay;
    private TextView textViewPreferential;
    private Button btnPay;


    /**
     * Holds the row click listener built in bindViewHolder for the current order; fillLayoutImage
     * attaches it to every thumbnail.
     */
    private SafeOnClickListener safeOnClickListener;

    public static int getLayout(){return R.layout.listview_item_ddbox_checklist;}

    public ChecklistViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;

        textViewDeliverTime = (TextView)itemView.findViewById(R.id.textViewDeliverTime);
        textViewStatus = (TextView)itemView.findViewById(R.id.textViewStatus);
        textViewOrderAddr = (TextView)itemView.findViewById(R.id.textViewOrderAddr);
        layoutImage = (LinearLayout) itemView.findViewById(R.id.layoutImage);
        textViewSum = (TextView)itemView.findViewById(R.id.textViewSum);
        textViewPay = (TextView)itemView.findViewById(R.id.textViewPay);
        textViewPreferential = (TextView)itemView.findViewById(R.id.textViewPreferential);
        btnPay = (Button)itemView.findViewById(R.id.btnPay);
        viewItem = itemView;
    }

    public void bindViewHolder(Object item) {
        // Items of any other type leave the row as it was.
        if(item instanceof Order){
            final Order item2 = (Order)item;

            safeOnClickListener = new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    // Opens the details screen with the Order itself as an extra, tagged with type
                    // 2.
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("ORDER_INFO_TYPE", 2);
                    intent.putExtra("ORDER_INFO", item2);
                    mContext.startActivity(intent);
                }
            };

            btnPay.setOnClickListener(new SafeOnClickListener(mContext){

                @Override
                public void onSafeClick(View v) {
                    // price must parse as a double here; a non-numeric string throws
                    // NumberFormatException when the button is tapped.
                    WXPayEntryActivity.payOrder(mContext, item2.ocode, Double.parseDouble(item2.price), "PAY_TYPE_DDBOX");
                }
            });
            itemView.setOnClickListener(safeOnClickListener);

            // Only states "0" and "5" show a status text and the pay button.
            if(item2.state.equals("0")){
                textViewStatus.setText("待支付");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_checkliststatus_pay));
                btnPay.setVisibility(View.VISIBLE);
                btnPay.setText("立即支付");
            }else if(item2.state.equals("5")){
                textViewStatus.setText("已支付");
                textViewStatus.setTextColor(mContext.getResources().getColor(R.color.ddbox_checkliststatus_paid));
                // INVISIBLE keeps the button's space in the row, so the layout does not shift
                // between states.
                btnPay.setVisibility(View.INVISIBLE);

            }else{
                // A recycled row may still show the previous order's status, so other states clear
                // the text explicitly.
                textViewStatus.setText("");
                btnPay.setVisibility(View.INVISIBLE);
            }

            fillLayoutImage(item2);

            textViewDeliverTime.setText(HttpUtil.getTimeFromSec(item2.dy_at));
            textViewOrderAddr.setText(item2.addr);
            textViewSum.setText(HttpUtil.getPrettyNumber(item2.total_price));
            textViewPay.setText(HttpUtil.getPrettyNumber(item2.price));
        }
    }

    private void fillLayoutImage(final Order order){
        if(order != null && order.goods != null){
            // Old thumbnails are removed first because a recycled row keeps the views of the order
            // it showed before.
            layoutImage.removeAllViews();

            int nImages = 0;
            int smartImageWidth = 64;
            int screenWidthDp = mContext.getResources().getConfiguration().screenWidthDp;
            int maxWidth = screenWidthDp - 26;
            // Example: a screen 360 dp wide gives (360 - 26) / 64 = 5 thumbnails at most.
            int maxImages = maxWidth/smartImageWidth;

            for(Order.GoodInOrder g : order.goods){
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_image, null);
                SmartImageView smartImageView = (SmartImageView) view.findViewById(R.id.smartImageView);
                // The medium size variant is requested by suffixing every non-empty pics URL.
                String strurl = g.pics+"-medium";
                // Tapping a thumbnail opens the same details screen as tapping the row.
                smartImageView.setOnClickListener(safeOnClickListener);
                // Goods with a null or empty pics are still added below as views with no image,
                // and they do not count toward maxImages.
                if (g.pics != null && !g.pics.equals("")) {
                    smartImageView.setImageUrl(strurl);
                    // Stops once nImages exceeds maxImages. The break skips the addView below for
                    // that extra view.
                    if(++nImages > maxImages) break;
                }
                layoutImage.addView(view);
            }

        }
    }


}
