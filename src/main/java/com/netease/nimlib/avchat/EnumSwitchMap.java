/*
 * Builds a lookup table from CallState.Status values to the small case numbers 1 to 5 when the
 * class is first loaded.
 */
package com.netease.nimlib.avchat;

final class EnumSwitchMap {
    // status constants are 1-based, hence the "- 1"
    static final int[] switchMap = new int[CallState.Status.values().length];
    static {
        try {
            switchMap[CallState.Status.CALLING - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[CallState.Status.RINGING - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[CallState.Status.CONNECTED - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[CallState.Status.NONE - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[CallState.Status.HANGUP - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
