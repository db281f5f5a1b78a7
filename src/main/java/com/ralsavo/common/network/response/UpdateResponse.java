/*
 * Holds an update check result: a version string, two int flags, and a title, content and url,
 * with a toString that prints all six. Field names double as JSON keys because none carry
 * @SerializedName, so renaming update_avaliable or force_update changes which keys fill them.
 */
package com.ralsavo.common.network.response;

public class UpdateResponse {
    private String update_version;
    private int update_avaliable;
    private int force_update;
    private String title;
    private String content;
    private String url;

    public UpdateResponse(String update_version, int update_avaliable, int force_update, String title, String content, String url) {
        this.update_version = update_version;
        this.update_avaliable = update_avaliable;
        this.force_update = force_update;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getUpdate_version() {
        return update_version;
    }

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

    /**
     * Only title, content and url have setters; the version and both flags stay as constructed or
     * parsed.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Labels the output Data rather than the class name, quoting string fields and printing
        // ints bare, e.g. Data{update_version='x', update_avaliable=1, ...}.
        return "Data{" +
                "update_version='" + update_version + '\'' +
                ", update_avaliable=" + update_avaliable +
                ", force_update=" + force_update +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
