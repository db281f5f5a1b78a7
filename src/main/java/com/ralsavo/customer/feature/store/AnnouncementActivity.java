/*
 * Shows an announcement's text in its own activity and closes when the close image is tapped.
 * Callers use one of the two start methods, which put either a plain string or an Announcement
 * into the launch intent. onCreate reads both extras and shows the Announcement's content when it
 * is valid, falling back to the plain string. When neither is valid, the text view is left
 * unchanged.
 */
package com.ralsavo.customer.feature.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.dorrivio.common.models.Announcement;
import com.dorrivio.common.utils.Utils;

public class AnnouncementActivity extends Activity {
    @Bind(R.id.announcement_content_textview) TextView mContentTextView;
    @Bind(R.id.announcement_close_button) ImageView mCloseButton;
    private static final String INTENT_ANNOUNCEMENT = "Announcement";
    private static final String INTENT_CONTENT = "Content";
    private String strContent;
    private Announcement mAnnouncement = null;

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, AnnouncementActivity.class);
        intent.putExtra(INTENT_CONTENT, content);
        context.startActivity(intent);
    }

    public static void start(Context context, Announcement announcement) {
        Intent intent = new Intent(context, AnnouncementActivity.class);
        intent.putExtra(INTENT_ANNOUNCEMENT, announcement);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
        strContent = getIntent().getStringExtra(INTENT_CONTENT);
        // getParcelableExtra returns null when the activity is launched through the string
        // overload, and the null check below handles that case.
        mAnnouncement = getIntent().getParcelableExtra(INTENT_ANNOUNCEMENT);
        if (mAnnouncement != null && Utils.isStringValid(mAnnouncement.getContent())) {
            mContentTextView.setText(mAnnouncement.getContent());
        } else if (Utils.isStringValid(strContent)) {
            mContentTextView.setText(strContent);
        }
    }

    @OnClick(R.id.announcement_close_button)
    public void onBtnClose() {
        finish();
    }
}
