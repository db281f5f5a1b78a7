/*
 * Wraps the list of DebugHost entries from a debug host reply; getList returns the parsed list
 * itself.
 */
package com.ralsavo.common.network.response;

import com.ralsavo.customer.models.DebugHost;

import java.util.ArrayList;

/**
 * 响应-调试主机
 */
public class RespDebugHost {
    private ArrayList<DebugHost> list;
    public ArrayList<DebugHost> getList(){
        return list;
    }
}
