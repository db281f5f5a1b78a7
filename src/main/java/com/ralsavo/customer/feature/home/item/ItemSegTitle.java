/*
 * Section heading item holding an image resource id and a title.
 */
package com.ralsavo.customer.feature.home.item;

import com.ralsavo.customer.R;

public class ItemSegTitle {

    public int idImage = R.mipmap.home_icon_recommend;
    public String title = "";

    /**
     * The only constructor, so the initializer value of idImage is always replaced by the
     * argument.
     */
    public ItemSegTitle(int idimage, String title) {
        idImage = idimage;
        this.title = title;
    }
}
