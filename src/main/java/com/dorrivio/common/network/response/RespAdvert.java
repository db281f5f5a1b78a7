/*
 * Holds an advert's picture, link and display time; getAdvertDuration parses time and keeps 3000
 * when time is null or not an integer.
 */
package com.dorrivio.common.network.response;

public class RespAdvert {
    public String pic;
    public String url;
    public String time;

    public int getAdvertDuration() {
        Integer value = Integer.valueOf(3000);
        try {
            value = Integer.parseInt(this.time);
        } catch (Exception e) {
        }
        return value;
    }
}
