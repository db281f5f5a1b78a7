/*
 * First step of the manual location picker: provinces on the left, and the cities of the selected
 * province on the right. Loading the provinces auto-clicks the first one so its cities appear.
 * Tapping a city opens ActivityDistrictSelect with that city's id.
 */
package com.ralsavo.customer.communityselect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.utils.Utils;

public class ActivityProvinceSelect extends ActivityManualLocation {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refresh();
    }

    public void refresh() {
        // The province request carries no parameters.
        final JRGetProvinceList jrsend = new JRGetProvinceList(new JRGetProvinceList.Send());

        final Dialog dialog = Utils.showLoadingDialog(this);
        JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(JsonRequest jr) {
                dialog.dismiss();

                // A null recv leaves the old rows and skips the auto-selection of the first
                // province.
                if (jrsend.recv != null) {
                    adapterItem.clear();

                    for (JRGetProvinceList.Province province : jrsend.recv.items) {
                        Item item = new Item(province.name, province.id);
                        adapterItem.add(item);
                    }

                    adapterItem.notifyDataSetChanged();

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
     * Has no bounds check of its own. It is reached only through the base listener, which has
     * already checked the position against adapterItem.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapterItem.setSelecItem(position);
        adapterItem.notifyDataSetChanged();

        JRGetCityList.Send send = new JRGetCityList.Send();
        send.province_id = ((Item) adapterItem.getItem(position)).code;
        // Each click uses its own local request, so every callback fills the city list from the
        // request it belongs to. With quick taps, the response that arrives last decides the list.
        final JRGetCityList jrsend = new JRGetCityList(send);

        final Dialog dialog = Utils.showLoadingDialog(this);
        JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(JsonRequest jr) {
                dialog.dismiss();

                if (jrsend.recv != null) {
                    adapterSubItem.clear();

                    // Row order follows recv.items, and each SubItem keeps the city id as its
                    // code.
                    for (JRGetCityList.City city : jrsend.recv.items) {
                        SubItem subitem = new SubItem(city.name, city.id);
                        adapterSubItem.add(subitem);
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

    @Override
    public void onSubItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityDistrictSelect.class);
        // The city id is read from the tapped adapter row, so the district screen loads that
        // city's districts. This screen stays below it in the back stack.
        intent.putExtra(ActivityDistrictSelect.CITY_ID, ((SubItem) adapterSubItem.getItem(position)).code);
        startActivity(intent);
    }
}
