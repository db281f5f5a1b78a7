/*
 * Lists the districts of one city on the left and the communities of the chosen district on the
 * right, then either returns the picked community to address editing or switches the app to that
 * community's store. onCreate reads the city id and calls refresh, which fills the left list and
 * auto-clicks its first row; that click runs onItemClick, which loads up to 500 communities and
 * keeps the response in storeListReceived. onSubItemClick reads from that same response by
 * position, so the right list and storeListReceived have to be filled from one response in the
 * same order. When switching, the current community and cart change before the store request is
 * sent, and a successful reply restarts the main screen.
 */
package com.ralsavo.customer.feature.communityselect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.feature.address.EditAddressActivity;
import com.ralsavo.customer.feature.im.IMManager;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.JRGetDistrictList;
import com.ralsavo.customer.jr.JRGetStoreList;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.Store;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCity;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.network.response.RespDistrict;
import com.dorrivio.common.network.response.RespStore;

public class ActivityDistrictSelect extends ActivityManualLocation {
    public final static String CITY_ID = "city_id";
    /**
     * City whose districts are requested; 0 when the extra is missing, and it is sent as is.
     */
    private int nCityID = 0;
    /**
     * Last store-list response; it is overwritten even when the response is null, which makes
     * every right-list click a no-op until a later load succeeds.
     */
    private JRGetStoreList.Receive storeListReceived = null;
    /**
     * Copied from ActivityProvinceSelect; 100 means the screen was opened from address editing.
     */
    private int mRequestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nCityID = getIntent().getIntExtra(CITY_ID, 0);
        // mRequestCode is read after this call, but it is only used when a community is clicked,
        // after onCreate returns.
        refresh();
        mRequestCode = getIntent().getIntExtra("request_code",0);
    }

    /**
     * Each district becomes an Item of name and id, replacing the left list. A null response
     * leaves both lists as they were. Every outcome dismisses the dialog, and failures show the
     * server message or error text as a toast.
     */
    public void refresh() {
        final Dialog dialog = ViewUtils.showLoadingDialog(this);
        JRAPIImpl.getInstance().getDistrictList(nCityID, new JsonRequest.OnResponseListener<JRGetDistrictList.District[]>() {
            @Override
            public void onParseSucceed(JRGetDistrictList.District[] receive) {
                dialog.dismiss();
                if (receive != null) {
                    adapterItem.clear();
                    for (JRGetDistrictList.District district : receive) {
                        Item item = new Item(district.name, district.id);
                        adapterItem.add(item);
                    }
                    adapterItem.notifyDataSetChanged();
                    clickFirstOfItemList();
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                dialog.dismiss();
                if(header!= null){
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String message) {
                dialog.dismiss();
                ViewUtils.showToast(message);
            }
        });

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < adapterItem.getCount()) {
            adapterItem.setSelecItem(position);
            adapterItem.notifyDataSetChanged();

            // code holds the district id stored by refresh.
            int district_id = ((Item) adapterItem.getItem(position)).code;
            // Only one page is requested, offset 0 and up to 500 entries; no further pages are
            // fetched.
            int offset = 0, size = 500;
            final Dialog dialog = ViewUtils.showLoadingDialog(this);
            JRAPIImpl.getInstance().getStoreList(district_id, offset, size, new JsonRequest.OnResponseListener<JRGetStoreList.Receive>() {
                @Override
                public void onParseSucceed(JRGetStoreList.Receive receive) {
                    dialog.dismiss();
                    storeListReceived = receive;
                    if (receive != null) {
                        adapterSubItem.clear();
                        for (RespCommunity store : receive.items) {
                            // The third argument marks whether the store is open for business;
                            // AdapterSubItem greys out rows where it is false.
                            adapterSubItem.add(new SubItem(store.name,store.id,store.isStoreInBussiness()));
                        }
                        adapterSubItem.notifyDataSetChanged();
                    }
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    dialog.dismiss();
                    if (header!= null){
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String message) {
                    dialog.dismiss();
                    ViewUtils.showToast(message);
                }
            });
        }
    }

    /**
     * The range check runs against storeListReceived, not the adapter, because the community data
     * is read from the response.
     */
    public void onSubItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (storeListReceived != null && storeListReceived.items != null && position >= 0 &&
                position < storeListReceived.items.size()) {
            // 转到所点击的小区对应的站点上去
            RespCommunity store = storeListReceived.items.get(position);
            // Only id and name are copied into the new community; city and district are then set
            // from the store's city and area fields.
            RespCommunity community = new RespCommunity(store.id,store.name,null,null);
            community.setCity(new RespCity(store.city_id,store.city_name));
            community.setDistrict(new RespDistrict(store.area_id,store.area_name));

            // In the address-editing case the community is handed back and the current community,
            // cart and store are left untouched.
            if(checkEnterFromEditAddress(community)){
                return;
            }
            ManagerLocation managerLocation = ManagerLocation.getInstance();
            // The cart is emptied only when the id differs; picking the current community again
            // keeps it. This happens before the store request, so the change stays even if that
            // request fails.
            if (community.getId() != managerLocation.getCurrentCommunity().getId()) {
                ManagerCart.getInstance().clear();
                managerLocation.setCurrentCommunity(community);
            }
            final Dialog dialog = ViewUtils.showLoadingDialog(this, "正在切换小店...");
            JRAPIImpl.getInstance().getStoreInfoByCommunity(community.getId(), new JsonRequest.OnResponseListener<RespStore>() {
                @Override
                public void onParseSucceed(RespStore respStore) {
                    // Logged on every parsed reply, including a null store.
                    MobclickAgent.onEvent(ActivityDistrictSelect.this,"c_changecommunity");
                    if (respStore != null) {
                        Store store = new Store(respStore);
                        ManagerStore.getInstance().setCurrentStore(store);

                        // The existing main screen is finished before a new one starts, so only
                        // one main screen, built for the new store, remains.
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }

                        Intent intent = new Intent(ActivityDistrictSelect.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        //登录状态下 提示　加入对应店铺群
                        if (ManagerAccount.getInstance().hasLoggedIn()) {
                            IMManager.getInstance().getLoginGreetingMsg();
                        }
                    }
                    // With a null store no navigation happens; the dialog is only cancelled and
                    // the user stays here.
                    ViewUtils.cancelLoadingDialog(dialog);
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    if (header!= null){
                        ViewUtils.showToast(header.msg);
                    }
                    ViewUtils.cancelLoadingDialog(dialog);
                }

                @Override
                public void onResponseError(String message) {
                    ViewUtils.showToast(message);
                    ViewUtils.cancelLoadingDialog(dialog);
                }
            });
            // Runs right after the request is sent, without waiting for its reply.
            UmengEventHelper.selectCommunityByArea(this,managerLocation.getCompleteCommunityName());
        }
    }

    /**
     * Returns true when the click was handled here. For request code 100 it starts
     * EditAddressActivity with the community under "edit_address_community" and finishes; any
     * other code returns false and the normal switch follows.
     */
    private boolean checkEnterFromEditAddress(RespCommunity community) {
        boolean isEnter = false;
        if(mRequestCode == 100){ //从编辑地址进入时，带着所选小区直接回到编辑地址页
            Intent intent = new Intent(this, EditAddressActivity.class);
            intent.putExtra("edit_address_community",community);
            startActivity(intent);
            finish();
            isEnter = true;
        }
        return isEnter;
    }

}
