/*
 * Binds an incoming video message to its row, showing a thumbnail or a status placeholder. inflate
 * must run before refresh because refresh writes to the progress bar, thumbnail, mask and alert
 * views that inflate looks up. refresh resets both image views to the default size and then picks
 * one of two paths. If the attachment already has a thumbnail path, it loads that image. If not,
 * the attachment transfer status chooses the placeholder, the progress and alert visibility, and
 * whether to start a download.
 */
package com.netease.nim.demo.session.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.netease.nim.demo.R;
import com.netease.nim.demo.common.media.video.WatchVideoActivity;
import com.netease.nim.demo.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.demo.common.util.file.AttachmentStore;
import com.netease.nim.demo.common.util.media.ImageUtil;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderVideoLeft extends MsgViewHolder {
    protected ImageView maskImageView;

    public ProgressBar progress;


    public MsgThumbImageView thumbnailImageView;

    public MsgViewHolderVideoLeft(){

    }

    @Override
    protected int getResId() {
        return R.layout.video_message_view_left_item;
    }

    @Override
    protected int getViewHolderDirection() {
        return VIEW_HOLDER_LEFT;
    }

    @Override
    public void inflate() {
        super.inflate();
        // The progress bar is shown only while the attachment status is transferring and is hidden
        // in the other handled states.
        progress = (ProgressBar)view.findViewById(R.id.sns_audio_download_progressBar);

        thumbnailImageView = (MsgThumbImageView) view.findViewById(R.id.imageViewThumbnail);
        // Long presses are detected on the thumbnail, so the whole image area acts as the touch
        // target for the message menu.
        longClickView = thumbnailImageView;
        maskImageView = (ImageView) view.findViewById(R.id.imageViewMask);
    }

    @Override
    public void refresh(Object item) {
        super.refresh(item);

        // Resetting to the default size first matters because the holder is reused across rows.
        // Otherwise a previous message's scaled size would carry over when the thumbnail path is
        // empty.
        setLayoutParams(getImageDefWidth(), getImageDefHeight(), maskImageView, thumbnailImageView);

        IMMessage message = messageItem.getMessage();
        VideoAttachment msgAttachment = (VideoAttachment) messageItem.getMessage().getAttachment();
            String thumbPath = msgAttachment.getThumbPath();
            msgAttachment.getPath();
            if (!TextUtils.isEmpty(thumbPath)) {
                loadThumbnailImage(thumbPath);
                alertButton.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            } else {
                AttachStatusEnum status = messageItem.getMessage().getAttachStatus();


                // def and transferred fall through to the same branch. It shows the placeholder,
                // hides progress and alert, and calls redownload to fetch the missing thumbnail.
                // transferring shows the placeholder with the progress bar. fail shows the failed
                // image and exposes the alert button.
                switch (status) {
                    case def:
                    case transferred:
                        thumbnailImageView.loadAsResource(R.drawable.default_img, 30, 20, R.drawable.message_left_white_bg, R.drawable.message_left_white_cover_bg);
                        alertButton.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        redownload();
                        break;
                    case transferring:
                        thumbnailImageView.loadAsResource(R.drawable.default_img, 30, 20, R.drawable.message_left_white_bg, R.drawable.message_left_white_cover_bg);
                        alertButton.setVisibility(View.GONE);
                        progress.setVisibility(View.VISIBLE);
                        break;
                    case fail:
                        thumbnailImageView.loadAsResource(R.drawable.default_img_failed, 30, 20, R.drawable.message_left_white_bg, R.drawable.message_left_white_cover_bg);
                        alertButton.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        break;
                }
            }

        // The listener captures this bind's message, so each click opens the player for the
        // message bound at that time.
        thumbnailImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchVideoActivity.start(context, message);
            }
        });

    }

    /**
     * Sizes the thumbnail and mask to the image's scaled bounds and paints it with the left-side
     * white background and cover drawables. When the file is missing, it falls back to the default
     * size instead.
     */
    private void loadThumbnailImage(String thumbPath) {
        if (!AttachmentStore.isFileExist(thumbPath)) {
            // 如果加载失败，重设imageview大小。
            setLayoutParams(getImageDefWidth(), getImageDefHeight(), thumbnailImageView, maskImageView);
        } else {
            // getBoundWithLength fits the image within getImageMaxEdge and returns width at index
            // 0 and height at index 1. Both views are then given that size so the mask lines up
            // with the picture.
            int[] bounds = ImageUtil.getBoundWithLength(getImageMaxEdge(), (String)thumbPath,true);
            int width = bounds[0];
            int height = bounds[1];
            setLayoutParams(width, height, maskImageView, thumbnailImageView);
            Bitmap thumbnail = thumbnailImageView.loadAsPath(thumbPath, width, height, R.drawable.message_left_white_bg, R.drawable.message_left_white_cover_bg);
            thumbnailImageView.setImageBitmap(thumbnail);
        }
    }
}
