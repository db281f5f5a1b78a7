package com.dorrivio.common.models;

/**
 * The members-only ("vip") entry of the home page: a picture that opens the exclusive page. It is
 * also a home list item, shown by ViewHolderProprietary.
 */
public class ExclusiveRecommend {
    private String title;
    private String pic;
    private String url;
    /**
     * 1 when the user has already used today's exclusive offer.
     */
    private int today_is_used;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public boolean todayIsUsed() {
        return today_is_used == 1;
    }
}
