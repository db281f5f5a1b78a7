/*
 * Supplies the identity values JsonRequest copies into its headers: a device ID read once at
 * construction through Utils.getAndroidID(), plus a token, user ID and store ID that default to
 * empty and -1.
 */
package com.dorrivio.common.network.jsonrequest;

import com.dorrivio.common.utils.Utils;

/**
 * JsonRequest配置方法
 */
public class JsonRequestConfig {

    protected String deviceID = "";

    public JsonRequestConfig(){
        init();
    }
    public void init(){
        deviceID = Utils.getAndroidID();
    }

    public String getDeviceID() {
        return deviceID;
    }

    public  String getToken(){
        //由子类重载提供
        return "";
    }

    /**
     * 获取UserID
     *
     * @return UserID，默认-1
     */
    public  int getUserID(){
        return -1;
    }

    /**
     * 获取StoreID
     *
     * @return StoreID，默认-1
     */
    public  int getStoreID(){
        return -1;
    }

    /**
     * Build zjToken string
     *
     * @return String
     */
    public String getZJToken() {
        // Unlike JsonRequest.getZJToken, a user ID of -1 is written here as "-1" rather than left
        // empty.
        return getDeviceID() + "`" + getToken() + "`" + getUserID();
    }
}
