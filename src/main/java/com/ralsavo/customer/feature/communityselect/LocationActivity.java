/*
 * Lists communities near the device's location, and offers a name search, a manual choice by
 * province and a store-application web page. onCreate reads the back-button flag, sets up the
 * views, then calls locateCommunities. That method checks whether the GPS provider is on and
 * either prompts the user to open location settings or refreshes the list. The refresh runs the
 * recycler view's load listener, which asks ManagerLocation for a page of communities and updates
 * the status text. The back key only closes the screen when a current community with a name
 * exists; otherwise a second press within two seconds ends the process.
 */
package com.ralsavo.customer.feature.communityselect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespActivity;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.network.response.RespPagedCommunity;
import com.dorrivio.common.utils.LogP;

public class LocationActivity extends BaseActivity {
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint, because the elapsed time is far above 2000 ms.
     */
    private long exitTime = 0;
    public final static String TAG = "LocationActivity";
    /**
     * Intent extra read in onCreate, where a missing value counts as true.
     */
    private static String EXTRA_SHOW_BACK_BTN = "extra_show_back_btn";
    @Bind(R.id.autoLoadPullToRefreshRecyclerView) AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView;
    @Bind(R.id.location_search_layout) LinearLayout mSearchLayout;
    @Bind(R.id.location_status_layout) LinearLayout mStatusLayout;
    @Bind(R.id.location_status_textview) TextView mStatusTextView;

    /**
     * Opens the screen with the back button shown.
     */
    public static void start(Context context){
        LocationActivity.start(context, true);
    }

    public static void start(Context context, boolean showBackBtn) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra(EXTRA_SHOW_BACK_BTN, showBackBtn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to true, so an Intent built without start() still shows the back button.
        boolean showBackBtn = getIntent().getBooleanExtra(EXTRA_SHOW_BACK_BTN, true);

        // This must be called before super.onCreate()
        // in order to set showBackBtn
        setShowBackBtnBeforeOnCreate(showBackBtn);

        super.onCreate(savedInstanceState);

        // setUpViews must run before locateCommunities, because refreshNew calls the load listener
        // that setUpViews installs.
        setUpViews();
        locateCommunities();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_location;
    }

    private void setUpViews() {
        Button apply = (Button) findViewById(R.id.btnApplyStore);
        apply.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                String url = UrlBuilder.buildApplyStoreUrl();
                // The title and description go to the web page screen together with the URL, which
                // is passed both as the page address and inside the RespActivity.
                RespActivity activity = new RespActivity("在家点点申请开店",
                        "全民创业，自己开店做老板，少量投资，前景广阔",
                        url);
                PromotionWebViewActivity.start(LocationActivity.this, "申请开店", url, activity);
            }
        });
        // 事件和Adapter绑定
        ViewHolderBuilder builder = new ViewHolderBuilder();
        // Each RespCommunity in the list is shown with ViewHolderStoreListItem.
        builder.putItemViewHolderRelation(RespCommunity.class, ViewHolderStoreListItem.class);
        autoLoadPullToRefreshRecyclerView.getAdapterBase().setViewHolderBuilder(builder);
        autoLoadPullToRefreshRecyclerView.setLoadDataListener(new AutoLoadPullToRefreshRecyclerView.LoadDataListener() {
            @Override
            public void loadData(final AutoLoadPullToRefreshRecyclerView recyclerView, int offset, int count, final AutoLoadPullToRefreshRecyclerView.OnLoadDataDoneListener onLoadDataListener) {
                // offset and count come from the recycler view's paging, so this one listener
                // serves both a fresh refresh and later pages that load automatically.
                ManagerLocation.getInstance().locateCommunityByCoordinate(offset, count, new JsonRequest.OnResponseListener<RespPagedCommunity>() {
                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                        // All three outcomes end the pull-to-refresh state, so the refresh
                        // indicator does not stay on after a response.
                        recyclerView.completePullToRefreshRecyclerView();
                        // header may be null; then no toast appears, but the failed status text is
                        // still set.
                        if (header != null) {
                            ViewUtils.showToast(header.msg);
                        }
                        mStatusTextView.setText(getString(R.string.location_locate_failed));
                    }

                    @Override
                    public void onParseSucceed(RespPagedCommunity data) {
                        // Results reach the adapter before the refresh ends, and the status
                        // reports success even when the page is empty.
                        onLoadDataListener.onLoadDataDone(data.getList());
                        recyclerView.completePullToRefreshRecyclerView();
                        mStatusTextView.setText(getString(R.string.location_locate_success));
                    }

                    @Override
                    public void onResponseError(String errorMsg) {
                        // A network error leaves the status text as it was, so it can keep showing
                        // the locating message.
                        recyclerView.completePullToRefreshRecyclerView();
                        ViewUtils.showToast(errorMsg);
                    }
                });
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
                                  try {
                                      // The catch covers devices with no activity for this action
                                      // and tells the user to open the settings by hand.
                                      Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                      startActivity(intent);
                                  }catch (ActivityNotFoundException e){
                                      ViewUtils.showToast("未能打开系统定位设置页面。请手动打开，并允许在家点点访问定位服务");
                                  }
                              }

                              @Override
                              public void onNegative(MaterialDialog dialog) {
                                  dialog.dismiss();
                              }
                          }

                ).show();
    }

    @OnClick(R.id.location_status_layout)
    void locateCommunities() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnable = false;
        try {
            // Without location permission this throws SecurityException; then neither the dialog
            // nor a refresh happens, and the user is told to search manually.
            gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch (SecurityException se){
            ViewUtils.showToast("无法获取到gps访问权限，请手动搜索小区！");
            LogP.d(TAG, "ManagerLocation.isProviderEnabled throws exception: " + se.toString());
            return;
        }

        // Only the GPS provider is checked; when it is off, the dialog appears and the current
        // list is left unchanged.
        if (!gpsEnable) {
            buildDialogNoGPS();
        }else{
            mStatusTextView.setText(getString(R.string.location_locating));
            autoLoadPullToRefreshRecyclerView.refreshNew();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_location, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler still runs, but its result is discarded: only the manual-location item
        // returns true.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        boolean result = false;
        if (id == R.id.location_manual_location) {
            UmengEventHelper.clickChooseCommunity(LocationActivity.this);
            Intent intent = new Intent(this, ActivityProvinceSelect.class);
            startActivity(intent);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only ACTION_DOWN of the back key is consumed; other keys and actions go to the base
        // class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // With a named current community, back just closes this screen; otherwise back is
            // handled as quitting the app.
            if(ManagerLocation.getInstance().getCurrentCommunity() != null
                    && ManagerLocation.getInstance().getCurrentCommunity().getName() != null){
                finish();
            }else{
                // Example: presses at t=10000 and t=11500 are 1500 ms apart, under 2000, so the
                // second one exits; a second press at t=12500 would show the hint again and reset
                // exitTime.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出在家点点",
                            Toast.LENGTH_SHORT);//SHORT与"LONG"两种
                    toast.show();
                    exitTime = System.currentTimeMillis();
                } else {
                    this.finish();
                    // System.exit ends the whole process, not only this activity.
                    System.exit(0);
                }
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
