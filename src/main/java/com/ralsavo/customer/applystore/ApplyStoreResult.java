/*
 * Shows the outcome screen after a store application is sent. Its button opens LocationActivity
 * with FLAG_ACTIVITY_CLEAR_TOP; if that screen is already in the back stack, the screens above it,
 * this one included, are removed rather than stacked.
 */
package com.ralsavo.customer.applystore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.communityselect.LocationActivity;
import com.ralsavo.customer.utils.SafeOnClickListener;

public class ApplyStoreResult extends BaseActivity
{
    private Button btnGoOtherStore;

    private TextView mAppNameVersion;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_applyresult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        btnGoOtherStore = (Button) findViewById(R.id.btnGoOtherStore);
        btnGoOtherStore.setOnClickListener(new SafeOnClickListener(this)
        {
            @Override
            public void onSafeClick(View v)
            {
                Intent intent = new Intent(ApplyStoreResult.this, LocationActivity.class);
                // Without this flag a new location screen would be pushed on top of the
                // application screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
