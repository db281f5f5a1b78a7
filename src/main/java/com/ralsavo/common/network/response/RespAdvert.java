/*
 * Holds an advert's picture, link and time text; getAdvertDuration parses time and falls back to
 * 3000 when it is null or not a number, so "5000" gives 5000 and "abc" gives 3000.
 */
package com.ralsavo.common.network.response;

public class RespAdvert {
    public String pic;
    public String url;
    public String time;

    public int getAdvertDuration() {
        Integer duration = 3000;
        try{
            duration = Integer.parseInt(time);
        }
        catch(Exception e){}
        return duration;
    }
}
