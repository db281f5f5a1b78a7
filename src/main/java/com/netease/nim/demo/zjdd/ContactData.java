package com.netease.nim.demo.zjdd;

import android.graphics.Bitmap;

/**
 * Supplies the portrait and nickname for a user id. Subclasses decide where they come from.
 */
public abstract class ContactData {
    /**
     * get user's portrait of id
     */
    public abstract Bitmap getBuddyHeadZJDD(String id);
    /**
     * get user's nickname of id
     */
    public abstract String getBuddyNameZJDD(String id);
}
