/*
 * Portrait-only screen with a single button that opens MainActivity and closes this screen.
 */
package com.ralsavo.customer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralsavo.customer.utils.SafeOnClickListener;

public class StoreClosedActivity extends Activity {

    private Button mEnterStoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_close);
        // Locks this screen to portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mEnterStoreButton = (Button)findViewById(R.id.store_closed_enter_button);
        mEnterStoreButton.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(StoreClosedActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });

    }
}
