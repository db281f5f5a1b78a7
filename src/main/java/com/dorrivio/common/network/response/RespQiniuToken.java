package com.dorrivio.common.network.response;

/**
 * Upload token for the Qiniu image storage.
 */
public class RespQiniuToken {
    public String token;
}
