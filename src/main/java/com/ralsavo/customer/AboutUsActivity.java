/*
 * Shows the about screen, filling one text view with the app name and the version name from
 * VersionUtils. The view lookup runs after super.onCreate, and this class never calls
 * setContentView; it hands its layout id over through getLayoutResource.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.widget.TextView;

import com.ralsavo.common.utils.VersionUtils;

public class AboutUsActivity extends BaseActivity {

    private final String TAG = "AboutUsActivity";

    private TextView mAppNameVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppNameVersion = (TextView) findViewById(R.id.about_appname_version_textview);
        // The format string takes two arguments in this order: the app name, then the version
        // name.
        mAppNameVersion.setText(String.format(getString(R.string.about_appname_version), getString(R.string.app_name),
                VersionUtils.getVersionName(this)));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_us;
    }
}
