/*
 * Keeps the application context in a static field and hands it to Utils and then VolleySingleton
 * when initialize is called.
 */
package com.ralsavo.common.network;

import android.content.Context;

import com.ralsavo.common.network.jsonrequest.VolleySingleton;
import com.ralsavo.common.utils.Utils;

public class CommonLib
{
    //Application上下文
    private static Context mAppContext = null;

    public static void  initialize(Context appContext) {
        mAppContext = appContext;

        //初始化帮助类
        Utils.initialize(mAppContext);

        VolleySingleton.initialize(mAppContext);

    }
}
