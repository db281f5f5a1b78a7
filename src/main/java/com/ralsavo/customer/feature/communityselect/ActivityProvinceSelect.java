/*
 * First picking step, with provinces on the left and the cities of the chosen province on the
 * right. refresh loads provinces and auto-clicks the first. That click runs onItemClick, which
 * loads the cities of the tapped province. Tapping a city opens ActivityDistrictSelect with that
 * city's id and this screen's request code, where the community is finally chosen.
 */
package com.ralsavo.customer.feature.communityselect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.JRGetCityList;
import com.ralsavo.customer.jr.JRGetProvinceList;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class ActivityProvinceSelect extends ActivityManualLocation {
    /**
     * Read from the launching intent, 0 by default, and passed on unchanged to
     * ActivityDistrictSelect both as an extra and as the result request code.
     */
    private int mRequestCode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
        mRequestCode = getIntent().getIntExtra("request_code",0);
    }

    /**
     * Provinces become Items of name and id, replacing the left list, then the first is
     * auto-clicked. A null response changes nothing, and failures dismiss the dialog and show a
     * toast.
     */
    public void refresh() {
        final Dialog dialog = ViewUtils.showLoadingDialog(this);
        JRAPIImpl.getInstance().getProvinceList(new JsonRequest.OnResponseListener<JRGetProvinceList.Province[]>() {
            @Override
            public void onParseSucceed(JRGetProvinceList.Province[] receive) {
                dialog.dismiss();
                if (receive != null) {
                    adapterItem.clear();
                    for (JRGetProvinceList.Province province : receive) {
                        Item item = new Item(province.name, province.id);
                        adapterItem.add(item);
                    }
                    adapterItem.notifyDataSetChanged();
                    clickFirstOfItemList();
                }
            }
            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                dialog.dismiss();
                if (header != null) {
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

    /**
     * Unlike ActivityDistrictSelect it has no range check of its own; it relies on the base
     * listener, which calls it only for positions inside adapterItem.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapterItem.setSelecItem(position);
        adapterItem.notifyDataSetChanged();
        int provinceid = ((Item) adapterItem.getItem(position)).code;
        final Dialog dialog = ViewUtils.showLoadingDialog(this);
        // A null city array leaves the previous cities on the right; failures only show a toast.
        JRAPIImpl.getInstance().getCityList(provinceid, new JsonRequest.OnResponseListener<JRGetCityList.City[]>() {
            @Override
            public void onParseSucceed(JRGetCityList.City[] receive) {
                dialog.dismiss();
                if (receive != null) {
                    adapterSubItem.clear();
                    for (JRGetCityList.City city : receive) {
                        SubItem subitem = new SubItem(city.name, city.id);
                        adapterSubItem.add(subitem);
                    }
                    adapterSubItem.notifyDataSetChanged();
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                dialog.dismiss();
                if (header != null) {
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

    /**
     * The SubItem code is the city id set in onItemClick, which ActivityDistrictSelect reads
     * through CITY_ID.
     */
    public void onSubItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityDistrictSelect.class);
        intent.putExtra("request_code",mRequestCode);
        intent.putExtra(ActivityDistrictSelect.CITY_ID, ((SubItem) adapterSubItem.getItem(position)).code);
        startActivityForResult(intent,mRequestCode);
    }

}
