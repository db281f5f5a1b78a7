/*
 * Builds, in code, a centered horizontal row holding a spinner and a loading label, and toggles
 * that row's visibility with show and hide. The row starts out visible.
 */
package com.ralsavo.customer.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZJProgressBar {

	private Context context;
	private LinearLayout progressLayout;

	public ZJProgressBar(Context context){
		this.context = context;
		progressLayout = new LinearLayout(context);
		progressLayout.setMinimumHeight(30);
		progressLayout.setGravity(Gravity.CENTER);
		progressLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Both children share this one wrap-content params object.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar mProgressBar = new ProgressBar(context);

		// The spinner and the label both use 250 top and 80 bottom padding, which keeps them
		// vertically aligned with each other.
		mProgressBar.setPadding(100,250,5,80);

		progressLayout.addView(mProgressBar, mLayoutParams);

		TextView mContent = new TextView(context);
		mContent.setText("加载中...");
		mContent.setTextSize(19);
		mContent.setTextColor(Color.BLACK);
		mContent.setPadding(0,250, 0,80);
		progressLayout.addView(mContent, mLayoutParams);
		progressLayout.setVisibility(View.VISIBLE);

	}

	public void show(){
		progressLayout.setVisibility(View.VISIBLE);
	}

	public void hide(){
		progressLayout.setVisibility(View.GONE);
	}
}
