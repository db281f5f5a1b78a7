/*
 * Holds the data for a list header: a paged activity response, announcement text and two box
 * fields, which default to null, empty, false and -1.
 */
package com.ralsavo.customer.adapters;

import com.ralsavo.common.network.response.ServiceResponseForPagedActivity;

public class InfoHeader {
    public ServiceResponseForPagedActivity pagedActivity = null;
    public String strAnnouncement;
    public boolean showBox;
    public int ddboxStatus;
    public InfoHeader() {
        pagedActivity = null;
        strAnnouncement = "";
        showBox = false;
        ddboxStatus = -1;
    }
}
