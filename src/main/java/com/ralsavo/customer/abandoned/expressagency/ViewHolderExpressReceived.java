/*
 * Shows one receive order in a list, using layout recyclerview_item_my_express_receive. The
 * constructor resolves the green and orange colors once from the given context. Each
 * bindViewHolder call first resets the row's hidden receive area, green color and empty texts,
 * then fills them according to the order's state. A state-3 order gets a receive button that sends
 * the order code through JRAPIImpl.ConfirmExpressReceive while a loading dialog is shown.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespExpressServerReceive;

public class ViewHolderExpressReceived extends ViewHolderBase<RespExpressServerReceive> {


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

    int colorGreen;
    int colorOrange;

    /**
     * Both colors are read here from the passed context, so bindViewHolder only chooses between
     * two stored ints.
     */
    public ViewHolderExpressReceived(Context context, View viewItem) {
        super(context, viewItem);
        colorGreen = context.getResources().getColor(R.color.whole_primary_green);
        colorOrange = context.getResources().getColor(R.color.whole_primary_orange);
    }

    /**
     * Static, so the layout id can be read before any holder exists.
     */
    public static int getLayout() {
        return R.layout.recyclerview_item_my_express_receive;
    }

    /**
     * Example: state 2 gives green "进行中" and the order code with the row hidden; state 3 also
     * shows the row; state 4 gives orange "已完成" and the code; state 1 leaves the status and order
     * number empty.
     */
    @Override
    public void bindViewHolder(final RespExpressServerReceive data) {
        llReceive.setVisibility(View.GONE);     //界面复用，必须进行隐藏
        tvStatus.setTextColor(colorGreen);      //同理
        tvStatus.setText("");
        tvOrderNo.setText("");
        //进行中
        if (data.getState() == 2 || data.getState() == 3) {
            tvStatus.setText("进行中");
            //待接单
            if (data.getState() == 3) {
                llReceive.setVisibility(View.VISIBLE);
                // A new listener replaces the old one on each state-3 bind, so it captures the
                // current data; other states leave the earlier listener on the button.
                btnReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays in a final local so each callback can close it.
                        final Dialog dialog = ViewUtils.showLoadingDialog(mContext);
                        // Every outcome closes the dialog. A parse failure with a header and a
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
            // Set for states 2 and 3 alike, after the receive-row branch.
            tvOrderNo.setText(data.getEcode());
        }
        //已完成
        else if (data.getState() == 4) {
            tvStatus.setTextColor(colorOrange);
            tvStatus.setText("已完成");
            llReceive.setVisibility(View.GONE);
            tvOrderNo.setText(data.getEcode());
        }
    }
}
