package com.dorrivio.common.models;

/**
 * A "comfort life" promotion of the home page (special_promotion in the home body): a picture that
 * opens a web page. It is also a home list item, shown by ViewHolderComfortLife.
 */
public class ComfortLife {
    private String title;
    private String pic;
    private String url;

    public ComfortLife(ComfortLife comfortLife) {
        this.title = comfortLife.getTitle();
        this.pic = comfortLife.getPic();
        this.url = comfortLife.getUrl();
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
