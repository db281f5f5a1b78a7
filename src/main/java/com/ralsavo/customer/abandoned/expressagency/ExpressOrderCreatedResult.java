/*
 * Shows whether creating an express order failed or succeeded, from an int passed in the launching
 * intent. The start method puts that int under the "result" key. onCreate reads it back and picks
 * an icon and message for 0 or 1. Any other value ends the screen with a toast.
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

public class ExpressOrderCreatedResult extends BaseActivity {
    @Bind(R.id.imageViewResult)
    ImageView imageViewResult;

    @Bind(R.id.textViewResult)
    TextView textViewResult;

    /**
     * Callers pass 0 for failure and 1 for success. Any other value makes the new screen close at
     * once.
     */
    public static void start(Context context, int result) {
        Intent intent =new Intent(context,ExpressOrderCreatedResult.class);
        intent.putExtra("result",result);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_expressordercreatedresult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as -1, which falls into the invalid case below.
        int result=getIntent().getIntExtra("result",-1);
        // Any value besides 0 and 1 shows a toast and finishes the activity. For example, an
        // intent without the extra gives -1 and lands here.
        if(result!=0&&result!=1){
            ViewUtils.showToast("获取订单产生状态失败!");
            finish();
        }
        else {
            // 0 selects the failure icon and text, and 1 selects the success ones.
            if(result==0){
                imageViewResult.setImageResource(R.drawable.icon_expressorder_createdfail);
                textViewResult.setText("订单产生失败");
            }
            else {
                imageViewResult.setImageResource(R.drawable.icon_expressorder_createdsuccess);
                textViewResult.setText("订单产生成功");
            }
        }
    }
}
