/*
 * Data for the home header row, shown by ViewHolderBannerAnnoNav.
 */
package com.ralsavo.customer.feature.home.item;

import com.dorrivio.common.network.response.RespPagedActivity;

public class InfoHeader {

    /**
     * When null or empty, the header shows one placeholder banner image.
     */
    public RespPagedActivity pagedActivity = null;
    /**
     * An empty string makes the header show its default announcement text.
     */
    public String strAnnouncement = "";
    public boolean showBox = false;
    /**
     * The default of -1 sends a snack-box click to the login screen.
     */
    public int ddboxStatus = -1;
}
