package com.dorrivio.common.network.response;

/**
 * A parcel the store received for the user (express agency): ecode is its code, state 2 or 3
 * means in progress, 3 waiting for the user to confirm receipt.
 */
public class RespExpressServerReceive {
    private String ecode;
    private int state;

    public String getEcode() {
        return ecode;
    }

    public int getState() {
        return state;
    }
}
