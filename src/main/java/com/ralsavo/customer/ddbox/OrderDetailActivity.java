/*
 * Shows an order's code, times, address, amounts and one row per good, taking the order from one
 * of three sources chosen by the ORDER_INFO_TYPE extra. Type 1 reads a FillingOrder parcel and
 * fills the views inline. Type 2 reads an Order parcel and passes it to setOrder. Type 3 fetches
 * an Order by code with JRGetOrderDetail and calls setOrder from the success callback. Both fill
 * paths build the goods list the same way, inflating one item layout per good between divider
 * views.
 */
package com.ralsavo.customer.ddbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.loopj.android.image.SmartImageView;
import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    /**
     * These are intent extra keys: ORDER_INFO carries the parcelled order and ORDER_INFO_TYPE
     * carries the int that picks the source.
     */
    public static final String ORDER_INFO = "ORDER_INFO";
    public static final String ORDER_CODE = "ORDER_CODE";
    public static final String ORDER_INFO_TYPE = "ORDER_INFO_TYPE";
    private FillingOrder fillingOrder = null;
    private Order order = null;
    private int orderType = 0;  //1: 补货订单 2: 普通订单 3: 按订单号获取

    private TextView textViewCode;
    private TextView textViewCreatedTime;
    private TextView textViewDeliverAt;
    private TextView textViewAddr;
    private TextView textViewSum;
    private TextView textViewPay;
    private TextView textViewPreferential;
    private LinearLayout layoutList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_orderdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups happen once here. setOrder and the inline branch write into these
        // fields, so setOrder must not run before onCreate.
        textViewCode = (TextView) findViewById(R.id.textViewCode);
        textViewCreatedTime = (TextView) findViewById(R.id.textViewCreatedTime);
        textViewDeliverAt = (TextView) findViewById(R.id.textViewDeliverAt);
        textViewAddr = (TextView) findViewById(R.id.textViewAddr);
        textViewSum = (TextView) findViewById(R.id.textViewSum);
        textViewPay = (TextView) findViewById(R.id.textViewPay);
        textViewPreferential = (TextView) findViewById(R.id.textViewPreferential);
        layoutList = (LinearLayout) findViewById(R.id.layoutList);

        // A missing extra gives 0, which matches no branch, so the views keep whatever the layout
        // shows.
        orderType = getIntent().getIntExtra(ORDER_INFO_TYPE, 0);
        if (orderType == 1) {
            // getParcelableExtra returns null when the extra is missing, and then nothing is
            // filled in.
            fillingOrder = getIntent().getParcelableExtra(ORDER_INFO);
            if (fillingOrder != null) {
                textViewCode.setText(fillingOrder.ocode);
                textViewCreatedTime.setText(HttpUtil.getTimeFromSec(fillingOrder.ct_at));
                textViewDeliverAt.setText(HttpUtil.getTimeFromSec(fillingOrder.dy_at));
                textViewAddr.setText(fillingOrder.addr);
                textViewSum.setText(HttpUtil.getPrettyNumber(fillingOrder.total_price)); //total_price
                textViewPay.setText(HttpUtil.getPrettyNumber(fillingOrder.price)); //price

                // goods is used without a null check, so a FillingOrder without goods throws
                // NullPointerException on goods.size().
                List<FillingOrder.GoodInfo> goods = fillingOrder.goods;
                // One divider goes first and one after each item, so n goods add 2n+1 children;
                // with 2 goods that is 5.
                layoutList.addView(LayoutInflater.from(this).inflate(R.layout.space_divider, null));
                for (int i = 0; i < goods.size(); ++i) {
                    FillingOrder.GoodInfo good = goods.get(i);
                    View itemView = LayoutInflater.from(this).inflate(R.layout.listview_item_ddbox_goods, null);
                    layoutList.addView(itemView);
                    layoutList.addView(LayoutInflater.from(this).inflate(R.layout.space_divider, null));

                    // 绑定界面
                    SmartImageView simageviewgoods = (SmartImageView) itemView.findViewById(R.id.simageViewGoods);
                    TextView textviewname = (TextView) itemView.findViewById(R.id.textViewName);
                    TextView textviewnamespec = (TextView) itemView.findViewById(R.id.textViewNameSpec);
                    TextView textviewprice = (TextView) itemView.findViewById(R.id.textViewPrice);
                    TextView textviewnum1 = (TextView) itemView.findViewById(R.id.textViewNum1);
                    TextView textviewsum = (TextView) itemView.findViewById(R.id.textViewSum);

                    LinearLayout layoutgoods = (LinearLayout) itemView.findViewById(R.id.layoutGoods);
                    LinearLayout layoutgoodsinorder = (LinearLayout) itemView.findViewById(R.id.layoutGoodsInOrder);

                    // The shared item layout has two sections; this screen hides layoutGoods and
                    // shows the order-row section.
                    layoutgoods.setVisibility(View.GONE);
                    layoutgoodsinorder.setVisibility(View.VISIBLE);

                    // The image URL is the pics string with -medium appended, so abc becomes
                    // abc-medium and a null pics gives null-medium.
                    simageviewgoods.setImageUrl(good.pics + "-medium");
                    textviewname.setText(good.name);
                    textviewnamespec.setText(good.spec);

                    // The unit price is shown formatted, while num is shown as the raw string.
                    textviewprice.setText(HttpUtil.getPrettyNumber(good.gp));
                    textviewnum1.setText(good.num);
                    // The row total is unit price times quantity: gp "2.5" and num "3" give 7.5.
                    // Non-numeric text throws NumberFormatException, and null throws
                    // NullPointerException.
                    BigDecimal sum = new BigDecimal(good.gp).multiply(new BigDecimal(good.num));
                    textviewsum.setText(HttpUtil.getPrettyNumber(sum.toPlainString()));
                }
            }

        }

        if (orderType == 2) {
            // setOrder is called only for a non-null parcel, so a missing extra leaves the screen
            // unfilled.
            order = getIntent().getParcelableExtra(ORDER_INFO);
            if (order != null) {
                setOrder(order);
            }
        }

        if (orderType == 3) {
            // The code is read under the literal key order_code. A null value, an empty string or
            // the text null skips the request and leaves the screen unfilled.
            String str = getIntent().getStringExtra("order_code");
            if (str != null && !str.equals("") && !str.equals("null")) {
                JRGetOrderDetail.Send send = new JRGetOrderDetail.Send();
                send.user_id = HttpUtil.getUserId();
                send.order_id = str;
                // The callback reads jrsend.recv, so jrsend is captured and must stay effectively
                // final.
                JRGetOrderDetail jrsend = new JRGetOrderDetail(send);
                JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
                    @Override
                    public void onSucceed(JsonRequest jr) {
                        // Both checks are needed: recv can be null, and recv.order stays null when
                        // the reply has no data object.
                        if (jrsend.recv == null || jrsend.recv.order == null) {
                            Utils.showToast("获取订单详情出错");
                            return;
                        }
                        setOrder(jrsend.recv.order);
                    }

                    @Override
                    public void onError(String str) {
                        // onError and onFailed only show the message; no retry is made and the
                        // screen stays as it was.
                        Utils.showToast(str);
                    }

                    @Override
                    public void onFailed(String str) {
                        Utils.showToast(str);
                    }
                });
                // The request runs asynchronously on the queue, so onCreate returns before the
                // order is shown.
                HttpUtil.getRequestQueue().add(jor);

            }
        }
    }

    /**
     * Fills the header views and appends the goods rows for an Order; a null order is ignored.
     */
    public void setOrder(Order order) {
        if (order != null) {
            textViewCode.setText(order.ocode);
            textViewCreatedTime.setText(HttpUtil.getTimeFromSec(order.ct_at));
            textViewDeliverAt.setText(HttpUtil.getTimeFromSec(order.dy_at));
            textViewAddr.setText(order.addr);
            textViewSum.setText(HttpUtil.getPrettyNumber(order.total_price)); //total_price
            textViewPay.setText(HttpUtil.getPrettyNumber(order.price)); //price

            // order.goods must not be null, because goods.size() is called without a check. Rows
            // are appended to layoutList without removing earlier children, so a second call adds
            // a second set.
            List<Order.GoodInOrder> goods = order.goods;
            // As in the filling-order branch, n goods add 2n+1 views: a leading divider, then an
            // item and a divider for each good.
            layoutList.addView(LayoutInflater.from(this).inflate(R.layout.space_divider, null));
            for (int i = 0; i < goods.size(); ++i) {
                Order.GoodInOrder good = goods.get(i);
                View itemView = LayoutInflater.from(this).inflate(R.layout.listview_item_ddbox_goods, null);
                layoutList.addView(itemView);
                layoutList.addView(LayoutInflater.from(this).inflate(R.layout.space_divider, null));

                // 绑定界面
                SmartImageView simageviewgoods = (SmartImageView) itemView.findViewById(R.id.simageViewGoods);
                TextView textviewname = (TextView) itemView.findViewById(R.id.textViewName);
                TextView textviewnamespec = (TextView) itemView.findViewById(R.id.textViewNameSpec);
                TextView textviewprice = (TextView) itemView.findViewById(R.id.textViewPrice);
                TextView textviewnum1 = (TextView) itemView.findViewById(R.id.textViewNum1);
                TextView textviewsum = (TextView) itemView.findViewById(R.id.textViewSum);

                LinearLayout layoutgoods = (LinearLayout) itemView.findViewById(R.id.layoutGoods);
                LinearLayout layoutgoodsinorder = (LinearLayout) itemView.findViewById(R.id.layoutGoodsInOrder);

                layoutgoods.setVisibility(View.GONE);
                layoutgoodsinorder.setVisibility(View.VISIBLE);

                // -medium is appended to pics, as in the filling-order branch.
                simageviewgoods.setImageUrl(good.pics + "-medium");
                textviewname.setText(good.name);
                textviewnamespec.setText(good.spec);

                textviewprice.setText(HttpUtil.getPrettyNumber(good.gp));
                textviewnum1.setText(good.num);
                // The row total is unit price times quantity, as above: 2.5 times 3 shows as 7.5.
                BigDecimal sum = new BigDecimal(good.gp).multiply(new BigDecimal(good.num));
                textviewsum.setText(HttpUtil.getPrettyNumber(sum.toPlainString()));
            }

        }
    }

    public void refresh() {

    }

    public void refreshView() {
        if (fillingOrder == null) {

        }
    }
}
