/*
 * Holds one express-order list item and, nested inside it, a holder that shows a receive order by
 * its state. The outer holder is built from a Context and an item view, keeps the context for the
 * nested holder, and routes its pay and cancel buttons to one onClick that branches on view id.
 * The nested holder binds its views in its constructor and reads two colors through the outer
 * holder's context. Each setData call first resets the views, then sets status text, color, order
 * number and, for state 3, a receive button that confirms through JRAPIImpl behind a loading
 * dialog.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespExpressServerReceive;

public class ViewHolderExpress extends ViewHolderBase<RespExpressServerReceive> {


    @Bind(R.id.textViewOrderStatus)
    TextView textViewOrderStatus;
    @Bind(R.id.textViewExpressCom)
    TextView textViewExpressCom;
    @Bind(R.id.textViewOrderID)
    TextView textViewOrderID;
    @Bind(R.id.textViewExpressID)
    TextView textViewExpressID;
    @Bind(R.id.textViewGoods)
    TextView textViewGoods;
    @Bind(R.id.textViewRemarks)
    TextView textViewRemarks;
    @Bind(R.id.textViewPhone)
    TextView textViewPhone;
    @Bind(R.id.textViewAddr)
    TextView textViewAddr;
    @Bind(R.id.textOrderAt)
    TextView textOrderAt;
    @Bind(R.id.textReceiveAt)
    TextView textReceiveAt;
    @Bind(R.id.btnPay)
    Button btnPay;
    @Bind(R.id.btnCancel)
    Button btnCancel;

    /**
     * The nested holder reads this field in its constructor, so it has to be set before one is
     * created.
     */
    Context context;

    public ViewHolderExpress(Context context, View viewItem) {
        super(context, viewItem);
        this.context = context;
    }

    /**
     * Static, so the layout id is available before any holder instance exists.
     */
    public static int getLayout() {
        return R.layout.viewholder_express;
    }

    @Override
    public void bindViewHolder(RespExpressServerReceive expressOrder) {
    }


    /**
     * Both ids reach this one method, so the switch on the clicked view's id picks the branch.
     */
    @OnClick({R.id.btnCancel, R.id.btnPay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                break;
            case R.id.btnPay:
                break;
        }
    }


/**
 * A non-static inner class, so it can only be created through a ViewHolderExpress instance, and
 * its constructor depends on that instance's context being non-null.
 */
class MyExpressReceiveViewHoler extends RecyclerView.ViewHolder {

    @Bind(R.id.rimer_tv_status)
    TextView tvStatus;
    @Bind(R.id.rimer_tv_orderNo)
    TextView tvOrderNo;
    @Bind(R.id.rimer_tv_time_reservation)
    TextView tvTimeReservation;
    @Bind(R.id.rimer_tv_time_receive)
    TextView tvTimeReceive;
    @Bind(R.id.rimer_btn_receive)
    Button btnReceive;
    @Bind(R.id.rimer_ll_btn)
    LinearLayout llReceive;

    /**
     * Resolved once per holder, so each setData call only switches between two ints.
     */
    int colorGreen;
    int colorOrange;


    public MyExpressReceiveViewHoler(View itemView) {
        super(itemView);
        // This fills the @Bind fields from itemView and must run before setData touches any of
        // them.
        ButterKnife.bind(this, itemView);
        colorGreen = context.getResources().getColor(R.color.whole_primary_green);
        colorOrange = context.getResources().getColor(R.color.whole_primary_orange);
    }


    /**
     * States 2 and 3 show in-progress text and the order number. Only 3 also shows the receive
     * row. State 4 shows completed in orange. Any other state gets only the reset below, which
     * clears the text from the previous bind.
     */
    public void setData(final RespExpressServerReceive data) {
        llReceive.setVisibility(View.GONE);     //界面复用，必须进行隐藏
        tvStatus.setTextColor(colorGreen);      //同理
        tvStatus.setText("");
        tvOrderNo.setText("");
        //进行中
        if (data.getState() == 2 || data.getState()==3) {
            tvStatus.setText("进行中");
            //待接单
            if (data.getState()==3) {
                llReceive.setVisibility(View.VISIBLE);
                // Each state-3 bind replaces the button's listener, so it captures the current
                // data; binding another state leaves the earlier listener on the button.
                btnReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is held in a final local so every callback below can close
                        // it.
                        final Dialog dialog = ViewUtils.showLoadingDialog(mContext);
                        // All three outcomes close the dialog. A parse failure with a header and a
                        // response error show their message.
                        JRAPIImpl.getInstance().ConfirmExpressReceive(data.getEcode(), new JsonRequest.OnResponseListener<RespDummy>() {
                            @Override
                            public void onParseSucceed(RespDummy receive) {
                                ViewUtils.cancelLoadingDialog(dialog);
                            }

                            @Override
                            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                                ViewUtils.cancelLoadingDialog(dialog);
                                if (header != null) {
                                    ViewUtils.showToast(header.msg);
                                }
                            }

                            @Override
                            public void onResponseError(String errorMessage) {
                                ViewUtils.cancelLoadingDialog(dialog);
                                ViewUtils.showToast(errorMessage);
                            }
                        });
                    }
                });
            }
            // Runs for both states 2 and 3, after the receive-row branch.
            tvOrderNo.setText(data.getEcode());
        }
        //已完成
        else if (data.getState()==4) {
            tvStatus.setTextColor(colorOrange);
            tvStatus.setText("已完成");
            llReceive.setVisibility(View.GONE);
            tvOrderNo.setText(data.getEcode());
        }
    }
}

}
