package com.dorrivio.common.network.response;

/**
 * A store notice; only its text is used.
 */
public class RespAnnouncement {
    private String content;

    public String getContent() {
        return content;
    }
}
