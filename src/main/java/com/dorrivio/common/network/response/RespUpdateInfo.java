package com.dorrivio.common.network.response;

/**
 * Answer of v1/app/update_check.action. The field names, including the spelling
 * update_avaliable, are the JSON keys. update_avaliable 0 means no update; force_update 1 means the
 * update is forced; url is where the new version is downloaded.
 */
public class RespUpdateInfo {
    private int update_avaliable;
    private int force_update;
    private String title;
    private String content;
    private String url;

    public int getUpdate_avaliable() {
        return update_avaliable;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
