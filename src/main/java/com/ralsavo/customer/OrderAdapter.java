/*
 * Feeds a RecyclerView with the user's orders, one row per OrderDetails, and shows or hides each
 * row's action buttons according to the order's status. onCreateViewHolder inflates a row whose
 * holder sets up a horizontal strip of goods pictures and opens the order details page on a tap.
 * onBindViewHolder fills the row and attaches handlers that confirm with a dialog and call
 * AccountManager; on a reply they either drop the order from the shared list, open the rating page
 * or ask the hosting OrderActivity to pay. The context sits in a static field that holders read,
 * so an adapter must be constructed before any holder is created. It must also be an
 * OrderActivity, because paying and loading more cast it to one.
 */
package com.ralsavo.customer;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForOrderDetails;
import com.ralsavo.customer.common.OrderStatusTranslator;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.GoodsSimpleInfo;
import com.ralsavo.customer.models.OrderDetails;
import com.ralsavo.customer.models.OrderStatus;
import com.ralsavo.customer.utils.SafeOnClickListener;

import java.util.ArrayList;

/**
 * Specify a specific adapter for RecyclerView to adjust the orders
 */
class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so removals made here after a cancel or a failed payment
     * change the caller's list too.
     */
    private ArrayList<OrderDetails> mOrderDataSet;
    /**
     * Static so that the static ViewHolder can reach it. Each new adapter overwrites it, so every
     * holder uses the context of the most recently built adapter.
     */
    private static Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.order_order_datatime) public TextView mOrderDateTimeTextView;
        @Bind(R.id.order_order_status) public TextView mOrderStatusTextView;
        @Bind(R.id.order_pics_recycler_view) public RecyclerView mOrderPicsRecyclerView;
        @Bind(R.id.order_realpay) public TextView mOrderRealPayTextView;
        @Bind(R.id.order_pending_pay_layout) public LinearLayout mOrderPendingPayLayout;
        @Bind(R.id.order_forward_details_imageview) public ImageView mViewOrderDetailsImageView;

        // buttons for an order with special status
        @Bind(R.id.order_cancel) public Button mOrderCancelButton;
        @Bind(R.id.order_pay) public Button mOrderPayButton;
        @Bind(R.id.order_reminder) public Button mOrderReminderButton;
        @Bind(R.id.order_ack_receipt) public Button mOrderReceivedButton;
        @Bind(R.id.order_evaluate) public Button mOrderEvaluateButton;

        /**
         * Backing list for the pictures strip. It is created once per holder and refilled in place
         * on every bind, so the adapter built around it keeps seeing the same list.
         */
        private ArrayList<String> mOrderPics;
        public RecyclerView.Adapter mOrderPicsAdapter;
        /**
         * Set on every bind and read by viewOrderDetails, so it must be bound before a tap can
         * reach that method.
         */
        private OrderDetails mOrderDetails;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mOrderPics = new ArrayList<>();
            mOrderPicsAdapter = new OrderPicsAdapter(mOrderPics);
            mOrderPicsRecyclerView.setAdapter(mOrderPicsAdapter);
            // Reads the static adapter context, which is why an adapter has to exist before any
            // holder is built.
            mOrderPicsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Returning true consumes every touch on the pictures strip, so the strip's own touch
            // handling does not run. A finger lift anywhere on the strip opens the details, the
            // same as tapping the rest of the row.
            mOrderPicsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewOrderDetails();
                    }
                    return true;
                }
            });
            v.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override public void onSafeClick(View v) {
                    viewOrderDetails();
                }
            });
        }

        /**
         * Hands the bound order's code to the details page under the "order_code" key, the same
         * key the rating and order-created screens use.
         */
        void viewOrderDetails() {
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            intent.putExtra("order_code", mOrderDetails.getOcode());
            mContext.startActivity(intent);
        }
    }

    public OrderAdapter(Context context, ArrayList<OrderDetails> orderDataSet) {
        mOrderDataSet = orderDataSet;
        mContext = context;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_order_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    /**
     * Besides filling the row, binding the third-from-last row asks the OrderActivity to load more
     * orders. With 20 orders this happens when position 17 is bound; with fewer than 3 orders it
     * never happens. A position can be bound more than once, so loadMoreOrders may be asked
     * repeatedly.
     */
    @Override
    public void onBindViewHolder(final OrderAdapter.ViewHolder holder, final int position) {
        // The listeners below are rebuilt on every bind so that their closures capture this order
        // and position, not those of whatever the recycled holder showed before.
        final OrderDetails order = mOrderDataSet.get(position);
        holder.mOrderDetails = order;
        // Picture urls come from the keys of the goods-to-count map, so each distinct goods
        // appears once whatever its count, in the map's iteration order.
        holder.mOrderPics.clear();
        for (GoodsSimpleInfo goods : order.getGoodsWithCount().keySet()) {
            holder.mOrderPics.add(goods.getPicSmallUrl());
        }
        holder.mOrderPicsAdapter.notifyDataSetChanged();
        holder.mOrderDateTimeTextView.setText(HttpUtil.getTimeFromSec(order.getCreatedTime()));
        holder.mOrderRealPayTextView.setText(String.valueOf(order.getRealPayPrice()));
        OrderStatus orderStatus = order.getState();
        holder.mOrderStatusTextView.setText(OrderStatusTranslator.translateToStringStatus(orderStatus));
        // Every branch sets the visibility of all four action controls, because a recycled holder
        // may still show the controls of another status. Cancel and pay are only shown or hidden
        // through the pending-pay layout, never toggled one by one.
        if (orderStatus == OrderStatus.PENDING_PAY) {
            holder.mOrderPendingPayLayout.setVisibility(View.VISIBLE);
            holder.mOrderReceivedButton.setVisibility(View.GONE);
            holder.mOrderReminderButton.setVisibility(View.GONE);
            holder.mOrderEvaluateButton.setVisibility(View.GONE);
            holder.mOrderCancelButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override public void onSafeClick(View v) {
                    cancleOrder(order, position);
                }
            });
            holder.mOrderPayButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override public void onSafeClick(View v) {
                    pay(order, position);
                }
            });
        }
        else if (orderStatus == OrderStatus.PENDING_DELIVERY) {
            holder.mOrderPendingPayLayout.setVisibility(View.GONE);
            holder.mOrderReceivedButton.setVisibility(View.GONE);
            holder.mOrderEvaluateButton.setVisibility(View.GONE);
            holder.mOrderReminderButton.setVisibility(View.VISIBLE);
            holder.mOrderReminderButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    remindStore(order, holder);
                }
            });
        }
        else if (orderStatus == OrderStatus.DELIVERYING) {
            holder.mOrderPendingPayLayout.setVisibility(View.GONE);
            holder.mOrderReminderButton.setVisibility(View.GONE);
            holder.mOrderEvaluateButton.setVisibility(View.GONE);
            holder.mOrderReceivedButton.setVisibility(View.VISIBLE);
            holder.mOrderReceivedButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override public void onSafeClick(View v) {
                    received(order, position);
                }
            });
        }
        else if (orderStatus == OrderStatus.RECEIVED) {
            holder.mOrderPendingPayLayout.setVisibility(View.GONE);
            holder.mOrderReminderButton.setVisibility(View.GONE);
            holder.mOrderReceivedButton.setVisibility(View.GONE);
            // A received order offers the rating button only while it has not been commented on.
            if (!order.isCommented()) {
                holder.mOrderEvaluateButton.setVisibility(View.VISIBLE);
                holder.mOrderEvaluateButton.setOnClickListener(new SafeOnClickListener(mContext) {
                    @Override
                    public void onSafeClick(View v) {
                        ratingOrder(order);
                    }
                });
            } else {
                holder.mOrderEvaluateButton.setVisibility(View.GONE);
            }
        } else {
            // Any other status, cancelled for example, shows no action at all.
            holder.mOrderPendingPayLayout.setVisibility(View.GONE);
            holder.mOrderReminderButton.setVisibility(View.GONE);
            holder.mOrderReceivedButton.setVisibility(View.GONE);
            holder.mOrderEvaluateButton.setVisibility(View.GONE);
        }

        /**
         * To load more.
         */
        if (position == mOrderDataSet.size() - 3) {
            ((OrderActivity) mContext).loadMoreOrders();
        }
    }

    /**
     * Asks for confirmation before marking the order as received. On a non-null reply it goes
     * straight to the rating page, building the order from the reply rather than from the list
     * entry.
     */
    private void received(final OrderDetails order, final int position) {
        new MaterialDialog.Builder(mContext)
                .content("真的收到货了？")
                .backgroundColor(mContext.getResources().getColor(R.color.whole_white))
                .titleColor(mContext.getResources().getColor(R.color.text_view_text))
                .contentColor(mContext.getResources().getColor(R.color.text_view_text))
                .positiveText("确定")
                .negativeText("点错了")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        AccountManager.getInstance().receiveOrder(order.getOcode(), new Response.Listener<ServiceResponseForOrderDetails>() {
                            @Override
                            public void onResponse(ServiceResponseForOrderDetails orderDetails) {
                                if (orderDetails != null) {
                                    ratingOrder(new OrderDetails(orderDetails));
                                }
                            }
                        });
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends a reminder for the order and, on any reply, confirms with a long snackbar anchored to
     * this row's reminder button; the snackbar's action only dismisses it.
     */
    private void remindStore(OrderDetails order, final ViewHolder holder) {
        AccountManager.getInstance().remindOrder(order.getOcode(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                final Snackbar snackbar = Snackbar.make(holder.mOrderReminderButton, "已经通知商家", Snackbar.LENGTH_LONG);
                snackbar.setAction("好", new SafeOnClickListener(mContext) {
                    @Override
                    public void onSafeClick(View v) {
                        snackbar.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Pay for the order. Ensure the order is pending to pay.
     * @param order order
     */
    private void pay(final OrderDetails order, final int position) {
        // Re-fetches the order before paying because the list copy can be out of date. Only a
        // still-pending order goes to OrderActivity.payOneOrder; a cancelled one gets an
        // explanatory dialog and is removed from the list. Any other status, or a null reply, does
        // nothing.
        AccountManager.getInstance().getOrderDetails(order.getOcode(), new Response.Listener<ServiceResponseForOrderDetails>() {
            @Override
            public void onResponse(ServiceResponseForOrderDetails orderDetails) {
                if (orderDetails != null) {
                    OrderDetails newOrderDetail = new OrderDetails(orderDetails);
                    if (newOrderDetail.getState() == OrderStatus.PENDING_PAY) {
                        ((OrderActivity)mContext).payOneOrder(newOrderDetail.getOcode(), newOrderDetail.getRealPayPrice());
                    } else if (newOrderDetail.getState() == OrderStatus.CANCELED) {
                        new MaterialDialog.Builder(mContext)
                                .backgroundColor(mContext.getResources().getColor(R.color.whole_white))
                                .titleColor(mContext.getResources().getColor(R.color.text_view_text))
                                .contentColor(mContext.getResources().getColor(R.color.text_view_text))
                                .title("支付失败")
                                .content("订单已被取消或者超时自动取消，请重新下单")
                                .show();
                        // Removes the entry at the position captured at bind time, then redraws
                        // the whole list so the remaining rows rebind with fresh positions.
                        mOrderDataSet.remove(position);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Confirms, then cancels the order, passing null as the second argument. Any reply, even a
     * null one, removes the row at its bound position and redraws the list.
     */
    private void cancleOrder(final OrderDetails order, final int position) {
        new MaterialDialog.Builder(mContext)
                .content("确定要取消订单吗？")
                .backgroundColor(mContext.getResources().getColor(R.color.whole_white))
                .titleColor(mContext.getResources().getColor(R.color.text_view_text))
                .contentColor(mContext.getResources().getColor(R.color.text_view_text))
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        AccountManager.getInstance().cancelOrder(order.getOcode(), null, new Response.Listener<ServiceResponseForOrderDetails>() {
                            @Override
                            public void onResponse(ServiceResponseForOrderDetails serviceResponseForOrderDetails) {
                                mOrderDataSet.remove(position);
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Go to rating Activity. Ensure the order is orderReceived or deliveried.
     * @param order order
     */
    private void ratingOrder(OrderDetails order) {
        // Opens the rating page keyed by the order code. It is reached from the evaluate button
        // and from the received flow after a successful reply.
        Intent intent = new Intent(mContext, OrderEvaluationActivity.class);
        intent.putExtra("order_code", order.getOcode());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mOrderDataSet.size();
    }
}
