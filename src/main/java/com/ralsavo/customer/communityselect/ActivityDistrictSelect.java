/*
 * Lists the districts of one city on the left and, for the selected district, its stores on the
 * right, then switches the app to the store the user taps. The city id arrives as an intent extra.
 * refresh loads the districts and auto-clicks the first one, and each district click sends a
 * store-list request whose result is kept in a field. A store click reads that kept result by
 * position, makes the store the current community and store, and restarts the main screen as a
 * fresh task.
 */
package com.ralsavo.customer.communityselect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.common.network.response.ServiceResponseForStore;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.im.IMManager;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.City;
import com.ralsavo.customer.models.Community;
import com.ralsavo.customer.models.District;
import com.ralsavo.customer.models.LocationManager;
import com.ralsavo.customer.models.Store;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.utils.Utils;

public class ActivityDistrictSelect extends ActivityManualLocation {
    /**
     * Intent extra key for the city whose districts are listed; the province screen sets it.
     */
    public static final String CITY_ID = "city_id";
    private int nCityID = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to 0, which is still sent as the city id in the district
        // request.
        nCityID = getIntent().getIntExtra(CITY_ID, 0);

        refresh();
    }

    /**
     * Replaces the district list with the server's answer. On error or failure the list is left as
     * it was and the message is shown as a toast.
     */
    public void refresh() {
        JRGetDistrictList.Send send = new JRGetDistrictList.Send();
        send.city_id = nCityID;

        final JRGetDistrictList jrsend = new JRGetDistrictList(send);
        final Dialog dialog = Utils.showLoadingDialog(this);
        JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(JsonRequest jr) {
                dialog.dismiss();

                // A null recv leaves the current rows in place, and nothing is auto-selected.
                if (jrsend.recv != null) {
                    adapterItem.clear();

                    for (JRGetDistrictList.District district : jrsend.recv.items) {
                        Item item = new Item(district.name, district.id);
                        adapterItem.add(item);
                    }

                    adapterItem.notifyDataSetChanged();

                    // Selecting the first district loads its stores, so the right pane is filled
                    // without a tap.
                    clickFirstOfItemList();
                }
            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
                Utils.showToast(message);
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                Utils.showToast(message);
            }
        });
        HttpUtil.getRequestQueue().add(jor);
    }

    /**
     * Latest store-list request. onSubItemClick reads its recv so that a tapped row maps to the
     * same store record the list was built from. It is replaced on every district click, so until
     * the new response arrives recv is null and store taps are ignored.
     */
    private JRGetStoreList jrGetStoreList;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < adapterItem.getCount()) {
            adapterItem.setSelecItem(position);
            adapterItem.notifyDataSetChanged();

            JRGetStoreList.Send send = new JRGetStoreList.Send();
            send.district_id = ((Item) adapterItem.getItem(position)).code;
            // One page from offset 0 with up to 500 stores; no further pages are requested.
            send.offset = 0;
            send.size = 500;

            jrGetStoreList = new JRGetStoreList(send);
            final Dialog dialog = Utils.showLoadingDialog(this);
            JsonObjectRequest jor = jrGetStoreList.buildJsonRequest(new IOnResponseListener() {
                @Override
                public void onSucceed(JsonRequest jr) {
                    dialog.dismiss();

                    if (jrGetStoreList.recv != null) {
                        // Rows are added in the order of recv.items, which keeps a row's position
                        // equal to its index in jrGetStoreList.recv.items.
                        adapterSubItem.clear();

                        for (JRGetStoreList.Store store : jrGetStoreList.recv.items) {
                            adapterSubItem.add(
                                    new SubItem(store.name, store.id));
                        }

                        adapterSubItem.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String message) {
                    dialog.dismiss();
                    Utils.showToast(message);
                }

                @Override
                public void onFailed(String message) {
                    dialog.dismiss();
                    Utils.showToast(message);
                }
            });
            HttpUtil.getRequestQueue().add(jor);
        }
    }

    @Override
    public void onSubItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (jrGetStoreList != null && jrGetStoreList.recv != null &&
                jrGetStoreList.recv.items != null &&
                position >= 0 && position < jrGetStoreList.recv.items.size()) {
            //存在合理的接收数据
            JRGetStoreList.Store store = jrGetStoreList.recv.items.get(position);

            // The community is built from the store record: the store's id and name become the
            // community's id and name, and city and district come from the same record.
            Community community = new Community(store.id, store.name, null,  null);
            community.setCity(new City(store.city_id, store.city_name));
            community.setDistrict(new District(store.area_id, store.area_name));

            LocationManager locationManager = LocationManager.getInstance();
            // The cart is cleared only when the community actually changes, so picking the current
            // one again keeps its contents. The comparison runs before setCurrentCommunity, so it
            // still sees the old community.
            if (community.getId() != locationManager.getCurrentCommunity().getId()) {
                CartManager.getInstance().clear();
                locationManager.setCurrentCommunity(community);
            }

            final Dialog dialog = Utils.showLoadingDialog(ActivityDistrictSelect.this,"正在切换小店...");
            // The loading dialog is closed on every response, but only a non-null store switches
            // screens. A null response leaves the user on this page.
            locationManager.getStoreByCommunity(community.getId(), new Response.Listener<ServiceResponseForStore>() {
                @Override
                public void onResponse(ServiceResponseForStore serviceResponseForStore) {
                    if (serviceResponseForStore != null) {
                        Store store = new Store(serviceResponseForStore);
                        StoreManager.getInstance().setCurrentStore(store);

                        Intent intent = new Intent(ActivityDistrictSelect.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK drops the whole back stack, including the
                        // province screen, so the main screen becomes the only activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                        // The greeting is requested only for a logged-in account.
                        if (AccountManager.getInstance().hasLoggedIn()) {
                            IMManager.getInstance().getLoginGreetingMsg();
                        }
                    }


                    Utils.cancelLoadingDialog(dialog);
                }
            });

            // The analytics event fires right after the store request is queued, without waiting
            // for its answer, and reads the name from LocationManager after the community was set.
            UmengEventManager.selectCommunityByArea(this, locationManager.getCompleteCommunityName());

        }
    }
}
