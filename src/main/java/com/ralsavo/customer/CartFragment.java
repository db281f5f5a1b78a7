/*
 * Shows the shopping cart tab. reload picks between an empty-cart layout and a goods layout based
 * on ManagerCart's total count, and the goods layout gets a fresh CartGoodsAdapter plus a price
 * line from refreshPrice. The adapter calls back into refreshPrice and reload as counts change or
 * items are removed. The settle button runs checkGoodsLimit, which sends the cart's id-to-count
 * map to the server and stores the returned reduce in mReduce. It then opens order editing with
 * that value, or sends the user to log in. The host activity must implement
 * OnCartInteractionListener, which onAttach checks, so that continue-shopping clicks can switch to
 * the supermarket.
 */
package com.ralsavo.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.feature.order.EditOrderActivity;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCartGoodsRestrict;
import com.dorrivio.common.utils.Utils;

import java.util.HashMap;

/**
 * 购物车
 */
public class CartFragment extends DDTabFragment {
    public static final String TAG = "CartFragment";
    @Bind(R.id.fragment_cart_null_layout)
    LinearLayout mCartNullLayout;
    @Bind(R.id.fragment_cart_layout)
    RelativeLayout mCartLayout;
    @Bind(R.id.cart_total_price)
    TextView mCartTotalPriceTextView;
    @Bind(R.id.cart_freight)
    TextView mCartFreeFreightPriceTextView;
    @Bind(R.id.cart_recycler_view)
    RecyclerView mGoodsRecyclerView;
    @Bind(R.id.fragment_title)
    TextView mFragmentTitle;
    private RecyclerView.Adapter mGoodsAdapter;
    private OnCartInteractionListener mListener;
    /**
     * Discount amount from the last successful restriction check, passed to EditOrderActivity
     * under "order_reduce". It stays 0 until a check returns.
     */
    private double mReduce;

    public CartFragment() {
    }

    public static CartFragment newInstance() {
        // The arguments bundle is empty; nothing reads values from it.
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binding must come before reload, which reads the bound layouts.
        ButterKnife.bind(this, view);
        reload();
        return view;
    }

    /**
     * Called from onCreateView, onResume, onShow, onRefresh, and by the adapter when the last item
     * is removed. A nonzero total count shows the goods layout; zero shows the empty layout.
     */
    void reload() {
        if (ManagerCart.getInstance().getGoodsTotalCount() != 0) {
            setViewForCartGoods();
        } else {
            setViewForCartNull();
        }
    }

    private void setViewForCartNull() {
        mCartNullLayout.setVisibility(View.VISIBLE);
        mCartLayout.setVisibility(View.GONE);
    }

    private void setViewForCartGoods() {
        mCartLayout.setVisibility(View.VISIBLE);
        mCartNullLayout.setVisibility(View.GONE);
        refreshPrice();
        // A new adapter is built on every reload so that it reads ManagerCart's current goods
        // list.
        mGoodsAdapter = new CartGoodsAdapter(this);
        mGoodsRecyclerView.setAdapter(mGoodsAdapter);
        mGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @OnClick({R.id.cart_no_goods_shopping, R.id.cart_continue_shopping_button})
    void continueShopping(View v) {
        // Records a different analytics event depending on which of the two buttons was clicked.
        MobclickAgent.onEvent(getActivity(), v.getId() == R.id.cart_no_goods_shopping ? "c_buy" : "c_buymore");
        UmengEventHelper.clickShoppingFromCart(getActivity());
        // mListener is null after onDetach, so a click then records analytics only.
        if (mListener != null) {
            mListener.onEnterSupermarket();
        }
    }

    /**
     * If the user is logged in, opens EditOrderActivity with mReduce. Otherwise it opens
     * LoginActivity and no order screen is started.
     */
    private void settle() {
        if (ManagerAccount.getInstance().hasLoggedIn()) {
            Intent intent = new Intent(getActivity(), EditOrderActivity.class);
            intent.putExtra("order_reduce", mReduce);
            startActivity(intent);
        } else {
            LoginActivity.start(getActivity());
        }
    }

    @OnClick(R.id.cart_settle_button)
    public void checkGoodsLimit() {
        MobclickAgent.onEvent(getActivity(), "c_clear");
        // The loading dialog is dismissed in each of the three response callbacks below.
        final Dialog dialog = ViewUtils.showLoadingDialog(getActivity(), "请稍等...");
        dialog.show();
        ManagerCart managerCart = ManagerCart.getInstance();
        // Maps each good's id to its cart count. For example, goods 7 with count 2 and goods 9
        // with count 1 give {7=2, 9=1}. A repeated id keeps the later count.
        HashMap<Integer, Integer> goodsMap = new HashMap<>();
        for (RespStoreGood goods : managerCart.getGoods()) {
            goodsMap.put(goods.getId(), managerCart.getGoodsCount(goods));
        }
        // settle runs only from the success callback, so a failed or errored request never opens
        // checkout or login.
        JRAPIImpl.getInstance().checkCartGoodsRestrict(ManagerAccount.getInstance().getUser().getId(), goodsMap, new JsonRequest.OnResponseListener<RespCartGoodsRestrict>() {
            @Override
            public void onParseSucceed(RespCartGoodsRestrict receive) {
                dialog.dismiss();
                if (receive != null) {
                    mReduce = receive.reduce;
                } else {
                    // A null body falls back to the locally computed exclusive reduce of the
                    // current cart.
                    mReduce = ManagerCart.getInstance().getReduceOfExclusive();
                }
                // If the server value differs from the local one (for example, server 5.0 and
                // local 3.0), a toast warns that exclusive info changed and the actual reduction
                // applies. Checkout still proceeds with the server value.
                if (mReduce != ManagerCart.getInstance().getReduceOfExclusive()) {
                    ViewUtils.showToast("专享信息已更新，以实际减免为准，或者重新刷新商品界面！");
                }
                settle();
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                dialog.dismiss();
                // With a header, the server's message is shown in a dialog. Without one, the
                // failure only closes the loading dialog.
                if (header != null) {
                    String content = header.msg;
                    ViewUtils.showDialogNotitleDismissButton(getActivity(), content, "我知道了");
                }
            }

            @Override
            public void onResponseError(String message) {
                dialog.dismiss();
                // Network errors are shown as a toast, and checkout is not started.
                ViewUtils.showToast(message);
            }
        });
    }

    /**
     * Shows the cart total rounded by Utils.roundDouble, then the freight line. If the store
     * charges freight and the total is below its free-freight threshold, the remaining amount is
     * formatted into cart_freight_price. For example, freePrice 49 and total 30.5 give 18.5.
     * Otherwise it shows cart_free_freight. The adapter calls this after each count change.
     */
    protected void refreshPrice() {
        double totalPrice = ManagerCart.getInstance().getTotalPriceOfExclusive();
        double freight = ManagerStore.getInstance().getCurrentStore().getFreight();
        double freePrice = ManagerStore.getInstance().getCurrentStore().getFreePrice();

        mCartTotalPriceTextView.setText(String.valueOf(Utils.roundDouble(totalPrice)));

        // A freight of 0 always gives the free-freight text, whatever the total.
        if (freight > 0 && totalPrice < freePrice) {
            mCartFreeFreightPriceTextView.setText(String.format(getString(R.string.cart_freight_price), Utils.roundDouble(freePrice - totalPrice)));
        } else {
            mCartFreeFreightPriceTextView.setText(getString(R.string.cart_free_freight));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails here, at attach time, for a host that does not implement the interface.
        // The rethrown exception names the host.
        try {
            mListener = (OnCartInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCartInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up cart changes made while the fragment was not visible.
        reload();
        mFragmentTitle.setText("购物车");
        mFragmentTitle.setVisibility(View.VISIBLE);
        // The title layout is hidden only if present. supermarket_im and supermarket_goods_search
        // are assumed to exist under this fragment's root view.
        View viewtoolbartitle = getView().findViewById(R.id.layout_toolbar_title);
        if (viewtoolbartitle != null) {
            viewtoolbartitle.setVisibility(View.GONE);
        }
        getView().findViewById(R.id.supermarket_im).setVisibility(View.GONE);
        getView().findViewById(R.id.supermarket_goods_search).setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        // Both onShow and onRefresh rebuild the view state through reload.
        reload();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Implemented by the host activity. continueShopping is its only caller.
     */
    public interface OnCartInteractionListener {
        void onEnterSupermarket();
    }
}
