/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of conversation. The stand-in has one-to-one sessions only; None is "no session".
 */
public enum SessionTypeEnum {
    None,
    P2P
}
