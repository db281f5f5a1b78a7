/*
 * Wraps a response's DebugHost list; getList returns the stored list itself, which is null when
 * the key is absent.
 */
package com.dorrivio.common.network.response;

import com.dorrivio.common.models.DebugHost;

import java.util.ArrayList;

public class RespDebugHost {
    private ArrayList<DebugHost> list;

    public ArrayList<DebugHost> getList() {
        return list;
    }
}
