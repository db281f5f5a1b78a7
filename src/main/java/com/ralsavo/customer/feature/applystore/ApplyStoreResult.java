/*
 * Confirmation screen shown after a store application succeeds. Its button opens LocationActivity
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralsavo.customer.feature.applystore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.customer.utils.SafeOnClickListener;

public class ApplyStoreResult extends BaseActivity {

	private Button btnGoOtherStore;
	private TextView mAppNameVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		btnGoOtherStore = (Button) findViewById(R.id.btnGoOtherStore);

		btnGoOtherStore.setOnClickListener(new SafeOnClickListener(this) {
			@Override
			public void onSafeClick(View v) {
				Intent intent = new Intent(ApplyStoreResult.this, LocationActivity.class);
				// If LocationActivity is already in the task, the activities above it are
				// finished, including this screen and the application form.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_applyresult;
	}
}
