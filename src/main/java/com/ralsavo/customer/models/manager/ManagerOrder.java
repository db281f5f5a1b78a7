/*
 * Stores the largest finished-order id in shared preferences through a lazily created single
 * instance, so the value persists across restarts. Reading gives 0 when nothing was saved, and
 * each write commits at once.
 */
package com.ralsavo.customer.models.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.models.User;

/**
 * Description ：订单状态改变相关 <br>
 */
public class ManagerOrder {
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor spEditor;

    private String token;
    private String pushId;
    private User user;

    private ManagerOrder() {
        this.context = ZJApplication.getContext();
        this.sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        this.spEditor = sharedPreferences.edit();
    }

    private static class Nest {
        static ManagerOrder instance = new ManagerOrder();
    }

    public static ManagerOrder getInstance() {
        return Nest.instance;
    }


    /* ---------- 状态改变相关本地存储类 ---------- */

    /* 获取已完成订单最大id */
    public long getMaxFinishedOrderId() {
        // With the default 0, any positive order id compares as larger until a value has been
        // stored.
        return sharedPreferences.getLong("max_order_finished_id", 0);
    }

    /* 设置已完成订单最大id */
    public void setMaxFinishdOrderId(long maxId) {
        spEditor.putLong("max_order_finished_id", maxId);
        spEditor.commit();
    }
}
