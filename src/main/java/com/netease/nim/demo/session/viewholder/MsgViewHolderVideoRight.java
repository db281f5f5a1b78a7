/*
 * Binds an outgoing video message, either showing its scaled thumbnail or clearing the image and
 * requesting a download. refresh reads the bound item as a MsgListItem and prints its progress
 * value as a percentage in the progress text. Because rows are recycled, each bind resets the size
 * and, when there is no thumbnail, clears the old image before anything new is shown.
 */
package com.netease.nim.demo.session.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.demo.common.media.video.WatchVideoActivity;
import com.netease.nim.demo.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.demo.common.util.media.ImageUtil;
import com.netease.nim.demo.common.util.string.StringUtil;
import com.netease.nim.demo.session.model.MsgListItem;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

public class MsgViewHolderVideoRight extends MsgViewHolder {
    /**
     * Declared as a plain View, so only layout changes are applied to it here.
     */
    protected View maskImageView;

    public MsgThumbImageView thumbnailImageView;

    private TextView progressTextView;

    public MsgViewHolderVideoRight(){

    }

    @Override
    protected int getResId() {
        return R.layout.video_message_view_right_item;
    }

    @Override
    protected int getViewHolderDirection() {
        return VIEW_HOLDER_RIGHT;
    }

    @Override
    public void inflate() {
        super.inflate();

        thumbnailImageView = (MsgThumbImageView) view.findViewById(R.id.imageViewThumbnail);
        longClickView = thumbnailImageView;
        maskImageView = (View) view.findViewById(R.id.imageViewMask);
        // progressLayout is a field inherited from MsgViewHolder. This class only looks it up and
        // does not change its visibility.
        progressLayout = (View) view.findViewById(R.id.progressLayout);
        progressTextView = (TextView) view.findViewById(R.id.progressTextView);
    }

    @Override
    public void refresh(Object item) {
        super.refresh(item);

        setLayoutParams(getImageDefWidth(), getImageDefHeight(), maskImageView, thumbnailImageView);

        VideoAttachment msgAttachment = (VideoAttachment) messageItem.getMessage().getAttachment();
        String thumbPath = msgAttachment.getThumbPath();
        if (TextUtils.isEmpty(thumbPath)) {
            // 如果没有缩略图，设置宽高为默认尺寸
            setLayoutParams(getImageDefWidth(), getImageDefHeight(), maskImageView, thumbnailImageView);
            // 消除上次加载的缩略图
            thumbnailImageView.setImageDrawable(null);

            // A download is triggered only for the transferred status. Every other status without
            // a thumbnail just shows the cleared default-sized image.
            if (messageItem.getMessage().getAttachStatus() == AttachStatusEnum.transferred) {
                // 如果是已上传过，则尝试下载
                redownload();
            }
        } else {
            loadThumbnailImage(thumbPath);
        }

        thumbnailImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchVideoActivity.start(context, messageItem.getMessage());
            }
        });
        // The cast requires refresh to receive a MsgListItem. Any other item type throws
        // ClassCastException here after the thumbnail has been bound.
        progressTextView.setText(StringUtil.getPercentString(((MsgListItem) item).progress));
    }

    /**
     * Unlike the left-side holder, this does not check that the file exists before sizing. It
     * paints with the right-side blue background and cover drawables.
     */
    private void loadThumbnailImage(String thumbPath) {
        int[] bounds = ImageUtil.getBoundWithLength(getImageMaxEdge(), (String)thumbPath,true);
        int width = bounds[0];
        int height = bounds[1];
        setLayoutParams(width, height, maskImageView, thumbnailImageView);
        Bitmap thumbnail = thumbnailImageView.loadAsPath(thumbPath, width, height, R.drawable.message_right_blue_bg, R.drawable.message_right_blue_cover_bg);
        thumbnailImageView.setImageBitmap(thumbnail);
    }
}
