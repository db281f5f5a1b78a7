/*
 * Shows an announcement as a full-screen dialog with a transparent, fade-animated window, filled
 * from either an Announcement or a plain string. A constructor stores the text source, and
 * onCreate picks the text to show and makes the close image dismiss the dialog.
 */
package com.ralsavo.customer.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavo.customer.R;
import com.dorrivio.common.models.Announcement;

public class AnnouncementDialog extends Dialog{
	private Announcement mAnnouncement;
	private TextView mContentTextView;
	private ImageView mCloseButton;
	private String strContent;
	private Context mContext;

	public AnnouncementDialog(Context context,Announcement announ) {
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mAnnouncement = announ;
		mContext = context;
	}
	public AnnouncementDialog(Context context, String content) {
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.strContent = content;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Color 0 is fully transparent, so only the inflated layout shows over the full-screen
		// theme.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setWindowAnimations(R.style.FadeAnimationDialog);
		setContentView(R.layout.announcement_layout);
		mContentTextView = (TextView)findViewById(R.id.announcement_content_textview);
		// Non-empty announcement content wins over the string; if neither is non-empty, the text
		// view keeps whatever the layout defines.
		if (mAnnouncement != null && mAnnouncement.getContent() != null && !mAnnouncement.getContent().isEmpty())
			mContentTextView.setText(mAnnouncement.getContent());
		else if (strContent != null && !strContent.isEmpty())
			mContentTextView.setText(strContent);
		mCloseButton = (ImageView)findViewById(R.id.announcement_close_button);
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
