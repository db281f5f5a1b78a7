/*
 * Shows one order's header fields and a list of its goods, taking the data from one of three
 * sources chosen by the integer extra under ORDER_INFO_TYPE: 1 reads a FillingOrder parcel, 2
 * reads an Order parcel, and 3 fetches an Order from the server by its code. onCreate binds every
 * view first, because both its own FillingOrder branch and setOrder write into them. The two
 * render paths fill the same views and build the goods list the same way, and differ only in the
 * model type they read. Any other type value leaves the layout as inflated.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.ddbox.JRGetOrderDetail;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.FillingOrder;
import com.dorrivio.common.models.Order;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.utils.HttpUtil;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Key of the parcelable order read for types 1 and 2; type 3 reads its code under the literal
     * key "order_code" instead.
     */
    public static final String ORDER_INFO = "ORDER_INFO";
    public static final String ORDER_CODE = "ORDER_CODE";
    public static final String ORDER_INFO_TYPE = "ORDER_INFO_TYPE";

    private TextView textViewCode;
    private TextView textViewCreatedTime;
    private TextView textViewDeliverAt;
    private TextView textViewAddr;
    private TextView textViewSum;
    private TextView textViewPay;
    private TextView textViewPreferential;
    private LinearLayout layoutList;

    /**
     * Holds the parcel that was rendered; it stays null when the type selects another branch or
     * the extra is missing.
     */
    private FillingOrder fillingOrder = null;
    private Order order = null;
    private int orderType = 0;
    /**
     * Last server response for type 3, kept after setOrder renders it; null until the request
     * answers, or when the answer was null.
     */
    private JRGetOrderDetail.Receive orderDetailReceived = null;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_orderdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textViewCode = (TextView) findViewById(R.id.textViewCode);
        textViewCreatedTime = (TextView) findViewById(R.id.textViewCreatedTime);
        textViewDeliverAt = (TextView) findViewById(R.id.textViewDeliverAt);
        textViewAddr = (TextView) findViewById(R.id.textViewAddr);
        textViewSum = (TextView) findViewById(R.id.textViewSum);
        textViewPay = (TextView) findViewById(R.id.textViewPay);
        textViewPreferential = (TextView) findViewById(R.id.textViewPreferential);
        layoutList = (LinearLayout) findViewById(R.id.layoutList);
        // Defaults to 0 when the extra is absent, and 0 matches no branch below.
        orderType = getIntent().getIntExtra(ORDER_INFO_TYPE, 0);
        if (orderType == 1) {
            fillingOrder = getIntent().getParcelableExtra(ORDER_INFO);
            // A missing parcel leaves every view as inflated, with no error shown.
            if (fillingOrder != null) {
                textViewCode.setText(fillingOrder.ocode);
                textViewCreatedTime.setText(HttpUtil.getTimeFromSec(fillingOrder.ct_at));

                textViewDeliverAt.setText(HttpUtil.getTimeFromSec(fillingOrder.dy_at));

                textViewAddr.setText(fillingOrder.addr);
                textViewSum.setText(HttpUtil.getPrettyNumber(fillingOrder.total_price));
                textViewPay.setText(HttpUtil.getPrettyNumber(fillingOrder.price));
                List<FillingOrder.GoodInfo> goods = fillingOrder.goods;
                // The list gets one divider before the first item and one after each item, so n
                // goods produce 2n + 1 children: 3 goods give 7, and an empty list gives only the
                // leading divider. goods must not be null, since size() is called on it.
                layoutList.addView(LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.space_divider, null));

                for (int i = 0; i < goods.size(); i++) {
                    FillingOrder.GoodInfo good = goods.get(i);
                    // Inflating with a null parent drops the item root's layout_ attributes, so
                    // the row takes the default params that addView supplies.
                    View itemView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.listview_item_ddbox_goods, null);
                    layoutList.addView(itemView);
                    layoutList.addView(LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.space_divider, null));

                    SmartImageView simageviewgoods = (SmartImageView) itemView.findViewById(R.id.simageViewGoods);
                    TextView textviewname = (TextView) itemView.findViewById(R.id.textViewName);
                    TextView textviewnamespec = (TextView) itemView.findViewById(R.id.textViewNameSpec);

                    TextView textviewprice = (TextView) itemView.findViewById(R.id.textViewPrice);
                    TextView textviewnum1 = (TextView) itemView.findViewById(R.id.textViewNum1);
                    TextView textviewsum = (TextView) itemView.findViewById(R.id.textViewSum);

                    LinearLayout layoutgoods = (LinearLayout) itemView.findViewById(R.id.layoutGoods);
                    LinearLayout layoutgoodsinorder = (LinearLayout) itemView.findViewById(R.id.layoutGoodsInOrder);
                    // The item layout holds two variants; hiding layoutGoods and showing
                    // layoutGoodsInOrder selects the in-order display for every row.
                    layoutgoods.setVisibility(View.GONE);
                    layoutgoodsinorder.setVisibility(View.VISIBLE);
                    // The suffix is appended to the raw pics value before the image is loaded.
                    simageviewgoods.setImageUrl(good.pics + "-medium");
                    textviewname.setText(good.name);
                    textviewnamespec.setText(good.spec);
                    textviewprice.setText(HttpUtil.getPrettyNumber(good.gp));
                    textviewnum1.setText(good.num);
                    // The product is computed exactly: 12.5 × 3 = 37.5 shows as 37.5.
                    BigDecimal sum = new BigDecimal(good.gp).multiply(new BigDecimal(good.num));
                    // toPlainString is used because BigDecimal.toString can switch to exponent
                    // notation for some scales, while the plain form writes every digit before
                    // getPrettyNumber formats it.
                    textviewsum.setText(HttpUtil.getPrettyNumber(sum.toPlainString()));
                }
            }
        }
        if (orderType == 2) {
            order = getIntent().getParcelableExtra(ORDER_INFO);
            if (order != null) {

                setOrder(order);
            }
        }

        // Skipped when the code is null, empty or the literal text "null", so no request is sent
        // and the screen stays as inflated.
        if (orderType == 3) {
            String orderCode = getIntent().getStringExtra("order_code");
            if (orderCode != null && !orderCode.equals("")&& !orderCode.equals("null")) {
                // The three callbacks cover a parsed body, a parse failure with an optional
                // header, and a transport error; each failure shows at most a toast and renders
                // nothing.
                JRAPIImpl.getInstance().getOrderDetail(orderCode, new JsonRequest.OnResponseListener<JRGetOrderDetail.Receive>() {
                    @Override
                    public void onParseSucceed(JRGetOrderDetail.Receive receive) {
                        orderDetailReceived = receive;
                        // A null body shows a fixed error toast; otherwise setOrder renders the
                        // nested order, and setOrder itself skips a null order.
                        if (orderDetailReceived == null) {
                            ViewUtils.showToast("获取订单详情出错");
                        } else {
                            setOrder(orderDetailReceived.order);
                        }
                    }

                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader resphd) {
                        // With no header there is no message to show, so this failure passes
                        // silently.
                        if (resphd != null) {
                            ViewUtils.showToast(resphd.msg);
                        }
                    }

                    @Override
                    public void onResponseError(String errinfo) {
                        ViewUtils.showToast(errinfo);
                    }
                });
            }
        }
    }


    /**
     * Renders an Order into the header views and appends its goods rows the same way as the
     * FillingOrder branch of onCreate; a null order does nothing. Rows are appended to layoutList
     * without removing existing children, so each call adds another set of dividers and rows; here
     * it runs once per screen, from onCreate for type 2 or from the response callback for type 3.
     */
    public void setOrder(Order order) {
        if (order != null) {
            textViewCode.setText(order.ocode);
            textViewCreatedTime.setText(HttpUtil.getTimeFromSec(order.ct_at));

            textViewDeliverAt.setText(HttpUtil.getTimeFromSec(order.dy_at));

            textViewAddr.setText(order.addr);
            textViewSum.setText(HttpUtil.getPrettyNumber(order.total_price));
            textViewPay.setText(HttpUtil.getPrettyNumber(order.price));
            List<Order.GoodInOrder> goods = order.goods;
            // Same 2n + 1 child layout as the parcel branch: one leading divider, then each item
            // followed by a divider; goods must be non-null.
            layoutList.addView(LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.space_divider, null));

            for (int i = 0; i < goods.size(); i++) {
                Order.GoodInOrder good = goods.get(i);
                View itemView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.listview_item_ddbox_goods, null);
                layoutList.addView(itemView);
                layoutList.addView(LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.space_divider, null));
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
                simageviewgoods.setImageUrl(good.pics + "-medium");
                textviewname.setText(good.name);
                textviewnamespec.setText(good.spec);
                textviewprice.setText(HttpUtil.getPrettyNumber(good.gp));
                textviewnum1.setText(good.num);
                // The product is computed exactly, as in the parcel branch: 12.5 × 3 = 37.5 shows
                // as 37.5.
                BigDecimal sum = new BigDecimal(good.gp).multiply(new BigDecimal(good.num));
                textviewsum.setText(HttpUtil.getPrettyNumber(sum.toPlainString()));
            }
        }
    }


    public void refreshView() {
        if (fillingOrder == null) {

        }
    }
}
