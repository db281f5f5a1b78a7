/*
 * Sends a web-page link card to WeChat through its SDK, either to a chat or to the timeline. The
 * constructor creates and registers one API handle per manager. Callers build a ShareContent
 * subclass through that manager instance, because the subclasses are inner classes that need it.
 * They pass it to shareToFriends or shareToTimeLine; both fill one request in share and differ
 * only in the scene.
 */
package com.ralsavo.customer.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat friends or to the WeChat timeline.
 */
public class WXShareManager {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private Context mContext;
    private IWXAPI mWxApi;

    public WXShareManager(Context context) {
        mContext = context;
        mWxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        mWxApi.registerApp(WX_APP_ID);
    }

    /**
     * A page to share: title, description, address and thumbnail.
     */
    public abstract class ShareContent {
        /**
         * title, content and url become the card's title, description and link in share.
         */
        protected String title;
        protected String content;
        protected String url;

        ShareContent(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        /**
         * share calls this once per request; a null result means the card goes out without a
         * thumbnail.
         */
        abstract Bitmap getThumb();
    }

    /**
     * A page whose thumbnail is an app picture.
     */
    public class ShareContentWebpage extends ShareContent {
        private int picResource;

        public ShareContentWebpage(String title, String content, String url, int picResource) {
            super(title, content, url);
            this.picResource = picResource;
        }

        @Override
        Bitmap getThumb() {
            // Decodes the resource again on every call. BitmapFactory returns null when it cannot
            // decode it, and share then sends no thumbnail.
            return BitmapFactory.decodeResource(mContext.getResources(), picResource);
        }
    }

    /**
     * A page whose thumbnail is a picture already loaded.
     */
    public class ShareContentUrlPicText extends ShareContent {
        private Bitmap bitmap;

        public ShareContentUrlPicText(String title, String content, String url, Bitmap bitmap) {
            super(title, content, url);
            this.bitmap = bitmap;
        }

        @Override
        Bitmap getThumb() {
            return bitmap;
        }
    }

    public void shareToFriends(ShareContent shareContent) {
        share(shareContent, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToTimeLine(ShareContent shareContent) {
        share(shareContent, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(ShareContent shareContent, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.title;
        msg.description = shareContent.content;
        Bitmap thumb = shareContent.getThumb();
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is a fixed prefix plus the current time in milliseconds, so
        // successive shares normally carry different tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        mWxApi.sendReq(req);
    }
}
