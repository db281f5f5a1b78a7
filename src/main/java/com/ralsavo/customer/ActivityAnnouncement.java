/*
 * Shows announcement text on a screen with a close button. Each start method puts a single extra
 * in the intent: either a plain string or an Announcement parcelable. onCreate reads both extras
 * back and shows whichever has content, giving the parcelable priority.
 */
package com.ralsavo.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.common.models.Announcement;

public class ActivityAnnouncement extends Activity {

    /**
     * Intent extra keys that the start methods write and onCreate reads.
     */
    private static final String INTENT_CONTENT = "Content";
    private static final String INTENT_ANNOUNCEMENT = "Announcement";

    private String strContent;
    private Announcement mAnnouncement = null;
    private ImageView mCloseButton;
    private TextView mContentTextView;


    public static void start(Context context, String content) {

        Intent intent = new Intent(context, ActivityAnnouncement.class);
        intent.putExtra(INTENT_CONTENT, content);
        context.startActivity(intent);
    }

    public static void start(Context context, Announcement announcement) {
        Intent intent = new Intent(context, ActivityAnnouncement.class);
        intent.putExtra(INTENT_ANNOUNCEMENT, announcement);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_announcement);

        // 初始化
        strContent = getIntent().getStringExtra(INTENT_CONTENT);
        // This is null when the activity was started with the string form.
        mAnnouncement = getIntent().getParcelableExtra(INTENT_ANNOUNCEMENT);
        mContentTextView = (TextView) findViewById(R.id.announcement_content_textview);

        // The announcement's content is used when it is non-empty, and the plain string otherwise.
        // If both are missing or empty, the text view keeps whatever the layout gives it.
        if (mAnnouncement != null && mAnnouncement.getContent() != null && !mAnnouncement.getContent().isEmpty()) {
            mContentTextView.setText(mAnnouncement.getContent());
        } else if (strContent != null && !strContent.isEmpty())  {
            mContentTextView.setText(strContent);
        }

        mCloseButton = (ImageView) findViewById(R.id.announcement_close_button);
        // The close button only finishes the activity.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
