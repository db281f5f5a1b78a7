/*
 * Keeps the current store in a process-wide singleton and forwards every store query (categories,
 * goods, search, special and hot goods, details, announcements) to a shared StoreClient using that
 * store's id. The current store is cached in memory and persisted to shared preferences, so it can
 * be restored lazily after the process restarts. Every query calls getCurrentStore first, so with
 * nothing saved the requests carry store id -1.
 */
package com.ralsavo.customer.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.ralsavo.common.network.clients.ActivityClient;
import com.ralsavo.common.network.clients.StoreClient;
import com.ralsavo.common.network.response.ServiceResponseForPagedActivity;
import com.ralsavo.common.network.response.ServiceResponseForPagedAnnouncement;
import com.ralsavo.common.network.response.ServiceResponseForPagedStoreGoods;
import com.ralsavo.common.network.response.ServiceResponseForStoreCategory;
import com.ralsavo.common.network.response.ServiceResponseForStoreGoodsDetail;
import com.ralsavo.common.utils.SharedPreferencesHelper;
import com.ralsavo.customer.R;
import com.ralsavo.customer.ZJApplication;

public class StoreManager {
    private Store currentStore;
    private Context context;
    private StoreClient client;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor spEditor;

    private StoreManager() {
        // The client is created once here from the application context; setContext later replaces
        // only the context field, not the client.
        this.context = ZJApplication.getContext();
        this.client = new StoreClient(context);
        sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        spEditor = sharedPreferences.edit();
    }

    private static class Nest {
        /**
         * The holder class is initialized on the first getInstance call, so the instance is built
         * lazily and only once.
         */
        static StoreManager instance = new StoreManager();
    }

    public static StoreManager getInstance() {
        return StoreManager.Nest.instance;
    }

    public void getActivities(int offset, int size,
                              Response.Listener<ServiceResponseForPagedActivity> listener) {
        // Activities go through a new ActivityClient made from the current context, not through
        // the shared store client.
        new ActivityClient(context).getActivities(offset, size, listener);
    }

    public void getCategoriesAsync(final Response.Listener<ServiceResponseForStoreCategory[]> listener) {
        client.getStoreCategories(getCurrentStore().getId(), listener);
    }

    public void getGoodsByCategoryAsync(int subCategoryId, int offset, int size,
                                        Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        // Passes null and 0 for the two arguments after the sub-category id; getSpecialGoods calls
        // the same method with sub-category 0 and 1 in that slot.
        client.getStoreGoodsByCategory(getCurrentStore().getId(), subCategoryId, null, 0,
                offset, size, listener);
    }

    public void searchGoods(String query, int offset, int size,
                            Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        client.searchGoods(getCurrentStore().getId(), query, offset, size, listener);
    }

    public void getSpecialGoods(int offset, int size,
                                Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        client.getStoreGoodsByCategory(getCurrentStore().getId(), 0, null, 1, offset, size, listener);
    }

    public void getGoodsDetails(int goodsId, Response.Listener<ServiceResponseForStoreGoodsDetail> listener) {
        client.getStoreGoodsDetails(getCurrentStore().getId(), goodsId, listener);
    }

    public void getAnnouncement(Response.Listener<ServiceResponseForPagedAnnouncement> listener) {
        client.getStoreAnnouncement(getCurrentStore().getId(), listener);
    }

    public void getHotGoods(int offset, int size, Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        client.getStoreHotGoods(getCurrentStore().getId(), offset, size, listener);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Store getCurrentStore() {
        // Restores the store from preferences only when nothing is cached; each value has a
        // default, so a Store is returned even if nothing was ever saved.
        if (this.currentStore == null) {
            int currentStoreId = this.sharedPreferences.getInt("current_store_id", -1);
            String currentStoreName = this.sharedPreferences.getString("current_store_name", null);
            // The state defaults to 1 when no store was saved.
            int currentStoreState = this.sharedPreferences.getInt("current_store_state", 1);
            // Freight and free price are stored as strings, so parseDouble reads them back, for
            // example "5.0" gives 5.0; a stored text that is not a number throws
            // NumberFormatException.
            double currentStoreFreight = Double.parseDouble(this.sharedPreferences.getString("current_store_freight", "0"));
            double currentStoreFreePrice = Double.parseDouble(this.sharedPreferences.getString("current_store_free_price", "0"));
            String currentStoreOpenTime = this.sharedPreferences.getString("current_store_open_time", "00:00");
            String currentStoreCloseTime = this.sharedPreferences.getString("current_store_close_time", "23:59");
            // The phone falls back to the service number from the app's string resources, which
            // reads the context field.
            String currentStorePhone = this.sharedPreferences.getString("current_store_phone", context.getString(R.string.me_service_number));
            String currentStoreContacts = this.sharedPreferences.getString("current_store_contacts", "");
            String currentStoreAddr = this.sharedPreferences.getString("current_store_addr", "");
            String currentStoreNimAccountId = this.sharedPreferences.getString("current_store_nim_accid", "");
            long currentStoreWorkingAt = this.sharedPreferences.getLong("current_store_working_at", 0);
            String currentStoreStopReason = this.sharedPreferences.getString("current_store_stop_reason", "");
            this.currentStore = new Store(currentStoreId, currentStoreName, currentStoreState,
                    currentStoreFreight, currentStoreFreePrice, currentStoreOpenTime, currentStoreCloseTime,
                    currentStorePhone, currentStoreContacts, currentStoreAddr, currentStoreNimAccountId, currentStoreWorkingAt, currentStoreStopReason);
        }
        return this.currentStore;
    }

    /**
     * The store must be non-null, since its getters are called immediately; every field
     * getCurrentStore restores is written here under the same key.
     */
    public void setCurrentStore(Store store) {
        this.currentStore = store;
        this.spEditor.putInt("current_store_id", this.currentStore.getId());
        this.spEditor.putString("current_store_name", this.currentStore.getName());
        this.spEditor.putInt("current_store_state", this.currentStore.getState());
        // String.valueOf turns a double such as 5.0 into "5.0", which getCurrentStore parses back
        // to the same value.
        this.spEditor.putString("current_store_freight", String.valueOf(this.currentStore.getFreight()));
        this.spEditor.putString("current_store_free_price", String.valueOf(this.currentStore.getFreePrice()));
        this.spEditor.putString("current_store_open_time", this.currentStore.getOpenTime());
        this.spEditor.putString("current_store_close_time", this.currentStore.getCloseTime());
        this.spEditor.putString("current_store_phone", this.currentStore.getPhone());
        this.spEditor.putString("current_store_contacts", this.currentStore.getContacts());
        this.spEditor.putString("current_store_addr", this.currentStore.getAddr());
        this.spEditor.putString("current_store_nim_accid", this.currentStore.getNimAccountId());
        this.spEditor.putLong("current_store_working_at", this.currentStore.getWorkingAt());
        this.spEditor.putString("current_store_stop_reason", this.currentStore.getStopReason());
        // commit writes synchronously, so the saved store is on disk before this method returns.
        this.spEditor.commit();
    }
}
