/*
 * Base screen that pays an order through the Alipay SDK and then moves on to a result screen. A
 * subclass fills mCurrentOrderCode and mCurrentOrderPrice before calling alipay(). alipay() builds
 * the payment string from those values and the current store's name, then hands a Runnable to the
 * Alipay helper. The Runnable calls PayTask.pay and posts the raw result string to mHandler.
 * handleMessage parses it with PayResult and, by its status, opens PaySuccessActivity,
 * OrderCreatedActivity or PayFailedActivity and finishes this screen.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralsavo.common.pay.alipay.Alipay;
import com.ralsavo.common.pay.alipay.PayResult;
import com.ralsavo.customer.models.StoreManager;

/**
 * Abstract BaseActivity that pays the current order with Alipay. Subclasses set
 * {@link #mCurrentOrderCode} and {@link #mCurrentOrderPrice} and call {@link AlipayActivity#alipay()};
 * the matching result screen is opened when the payment ends.
 *
 * @see {@link AlipayActivity#alipay()}
 */
public abstract class AlipayActivity extends BaseActivity {

    /**
     * Values for Message.what that select the branch taken in handleMessage.
     */
    private static final int ALIPAY_PAY_FLAG = 1;
    private static final int ALIPAY_CHECK_FLAG = 2;

    private static final String ORDER_SUBJUCT = "在家点点订单";
    /**
     * Format pattern whose %s is replaced with the current store's name in alipay().
     */
    private static final String ORDER_DESC = "%s的小店";

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity, and handleMessage runs there rather than on the thread that called PayTask.pay.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(AlipayActivity.this, PaySuccessActivity.class);
                        intent.putExtra("order_code", mCurrentOrderCode);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status 8000 is not treated as success: like the failure screen, the
                        // order screen gets both code and price, while the success screen gets
                        // only the code.
                        Intent intent = new Intent(AlipayActivity.this, OrderCreatedActivity.class);
                        intent.putExtra("order_code", mCurrentOrderCode);
                        intent.putExtra("order_realpay", mCurrentOrderPrice);
                        startActivity(intent);
                        finish();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Intent intent = new Intent(AlipayActivity.this, PayFailedActivity.class);
                        intent.putExtra("order_code", mCurrentOrderCode);
                        intent.putExtra("order_realpay", mCurrentOrderPrice);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                case ALIPAY_CHECK_FLAG: {
                    Toast.makeText(AlipayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
    /**
     * Must be set by the subclass before alipay() is called; both go into the payment string and
     * into the extras of whichever result screen opens.
     */
    protected String mCurrentOrderCode;
    protected double mCurrentOrderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    protected void alipay() {
        Alipay alipay = new Alipay();
        // Needs a current store in StoreManager; its name fills the %s in ORDER_DESC.
        String orderDesc = String.format(ORDER_DESC, StoreManager.getInstance().getCurrentStore().getName());
        final String payInfo = alipay.constructPayInfo(mCurrentOrderCode, ORDER_SUBJUCT,
                orderDesc, String.valueOf(mCurrentOrderPrice));
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AlipayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // The result string travels back in msg.obj with what set to ALIPAY_PAY_FLAG, the
                // case in which handleMessage parses it.
                Message msg = new Message();
                msg.what = ALIPAY_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        alipay.pay(payRunnable);
    }
}
