/*
 * Shows whether paying for an express order failed or succeeded, from an int passed in the
 * launching intent under the "result" key. start packs the value, and onCreate validates it and
 * picks an icon and message. It uses the same layout and icons as ExpressOrderCreatedResult; only
 * its texts differ.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.views.ViewUtils;

public class ExpressOrderPaidResult extends BaseActivity {
    @Bind(R.id.imageViewResult)
    ImageView imageViewResult;

    @Bind(R.id.textViewResult)
    TextView textViewResult;

    /**
     * Callers pass 0 for a failed payment and 1 for a successful one. Other values close the
     * screen at once.
     */
    public static void start(Context context, int result) {
        Intent intent =new Intent(context,ExpressOrderPaidResult.class);
        intent.putExtra("result",result);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        // Reuses the created-result layout, so both activities bind the same imageViewResult and
        // textViewResult ids.
        return R.layout.activity_expressordercreatedresult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as -1, so the check below rejects it and the screen finishes after
        // the toast.
        int result=getIntent().getIntExtra("result",-1);
        if(result!=0&&result!=1){
            ViewUtils.showToast("获取支付状态失败!");
            finish();
        }
        else {
            // 0 shows the failure icon and payment-failed text, and 1 shows the success icon and
            // payment-succeeded text.
            if(result==0){
                imageViewResult.setImageResource(R.drawable.icon_expressorder_createdfail);
                textViewResult.setText("订单支付失败");
            }
            else {
                imageViewResult.setImageResource(R.drawable.icon_expressorder_createdsuccess);
                textViewResult.setText("订单支付成功");
            }
        }
    }
}
