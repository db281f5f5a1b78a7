/*
 * Holds the current store as one shared instance, caching it in a field and saving every store
 * attribute to shared preferences so it can be rebuilt after a restart. getCurrentStore restores
 * from preferences on first use and puts a default in place of any missing attribute.
 * setCurrentStore replaces the field and writes all thirteen attributes in one commit. The setter
 * writes exactly the keys the getter reads, so a new Store attribute has to be added to both.
 */
package com.ralsavo.customer.models.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavo.customer.R;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.models.Store;

/**
 * Description ：商户管理类 <br>
 */
public class ManagerStore {
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor spEditor;

    private Store currentStore;

    private ManagerStore() {
        this.context = ZJApplication.getContext();
        this.sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        this.spEditor = sharedPreferences.edit();
    }

    private static class Nest {
        static ManagerStore instance = new ManagerStore();
    }

    public static ManagerStore getInstance() {
        return Nest.instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replacing the context changes which resources the next restore in getCurrentStore uses for
     * the default phone number.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Store getCurrentStore() {
        // Defaults when nothing is stored: id -1, null name, state 1, freight and free price 0,
        // hours 00:00 to 23:59, and the phone from the me_service_number string resource.
        if (currentStore == null) {
            int currentStoreId = sharedPreferences.getInt("current_store_id", -1);
            String currentStoreName = sharedPreferences.getString("current_store_name", null);
            int state = sharedPreferences.getInt("current_store_state", 1);
            // Prices are kept as strings because shared preferences has no double type;
            // parseDouble reads them back, so "5.0" becomes 5.0.
            double freight = Double.parseDouble(sharedPreferences.getString("current_store_freight", "0"));
            double freePrice = Double.parseDouble(sharedPreferences.getString("current_store_free_price", "0"));
            String openTime = sharedPreferences.getString("current_store_open_time", "00:00");
            String closeTime = sharedPreferences.getString("current_store_close_time", "23:59");
            String phone = sharedPreferences.getString("current_store_phone", context.getString(R.string.me_service_number));
            String contacts = sharedPreferences.getString("current_store_contacts", "");
            String addr = sharedPreferences.getString("current_store_addr", "");
            String accid = sharedPreferences.getString("current_store_nim_accid", "");
            long workingAt = sharedPreferences.getLong("current_store_working_at", 0L);
            String stopReason = sharedPreferences.getString("current_store_stop_reason", "");
            currentStore = new Store(currentStoreId, currentStoreName, state, freight, freePrice, openTime, closeTime, phone, contacts, addr, accid, workingAt, stopReason);
        }
        return currentStore;
    }

    public void setCurrentStore(Store currentStore) {
        this.currentStore = currentStore;

        spEditor.putInt("current_store_id", currentStore.getId());
        spEditor.putString("current_store_name", currentStore.getName());
        spEditor.putInt("current_store_state", currentStore.getState());
        // String.valueOf pairs with parseDouble in getCurrentStore: 5.0 is stored as "5.0" and
        // read back unchanged.
        spEditor.putString("current_store_freight", String.valueOf(currentStore.getFreight()));
        spEditor.putString("current_store_free_price", String.valueOf(currentStore.getFreePrice()));
        spEditor.putString("current_store_open_time", currentStore.getOpenTime());
        spEditor.putString("current_store_close_time", currentStore.getCloseTime());
        spEditor.putString("current_store_phone", currentStore.getPhone());
        spEditor.putString("current_store_contacts", currentStore.getContacts());
        spEditor.putString("current_store_addr", currentStore.getAddr());
        spEditor.putString("current_store_nim_accid", currentStore.getNimAccountId());
        spEditor.putLong("current_store_working_at", currentStore.getWorkingAt());
        spEditor.putString("current_store_stop_reason", currentStore.getStopReason());
        // A single commit covers every key, so all attributes of the new store are written
        // together.
        spEditor.commit();
    }
}
