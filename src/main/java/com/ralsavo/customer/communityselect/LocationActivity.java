/*
 * Screen that finds nearby communities from the device's location and lists them. On creation it
 * binds the views and then starts locateCommunities, which checks that GPS is on before asking the
 * shared LocationManager for the first page of communities near the current coordinate. Results go
 * into one list that is shared with the RecyclerView adapter. loadMoreCommunities appends later
 * pages, using the paging state kept from the last reply. The menu and buttons lead to search,
 * manual province selection and store application. The back key finishes the screen, or asks for a
 * second press to exit the app when no community has been chosen yet.
 */
package com.ralsavo.customer.communityselect;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsavo.common.network.response.ServiceResponseForPagedCommunity;
import com.ralsavo.common.network.response.ZJServerError;
import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.DDLog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.applystore.ApplyStoreActivity;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.models.Community;
import com.ralsavo.customer.models.CommunityPaged;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;

import java.util.ArrayList;

public class LocationActivity extends BaseActivity {

    public static final String TAG = "LocationActivity";

    @Bind(R.id.location_search_layout)
    LinearLayout mSearchLayout;

    @Bind(R.id.location_status_layout)
    LinearLayout mStatusLayout;

    @Bind(R.id.location_status_textview)
    TextView mStatusTextView;

    @Bind(R.id.location_communities_recycler_view)
    RecyclerView mCommunityRecyclerView;

    /**
     * The most recent page reply, or null before the first successful reply. loadMoreCommunities
     * reads its hasMore, next start and size.
     */
    private CommunityPaged mPagedCommunity;

    /**
     * The same list object is handed to the adapter, so it is changed in place and then announced
     * with notifyDataSetChanged rather than replaced.
     */
    private ArrayList<Community> mCommunityList;

    private RecyclerView.Adapter mCommunityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before init, because locateCommunities touches mStatusLayout and
        // mStatusTextView.
        ButterKnife.bind(this);

        // init runs before setUpViews, so the first locateCommunities call happens while
        // mCommunityAdapter is still null. That is why it guards the notify call.
        init();
        setUpViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_location;
    }

    private void init() {

        mCommunityList = new ArrayList<>();
        locateCommunities();
    }

    private void setUpViews() {

        mCommunityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommunityAdapter = new CommunityAdapter(this, mCommunityList);
        mCommunityRecyclerView.setAdapter(mCommunityAdapter);

        // This button is looked up by hand, not through Butterknife, and opens the store
        // application screen.
        Button btnApplyStore = (Button) findViewById(R.id.btnApplyStore);
        btnApplyStore.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                startActivity(new Intent(LocationActivity.this,
                        ApplyStoreActivity.class));
            }
        });
    }

    @OnClick(R.id.location_search_layout)
    void enterSearch() {
        Intent intent = new Intent(this, LocationSearchActivity.class);
        startActivity(intent);
    }

    private void buildDialogNoGPS() {
        new MaterialDialog.Builder(this)
                .content("打开“定位服务”来允许在家点点确定您的位置，在家点点需要获取您的位置信息，以便定位到您所在的小区")
                .positiveText("确定")
                .negativeText("取消")
                .backgroundColorRes(R.color.whole_white)
                .contentColorRes(R.color.text_view_text)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        // Opens the system location settings. GPS is not re-checked afterwards, so
                        // the user must tap the status row again.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 根据坐标定位
     */
    @OnClick(R.id.location_status_layout)
    void locateCommunities() {

        //检查GPS是否打开
        LocationManager lm = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        boolean ok;
        // isProviderEnabled can throw SecurityException without location permission. In that case
        // the user is told to search manually, and nothing else changes.
        try{
            ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch (SecurityException e){
            Utils.showToast("无法获取到gps访问权限，请手动搜索小区！");
            DDLog.d(TAG, "LocationManager.isProviderEnabled throws exception: " + e.toString());
            return;
        }
        if(!ok){
            buildDialogNoGPS();
            return;
        }

        // The row stays disabled until one of the two callbacks re-enables it, so taps while a
        // request is pending cannot start a second lookup.
        mStatusLayout.setEnabled(false);
        mStatusTextView.setText(this.getString(R.string.location_locating));


        // Old results are cleared before the request, so a failed lookup leaves an empty list
        // rather than stale communities.
        mCommunityList.clear();
        if (mCommunityAdapter != null) mCommunityAdapter.notifyDataSetChanged();


        // Always requests the first page, offset 0 with 15 items. Later pages come from
        // loadMoreCommunities.
        com.ralsavo.customer.models.LocationManager.getInstance().locateCommunityByCoordinate(0, 15, new Response.Listener<ServiceResponseForPagedCommunity>() {
            @Override
            public void onResponse(ServiceResponseForPagedCommunity response) {

                mStatusLayout.setEnabled(true);

                // A null response only re-enables the row, and the status text keeps saying it is
                // locating.
                if (response != null) {
                    mStatusTextView.setText(LocationActivity.this.getString(R.string.location_locate_success));

                    mPagedCommunity = new CommunityPaged(response);
                    mCommunityList.addAll(mPagedCommunity.getList());
                    mCommunityAdapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                mStatusLayout.setEnabled(true);

                mStatusTextView.setText(LocationActivity.this.getString(R.string.location_locate_failed));

                // Only server errors show a message. Other Volley errors only change the status
                // text. The isFinishing check avoids a toast for a screen that is closing.
                if (error != null && error instanceof ZJServerError) {
                    ZJServerError serverError = (ZJServerError) error;
                    if (!isFinishing())
                        Utils.showToast(serverError.getMessage());
                }
            }
        });
    }

    /**
     * Does nothing until a first page has arrived or once the last page reports no more. Each
     * reply replaces mPagedCommunity, so the next call continues from where that page ended.
     */
    public void loadMoreCommunities() {
        if (mPagedCommunity != null && mPagedCommunity.hasMore()) {
            com.ralsavo.customer.models.LocationManager.getInstance()
                    .locateCommunityByCoordinate(
                            mPagedCommunity.getNextStart(),
                            mPagedCommunity.getSize(),
                            new Response.Listener<ServiceResponseForPagedCommunity>() {
                                @Override
                                public void onResponse(ServiceResponseForPagedCommunity response) {
                                    if (response != null) {
                                        mPagedCommunity = new CommunityPaged(response);
                                        mCommunityList.addAll(mPagedCommunity.getList());
                                        mCommunityAdapter.notifyDataSetChanged();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (error != null && error instanceof ZJServerError) {
                                        ZJServerError serverError = (ZJServerError) error;
                                        if (!isFinishing())
                                            Utils.showToast(serverError.getMessage());
                                    }
                                }
                            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_location, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored. Only the manual-location item is claimed as handled
        // here.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.location_manual_location:
                UmengEventManager.clickChooseCommunity(this);
                Intent intent = new Intent(this, ActivityProvinceSelect.class);
                startActivity(intent);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){

            // Once a named community has been chosen, back simply closes this screen instead of
            // asking to exit the app.
            if(com.ralsavo.customer.models.LocationManager.getInstance().getCurrentCommunity() != null && com.ralsavo.customer.models.LocationManager.getInstance().getCurrentCommunity().getName() != null){
                finish();
            }else{
                // Two presses within 2000 ms exit. For example, a press at time t shows the hint
                // and records t, and a press at t+1500 then finishes and ends the process. A press
                // at t+2500 would show the hint again.
                if((System.currentTimeMillis()-exitTime) > 2000){
                    Toast.makeText(getApplicationContext(), "再按一次退出在家点点", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                }else {
                    finish();
                    System.exit(0);
                }

            }

            // The back key is consumed in every branch, so the default back handling never runs
            // for it.
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
