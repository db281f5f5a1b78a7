/*
 * Shows one paged, pull-to-refresh list of orders, either unfinished or finished, chosen by an int
 * argument. newInstance stores the type in the arguments, onCreate copies it into mOrderType, and
 * onCreateView binds the views, configures the list through initView, starts the first load and
 * registers for EventBus events until onDestroyView. The list calls back into the load listener
 * with an offset and size; the listener requests that page from JRAPIImpl and hands the orders
 * back, and every outcome ends the list's refresh state. Events posted elsewhere refresh or reload
 * the list.
 */
package com.ralsavo.customer.feature.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.models.OrderDetails;
import com.dorrivio.common.models.OrderDetailsPaged;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedOrderDetails;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends Fragment {
    /**
     * Order-type codes stored in the arguments; onCreate maps every value other than
     * Status_PROCESSING to Status_FINISHED.
     */
    public static final int Status_PROCESSING = 0;
    public static final int Status_FINISHED = 1;

    @Bind(R.id.order_fragment_null_layout)
    View mNullLayout;

    @Bind(R.id.autoLoadPullToRefreshRecyclerView)
    AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView;

    @Bind(R.id.layoutRefundHint)
    LinearLayout layoutRefundHint;

    @Bind(R.id.textViewTimeRefund)
    TextView textViewTimeRefund;

    /**
     * Selects which endpoint the load listener calls; it stays at its default 0, which is
     * Status_PROCESSING, when no arguments were set.
     */
    private int mOrderType;

    public static OrderFragment newInstance(int orderType) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        // putSerializable boxes the int as an Integer, which getInt in onCreate reads back under
        // the same key.
        args.putSerializable("order_type", orderType);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            // getInt yields 0 for a missing key, so a bundle without order_type loads the
            // processing list; any other value, such as 5, becomes Status_FINISHED.
            int type = arg.getInt("order_type");
            if (type == Status_PROCESSING) mOrderType = Status_PROCESSING;
            else mOrderType = Status_FINISHED;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * EventBus calls this only while the fragment is registered, that is between onCreateView and
     * onDestroyView, so the bound list view is set; Event values not listed are ignored.
     */
    public void onEvent(Event event) {
        switch (event) {
            case ORDERFRAGMENT_REFRESH:
                autoLoadPullToRefreshRecyclerView.refresh();
                //刷新待处理个数
                EventBus.getDefault().post(Event.ORDERACTIVITY_REFRESHORDERCOUNT);
                break;
            case EVLUATE_SUCCESS_EVENT:
                reload();
                break;
        }
    }

    public void reload() {
        // The null check covers a call made before onCreateView has bound the list view.
        if (autoLoadPullToRefreshRecyclerView != null)
            autoLoadPullToRefreshRecyclerView.refreshNew();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Binding has to come before initView, which dereferences the bound list view.
        ButterKnife.bind(this, view);
        initView();
        // Registering after initView means event handlers never see an unconfigured list; the
        // matching unregister is in onDestroyView, so each recreated view registers once.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs the bound views; the listener it installs reads mOrderType on every page request, not
     * once here.
     */
    private void initView() {
        ViewHolderBuilder builder = new ViewHolderBuilder();
        // Rows for OrderDetails items are rendered by ViewHolderOrder, so the load listener must
        // supply items of that class.
        builder.putItemViewHolderRelation(OrderDetails.class, ViewHolderOrder.class);

        autoLoadPullToRefreshRecyclerView.getAdapterBase().setViewHolderBuilder(builder);

        autoLoadPullToRefreshRecyclerView.setLoadDataListener(new AutoLoadPullToRefreshRecyclerView.LoadDataListener() {
            @Override
            public void loadData(final AutoLoadPullToRefreshRecyclerView recyclerView, int offset, int size,
                                 final AutoLoadPullToRefreshRecyclerView.OnLoadDataDoneListener listener) {
                // After onCreate, mOrderType is always one of the two constants, so exactly one
                // branch issues a request.
                if (mOrderType == Status_PROCESSING) {
                    JRAPIImpl.getInstance().getUnfinishedOrders(offset, size, new JsonRequest.OnResponseListener<RespPagedOrderDetails>() {
                        @Override
                        public void onParseSucceed(RespPagedOrderDetails response) {
                            // Only the processing list touches the refund hint; on every page
                            // loaded it is shown with refund_interval as text when the page
                            // reports a refund order, and hidden otherwise.
                            if (response.had_refund_order) {
                                layoutRefundHint.setVisibility(View.VISIBLE);
                                textViewTimeRefund.setText(String.valueOf(response.refund_interval));
                            } else {
                                layoutRefundHint.setVisibility(View.GONE);
                            }

                            OrderDetailsPaged ordersdetail = new OrderDetailsPaged(response);

                            // Copies the paged model's orders into a new ArrayList in the same
                            // order before passing them on.
                            ArrayList<OrderDetails> list = new ArrayList<>();
                            for (OrderDetails order : ordersdetail.getList()) {
                                list.add(order);
                            }
                            listener.onLoadDataDone(list);
                            recyclerView.completePullToRefreshRecyclerView();
                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            // On a parse failure or network error, no page is delivered through
                            // onLoadDataDone; only the refresh state is ended.
                            recyclerView.completePullToRefreshRecyclerView();
                        }

                        @Override
                        public void onResponseError(String message) {
                            recyclerView.completePullToRefreshRecyclerView();
                        }

                    });
                } else if (mOrderType == Status_FINISHED) {
                    // Same flow as the processing branch, but without the refund hint.
                    JRAPIImpl.getInstance().getFinishedOrders(offset, size, new JsonRequest.OnResponseListener<RespPagedOrderDetails>() {
                        @Override
                        public void onParseSucceed(RespPagedOrderDetails response) {
                            OrderDetailsPaged ordersdetail = new OrderDetailsPaged(response);

                            ArrayList<OrderDetails> list = new ArrayList<>();
                            for (OrderDetails order : ordersdetail.getList()) {
                                list.add(order);
                            }
                            listener.onLoadDataDone(list);
                            recyclerView.completePullToRefreshRecyclerView();
                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            recyclerView.completePullToRefreshRecyclerView();
                        }

                        @Override
                        public void onResponseError(String message) {
                            recyclerView.completePullToRefreshRecyclerView();
                        }

                    });
                }
            }
        });

        // Starts the first page load as soon as the listener is installed.
        autoLoadPullToRefreshRecyclerView.refreshNew();
    }

    /**
     * The view binder attaches this to the network-unavailable view; it calls the same refreshNew
     * used for the first load.
     */
    @OnClick({R.id.order_network_unavaliable})
    void onClickRetry() {
        autoLoadPullToRefreshRecyclerView.refreshNew();
    }

    enum Status {
        PROCESSING(0),
        FINISHED(1);

        private int value;

        Status(int val) {
            value = val;
        }

        public int getVal() {
            return value;
        }
    }
}
