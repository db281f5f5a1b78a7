/*
 * Plain holder for share data: url, title, content, image and an extra param.
 */
package com.ralsavo.customer.wxapi;

public class InfoWXShare {
    public String url, title, content, img, param;

    public InfoWXShare() {
    }

}
