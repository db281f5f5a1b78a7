package com.dorrivio.common.network.response;

/**
 * Answer of v1/_user/IsChangeCommunity.action: result is true when the device is no longer in the
 * community it asked about.
 */
public class RespCheckCommunity {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
