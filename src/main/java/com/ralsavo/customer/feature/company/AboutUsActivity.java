/*
 * Shows the app's version and three contact rows. The mail and WeChat rows copy a fixed value to
 * the clipboard. The phone row tries to dial a fixed number and copies it if dialling throws.
 */
package com.ralsavo.customer.feature.company;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.utils.VersionUtils;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.utils.SystemUtils;

public class AboutUsActivity extends BaseActivity {

	@Bind(R.id.about_appname_version_textview)
	TextView mAppNameVersion;

	private final String TAG = "AboutUsActivity";

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String pad="";
		// pad is still empty at this point, so versionName is "V" followed by the version name.
		// The branch below decides whether a suffix is appended.
		String versionName = String.format("V%s%s", VersionUtils.getVersionName(this),pad);

		if (VersionUtils.isReleaseVersion()) {
			pad = "";
			versionName = versionName + pad;
			mAppNameVersion.setText(versionName);
		} else {
			pad = " release";
			versionName = versionName + pad;
			mAppNameVersion.setText(versionName);
		}
	}

	@OnClick(R.id.abs_rl_mail)
	void mailListener() {
		String email = "feedback@shop.example";
		copy(email);
	}

	@OnClick(R.id.abs_rl_phone)
	void phoneListener() {
		String phone = "4001234567";
		try {
			// Any exception from dialling is caught, and the number is copied to the clipboard
			// instead.
			SystemUtils.dialTel(phone);
		} catch (Exception e) {
			copy(phone);
		}
	}

	@OnClick(R.id.abs_rl_wechat)
	void wechatListener() {
		String wechat = "示例小店";
		copy(wechat);
	}

	/**
	 * Surrounding whitespace is trimmed before copying, and a long toast confirms the copy.
	 */
	private void copy(String content) {
		SystemUtils.copyToClipboard(content.trim());
		ViewUtils.showToast("复制到剪切板", Toast.LENGTH_LONG);
	}
}
