/*
 * Shows one order in a list row and drives the actions a customer can take on it. The constructor
 * binds the views, sets up a horizontal strip of goods pictures and makes both the row and the
 * strip open the order's details. bindViewHolder fills the row from an OrderDetails and, depending
 * on the order status, shows the matching buttons and wires them to the private action methods.
 * Those methods call JRAPIImpl and report results through toasts, dialogs or snackbars; some then
 * post ORDERFRAGMENT_REFRESH on EventBus. mOrderDetails holds the last bound order and is read by
 * viewOrderDetails, onClickRefund and the refund countdown.
 */
package com.ralsavo.customer.feature.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.helper.OrderStatusTranslator;
import com.dorrivio.common.models.OrderDetails;
import com.dorrivio.common.models.OrderStatus;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespOrderDetails;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ViewHolderOrder extends ViewHolderBase<OrderDetails> {

    @Bind(R.id.order_order_datatime)
    public TextView mOrderDateTimeTextView;
    @Bind(R.id.order_order_status)
    public TextView mOrderStatusTextView;
    @Bind(R.id.order_pics_recycler_view)
    public RecyclerView mOrderPicsRecyclerView;
    @Bind(R.id.order_realpay)
    public TextView mOrderRealPayTextView;
    @Bind(R.id.order_pending_pay_layout)
    public LinearLayout mOrderPendingPayLayout;
    @Bind(R.id.order_forward_details_imageview)
    public ImageView mViewOrderDetailsImageView;

    @Bind(R.id.order_cancel)
    public Button mOrderCancelButton;
    @Bind(R.id.order_pay)
    public Button mOrderPayButton;

    @Bind(R.id.order_remind_accept)
    public Button mOrderRemindAcceptButton;
    @Bind(R.id.order_reminder)
    public Button mOrderReminderButton;

    @Bind(R.id.order_ack_receipt)
    public Button mOrderReceivedButton;

    @Bind(R.id.order_evaluate)
    public Button mOrderEvaluateButton;

    @Bind(R.id.order_refund)
    public Button mOrderRefundButton;
    /**
     * Ticks once a second while a PENDING_ACCEPT order counts down to refund eligibility.
     * bindViewHolder cancels it before each rebind, so a recycled row does not keep updating its
     * button for another order.
     */
    private Timer timerForRefundButton;

    /**
     * Created over mOrderPics; bindViewHolder refills that list in place and then calls
     * notifyDataSetChanged on this adapter.
     */
    public RecyclerView.Adapter mOrderPicsAdapter;
    private ArrayList<String> mOrderPics;
    private Context mContext;
    /**
     * Status text colors as the layout defines them. They are captured before any bind changes
     * them, so statuses without a color of their own can be restored to these.
     */
    private ColorStateList mDefaultStatusColors;

    /**
     * Last order passed to bindViewHolder. It is null until the first bind, so viewOrderDetails
     * and onClickRefund depend on a bind having happened.
     */
    private OrderDetails mOrderDetails;

    /**
     * Layout resource to inflate for each order row that uses this holder.
     */
    public static int getLayout() {
        return R.layout.order_order_item;
    }

    public ViewHolderOrder(Context context, View itemView) {
        super(context, itemView);
        mContext = context;
        // Must come before reading mOrderStatusTextView below, which stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, itemView);
        mDefaultStatusColors = mOrderStatusTextView.getTextColors();

        mOrderPics = new ArrayList<>();
        mOrderPicsAdapter = new OrderPicsAdapter(mOrderPics);
        mOrderPicsRecyclerView.setAdapter(mOrderPicsAdapter);

        mOrderPicsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // Returning true consumes every touch on the picture strip, so the strip neither scrolls
        // nor passes the touch on to the row. Instead, any finger lift opens the details, the same
        // as tapping the row.
        mOrderPicsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewOrderDetails();
                }

                return true;
            }
        });

        itemView.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {
                viewOrderDetails();
            }
        });


    }

    /**
     * Opens the details screen using the bound order's ocode, which is why it depends on
     * mOrderDetails being set by a prior bind.
     */
    void viewOrderDetails() {
        OrderDetailsActivity.start(mContext, mOrderDetails.getOcode());
    }

    @Override
    public void bindViewHolder(final OrderDetails order) {
        mOrderDetails = order;
        // Rows are recycled, so the picture list is emptied first. One small picture URL is then
        // added per distinct goods key in getGoodsWithCount; for example, two goods with counts 3
        // and 1 give two pictures.
        mOrderPics.clear();

        for (RespStoreGood goods : order.getGoodsWithCount().keySet()) {
            mOrderPics.add(goods.getPicSmallUrl());
        }
        mOrderPicsAdapter.notifyDataSetChanged();

        // Creation time is formatted by HttpUtil.getTimeFromSec. The real pay price is shown as
        // String.valueOf renders it, so a price of 12.5 appears as 12.5.
        mOrderDateTimeTextView.setText(HttpUtil.getTimeFromSec(order.getCreatedTime()));
        mOrderRealPayTextView.setText(String.valueOf(order.getRealPayPrice()));
        OrderStatus orderStatus = order.getState();
        mOrderStatusTextView.setText(OrderStatusTranslator.translateToStringStatus(orderStatus));
        // Resets the default status color and hides the remind-accept button up front. Only some
        // branches below set a color or show that button, so without this reset a recycled row
        // would keep the previous order's look.
        mOrderStatusTextView.setTextColor(mDefaultStatusColors);
        mOrderRemindAcceptButton.setVisibility(View.GONE);
        // Stops a countdown started for an earlier bind; a fresh Timer is created only in the
        // PENDING_ACCEPT branch.
        if (timerForRefundButton != null) {
            timerForRefundButton.cancel();
        }
        // Each branch sets the visibility of the pending-pay layout and of the received, reminder,
        // evaluate and refund buttons itself. Each also assigns fresh click listeners that capture
        // this order, replacing listeners from any earlier bind.
        if (orderStatus == OrderStatus.PENDING_PAY) {
            mOrderStatusTextView.setTextColor(mContext.getResources().getColor(R.color.orange_text_ff764c));
            mOrderPendingPayLayout.setVisibility(View.VISIBLE);
            mOrderReceivedButton.setVisibility(View.GONE);
            mOrderReminderButton.setVisibility(View.GONE);
            mOrderEvaluateButton.setVisibility(View.GONE);
            mOrderRefundButton.setVisibility(View.GONE);
            // Neither action runs immediately: cancel first confirms in a dialog, and pay first
            // re-reads the order from the server.
            mOrderCancelButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    cancleOrder(order);
                }
            });
            mOrderPayButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    pay(order);
                }
            });
        } else if (orderStatus == OrderStatus.PENDING_ACCEPT) {
            mOrderStatusTextView.setTextColor(mContext.getResources().getColor(R.color.orange_text_ff764c));
            mOrderPendingPayLayout.setVisibility(View.GONE);
            mOrderReceivedButton.setVisibility(View.GONE);
            mOrderEvaluateButton.setVisibility(View.GONE);
            mOrderReminderButton.setVisibility(View.GONE);
            mOrderRemindAcceptButton.setVisibility(View.VISIBLE);
            mOrderRemindAcceptButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    remindStoreAccept(order);
                }
            });

            // can_refund decides whether the refund button appears at all. When it does appear, a
            // countdown runs from left_time_refund seconds before the button becomes enabled.
            if (mOrderDetails.respOrderDetails.can_refund) {
                mOrderRefundButton.setVisibility(View.VISIBLE);

                // The timer fires at once and then every 1000 ms on its own thread, so each tick
                // switches to the UI thread through the Activity. If the context is not an
                // Activity, no tick touches the button and it keeps whatever state it had before.
                timerForRefundButton = new Timer();
                timerForRefundButton.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (mContext instanceof Activity) {
                            Activity activity = (Activity) mContext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOrderRefundButton.setEnabled(false);
                                    mOrderRefundButton.setTextColor(mContext.getResources().getColor(R.color.white));

                                    // Each tick shows the remaining time and then decrements
                                    // left_time_refund on the shared OrderDetails. With 2 seconds
                                    // left, the tick at 0 ms shows 2 and leaves 1. The tick at
                                    // 1000 ms shows 1 and leaves 0, which cancels the timer,
                                    // enables the button and sets the final label. Starting at 0,
                                    // the button is enabled on the very first tick.
                                    mOrderRefundButton.setText(Utils.getMinuSecTimeFromSecs
                                            (mOrderDetails.respOrderDetails.left_time_refund) + "后可退款");
                                    mOrderDetails.respOrderDetails.left_time_refund--;
                                    if (mOrderDetails.respOrderDetails.left_time_refund <= 0) {
                                        timerForRefundButton.cancel();
                                        mOrderRefundButton.setEnabled(true);
                                        mOrderRefundButton.setText("申请退款");
                                    }
                                }
                            });
                        }
                    }
                }, 0, 1000);
            } else {
                mOrderRefundButton.setVisibility(View.GONE);
            }
        } else if (orderStatus == OrderStatus.PENDING_DELIVERY) {
            // While the order waits for delivery, only the reminder button is shown; it nudges the
            // store through remindOrder.
            mOrderStatusTextView.setTextColor(mContext.getResources().getColor(R.color.orange_text_ff764c));
            mOrderPendingPayLayout.setVisibility(View.GONE);
            mOrderReceivedButton.setVisibility(View.GONE);
            mOrderEvaluateButton.setVisibility(View.GONE);
            mOrderReminderButton.setVisibility(View.VISIBLE);
            mOrderRefundButton.setVisibility(View.GONE);

            mOrderReminderButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    remindStore(order);
                }
            });

        } else if (orderStatus == OrderStatus.DELIVERYING || orderStatus == OrderStatus.DELIVERIED_DONE) {
            // DELIVERYING and DELIVERIED_DONE share one layout: only the received button shows,
            // and confirming it moves the order to RECEIVED.
            mOrderStatusTextView.setTextColor(mContext.getResources().getColor(R.color.orange_text_ff764c));
            mOrderPendingPayLayout.setVisibility(View.GONE);
            mOrderReminderButton.setVisibility(View.GONE);
            mOrderEvaluateButton.setVisibility(View.GONE);
            mOrderReceivedButton.setVisibility(View.VISIBLE);
            mOrderRefundButton.setVisibility(View.GONE);

            mOrderReceivedButton.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    received(order);
                }
            });
        } else if (orderStatus == OrderStatus.RECEIVED) {
            mOrderPendingPayLayout.setVisibility(View.GONE);
            mOrderReminderButton.setVisibility(View.GONE);
            mOrderReceivedButton.setVisibility(View.GONE);
            mOrderRefundButton.setVisibility(View.GONE);
            // Received orders use the ddbox_orderstatus_delivering color and offer evaluation only
            // while isCommented is false.
            mOrderStatusTextView.setTextColor(mContext.getResources().getColor(R.color.ddbox_orderstatus_delivering));
            if (!order.isCommented()) {
                mOrderEvaluateButton.setVisibility(View.VISIBLE);
                mOrderEvaluateButton.setOnClickListener(new SafeOnClickListener(mContext) {
                    @Override
                    public void onSafeClick(View v) {
                        ratingOrder(order);
                    }
                });
            } else {
                mOrderEvaluateButton.setVisibility(View.GONE);
            }
        } else if (orderStatus == OrderStatus.PROCESSING) {
            // PROCESSING hides every action and keeps the default status color set above.
            mOrderPendingPayLayout.setVisibility(View.GONE);
            mOrderReminderButton.setVisibility(View.GONE);
            mOrderReceivedButton.setVisibility(View.GONE);
            mOrderEvaluateButton.setVisibility(View.GONE);
            mOrderRefundButton.setVisibility(View.GONE);
        } else {
            // Any other status, CANCELED included, hides every action. Of these statuses only
            // REJECTED gets a color; the rest keep the default.
            mOrderPendingPayLayout.setVisibility(View.GONE);
            mOrderReminderButton.setVisibility(View.GONE);
            mOrderReceivedButton.setVisibility(View.GONE);
            mOrderEvaluateButton.setVisibility(View.GONE);
            mOrderRefundButton.setVisibility(View.GONE);

            //REJECTED
            if (orderStatus == OrderStatus.REJECTED) {
                mOrderStatusTextView.setTextColor(mContext.getResources().getColor(R.color.orange_text_ff764c));
            }
        }
    }

    /**
     * Reached through the debounced listener set by the view binder. Asks the server to refund the
     * bound order, shows a confirmation dialog on success and posts ORDERFRAGMENT_REFRESH. A
     * failed parse that returns no header shows nothing at all.
     */
    @OnClick(R.id.order_refund)
    public void onClickRefund() {
        JRAPIImpl.getInstance().refundOrder(mOrderDetails.getOcode(), new JsonRequest.OnResponseListener<RespDummy>() {
            @Override
            public void onParseSucceed(RespDummy receive) {
                ViewUtils.showDialogNotitleConfirmButton(mContext, "已经申请退款", "知道了");
                EventBus.getDefault().post(Event.ORDERFRAGMENT_REFRESH);
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast(message);
            }
        });
    }

    /**
     * Confirms with a dialog, then shows a loading dialog while putOrderStatus sets the order to
     * RECEIVED. On success the response is turned into a new OrderDetails and passed straight to
     * the evaluation screen. The loading dialog is dismissed on every outcome and errors appear as
     * toasts. No refresh event is posted here.
     */
    private void received(final OrderDetails order) {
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
                        final Dialog waitDialog = ViewUtils.showLoadingDialog(mContext);
                        JRAPIImpl.getInstance().putOrderStatus(order.getOcode(), OrderStatus.RECEIVED, null,
                                new JsonRequest.OnResponseListener<RespOrderDetails>() {
                                    @Override
                                    public void onParseSucceed(RespOrderDetails receive) {
                                        if ((waitDialog != null) && (waitDialog.isShowing())) {
                                            waitDialog.dismiss();
                                        }
                                        if ((receive != null)) {
                                            ratingOrder(new OrderDetails(receive));
                                        }
                                    }

                                    @Override
                                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                                        if ((waitDialog != null) && (waitDialog.isShowing())) {
                                            waitDialog.dismiss();
                                        }
                                        if (header != null) {
                                            ViewUtils.showToast(header.msg);
                                        }
                                    }

                                    @Override
                                    public void onResponseError(String message) {
                                        if ((waitDialog != null) && (waitDialog.isShowing())) {
                                            waitDialog.dismiss();
                                        }
                                        ViewUtils.showToast(message);
                                    }
                                });

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Asks the store to accept a PENDING_ACCEPT order through remindSellerAccepted. Success shows
     * a long Snackbar, anchored on mOrderReminderButton, with an action that dismisses it.
     * Failures show the server's message as a toast, except when no header came back.
     */
    private void remindStoreAccept(OrderDetails order) {
        JRAPIImpl.getInstance().remindSellerAccepted(order.getOcode(),
                new JsonRequest.OnResponseListener<RespDummy>() {
                    @Override
                    public void onParseSucceed(RespDummy receive) {
                        final Snackbar snackbar = Snackbar.make(mOrderReminderButton,
                                "已经通知商家", Snackbar.LENGTH_LONG);
                        snackbar.setAction("好", new SafeOnClickListener(mContext) {
                            @Override
                            public void onSafeClick(View v) {
                                snackbar.dismiss();
                            }
                        }).show();
                    }

                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                        if (header == null) {
                            return;
                        }
                        ViewUtils.showToast(header.msg);
                    }

                    @Override
                    public void onResponseError(String message) {
                        ViewUtils.showToast(message);
                    }
                });
    }

    /**
     * Same reporting as remindStoreAccept, but for PENDING_DELIVERY orders and through
     * remindOrder.
     */
    private void remindStore(OrderDetails order) {

        JRAPIImpl.getInstance().remindOrder(order.getOcode(), new JsonRequest.OnResponseListener<RespDummy>() {
            @Override
            public void onParseSucceed(RespDummy receive) {
                final Snackbar snackbar = Snackbar.make(mOrderReminderButton,
                        "已经通知商家", Snackbar.LENGTH_LONG);
                snackbar.setAction("好", new SafeOnClickListener(mContext) {
                    @Override
                    public void onSafeClick(View v) {
                        snackbar.dismiss();
                    }
                }).show();
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header == null) {
                    return;
                }
                ViewUtils.showToast(header.msg);
            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast(message);
            }
        });
    }

    /**
     * Re-reads the order from the server before paying, because the status shown in the row may be
     * out of date. PENDING_PAY goes on to payOneOrder with the fresh ocode, and CANCELED shows a
     * failure dialog and refreshes the list. Any other status, or a null response, does nothing.
     */
    private void pay(final OrderDetails order) {
        JRAPIImpl.getInstance().getOrderDetails(order.getOcode(), new JsonRequest.OnResponseListener<RespOrderDetails>() {
            @Override
            public void onParseSucceed(RespOrderDetails respOrderDetails) {
                if (respOrderDetails != null) {
                    OrderDetails newOrderDetails = new OrderDetails(respOrderDetails);
                    if (newOrderDetails.getState() == OrderStatus.PENDING_PAY) {
                        payOneOrder(newOrderDetails.getOcode(), newOrderDetails.getRealPayPrice());
                    } else if (newOrderDetails.getState() == OrderStatus.CANCELED) {
                        new MaterialDialog.Builder(mContext)
                                .backgroundColor(mContext.getResources().getColor(R.color.whole_white))
                                .titleColor(mContext.getResources().getColor(R.color.text_view_text))
                                .contentColor(mContext.getResources().getColor(R.color.text_view_text))
                                .title("支付失败")
                                .content("订单已被取消或者超时自动取消，请重新下单")
                                .show();
                        refreshOrderFragment();
                    }
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast(message);
            }
        });
    }

    /**
     * After the user confirms, asks the server to cancel the order. The list is refreshed on
     * success and on both failure paths, so the row shows the server's state even when cancelling
     * fails.
     */
    private void cancleOrder(final OrderDetails order) {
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
                        JRAPIImpl.getInstance().cancelOrder(order.getOcode(), null, new JsonRequest.OnResponseListener<RespOrderDetails>() {
                            @Override
                            public void onParseSucceed(RespOrderDetails receive) {
                                refreshOrderFragment();
                            }

                            @Override
                            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                                if (header != null) {
                                    ViewUtils.showToast(header.msg);
                                }
                                refreshOrderFragment();
                            }

                            @Override
                            public void onResponseError(String message) {
                                ViewUtils.showToast(message);
                                refreshOrderFragment();
                            }
                        });
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Opens the evaluation screen for the given order.
     */
    private void ratingOrder(OrderDetails order) {
        OrderEvaluationActivity2.fastStartActivity(mContext, order);
    }

    /**
     * Hands the order code to WXPayEntryActivity.payOrder to start payment.
     */
    public void payOneOrder(final String orderCode, double orderRealPay) {

        WXPayEntryActivity.payOrder(mContext, orderCode);
    }

    /**
     * Posts ORDERFRAGMENT_REFRESH on the default EventBus so subscribers to that event can reload.
     */
    public void refreshOrderFragment() {
        EventBus.getDefault().post(Event.ORDERFRAGMENT_REFRESH);
    }
}
