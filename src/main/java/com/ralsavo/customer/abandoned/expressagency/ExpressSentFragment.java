/*
 * Holds the sent-express tab. Its views are bound from fragment_express_send and init does
 * nothing, so the create-order button is its only behaviour.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseFragment;

public class ExpressSentFragment extends BaseFragment {

    @Bind(R.id.fes_tv)
    TextView fesTv;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_express_send;
    }

    @Override
    public void init() {

    }

    @Bind(R.id.create_order_button)
    Button createOrderButton;
    @Bind(R.id.order_list_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    RecyclerView orderListRecyclerView;


    /**
     * Starts NewExpressOrderActivity through the hosting activity; getActivity() must be non-null,
     * so this runs correctly only while the fragment is attached.
     */
    @OnClick(R.id.create_order_button)
    void createNewOrder() {
        getActivity().startActivity(new Intent(getActivity(), NewExpressOrderActivity.class));
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInVisible() {

    }
}
