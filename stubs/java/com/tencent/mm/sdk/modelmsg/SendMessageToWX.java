// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry): a share
// request to a WeChat chat (WXSceneSession) or to the timeline (WXSceneTimeline).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    private static final int COMMAND_SEND_MESSAGE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return COMMAND_SEND_MESSAGE;
        }
    }
}
