/*
 * Hosts the main screen: a five-tab bottom bar whose fragments are all added once to one
 * container, then shown or hidden in a single transaction per switch. At creation it checks for a
 * forced update, loads the saved community and fetches its store, and queues evaluation screens
 * for unrated orders; with no saved community it opens community selection and finishes. Bar
 * clicks, EventBus events, the static GotoTab, push extras and new intents all switch tabs through
 * clickOnTab, which keeps mCurrentTab and lastTABS in step. Store data reloads when the saved
 * community changes on resume or connectivity returns after a loss, and hasShowStoreStopActivity
 * limits the store-stopped screen to once per community.
 */
package com.ralsavo.customer;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.ralsavo.customer.abandoned.ddbox.BoxMainActivity;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.customer.feature.express.ExpressActivity;
import com.ralsavo.customer.feature.im.IMManager;
import com.ralsavo.customer.feature.order.OrderDetailsActivity;
import com.ralsavo.customer.feature.order.OrderEvaluationActivity2;
import com.ralsavo.customer.feature.store.StoreStopActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerFrontPage;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.mvp.presenter.home.IMainPresenter;
import com.ralsavo.customer.mvp.presenter.home.impl.MainPresenterImpl;
import com.ralsavo.customer.mvp.view.home.IMainView;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.ralsavo.customer.views.BadgeView;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.views.dialog.DialogCallback;
import com.dorrivio.common.models.OnCartNumChangeListener;
import com.dorrivio.common.models.OrderDetails;
import com.dorrivio.common.models.Store;
import com.dorrivio.common.network.NetworkUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCheckCommunity;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.network.response.RespStore;
import com.dorrivio.common.network.response.RespUpdateInfo;
import com.dorrivio.common.utils.LogP;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the listener for the home and cart fragments, as the cart-count listener and as the view
 * its presenter reports unevaluated orders to.
 */
public class MainActivity extends BaseActivity implements HomeFragment.OnHomeInteractionListener
        , CartFragment.OnCartInteractionListener, OnCartNumChangeListener, IMainView {

    /**
     * Request code for the evaluation screens; onActivityResult matches on it to chain to the next
     * unrated order.
     */
    public static final int REQUEST_EVALUATE_ORDER = 0x0;
    public static final String START_MAINACTIVITY_LOGIN = "START_MAINACTIVITY_LOGIN";

    /**
     * Set at the start of onCreate and cleared in onDestroy, so it is non-null only while an
     * activity is alive.
     */
    public static MainActivity instance = null;

    /**
     * Static so other code can reach the tab fragments; createFragments replaces all five each
     * time it runs.
     */
    public static HomeFragment homeFragment;
    public static SupermarketFragment supermarketFragment;
    public static PinHaoHuoFragment pinHaoHuoFragment;
    public static CartFragment cartFragment;
    public static MeFragment meFragment;

    private LinearLayout layoutTab;
    private AnimationDrawable mAnimationDrawable;
    private List<OrderDetails> orderDetailList = new ArrayList<>();
    /**
     * Walks orderDetailList; created in onGetNotEvaluatedOrderList and advanced once per returning
     * evaluation screen, so it stays null until the first list arrives.
     */
    private Iterator orderIterator;
    private ImageView mOrderRemindView;

    private IMainPresenter iMainPresenter;

    public static final String TAG = "MainActivity";

    /**
     * Logs rather than throws when no activity is alive, so callers must handle a null return.
     */
    public static MainActivity getInstance() throws IllegalStateException {
        if (null == instance) {
            LogP.d(TAG, "MainActivity.getInstance returns null");
        }
        return instance;
    }

    /**
     * Posts the switch to the UI thread, and re-checks instance inside the Runnable because the
     * activity may be destroyed before it runs.
     */
    public static void GotoTab(final TABS tab) {
        if (null != MainActivity.instance) {
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (instance != null)
                        MainActivity.instance.clickOnTab(tab);
                }
            });
        }
    }

    /**
     * Each constant's value is its index into the tab view lists, the icon arrays and
     * fragmentTabs, so the order must match the bar layout.
     */
    public enum TABS {
        HOME(0),
        SUPERMARKET(1),
        PINHAOHUO(2),
        CART(3),
        ME(4);

        private int type;

        TABS(int value) {
            this.type = value;
        }

        /**
         * Any integer outside 0 to 4 falls back to HOME; for example 7 gives HOME.
         */
        public static TABS getFromInteger(int tab) {
            TABS tabs = HOME;
            switch (tab) {
                case 0:
                    tabs = HOME;
                    break;
                case 1:
                    tabs = SUPERMARKET;
                    break;
                case 2:
                    tabs = PINHAOHUO;
                    break;
                case 3:
                    tabs = CART;
                    break;
                case 4:
                    tabs = ME;
                    break;
            }
            return tabs;
        }

        public int getValue() {
            return this.type;
        }
    }

    /**
     * Bounds every tab loop and the position check in clickOnTab; it must equal the number of TABS
     * constants and fragments.
     */
    private final int TABSIZE = 5;

    /**
     * Unselected and selected icon arrays, both indexed by tab value; clickOnTab swaps between
     * them.
     */
    private int[] mTabIcons = {R.mipmap.tab_home_default, R.mipmap.tab_supermarket_default, R.mipmap.tab_pin_default,
            R.mipmap.tab_cart_default, R.mipmap.tab_me_default};
    private int[] mTabSelectedIcons = {R.mipmap.tab_home_selected, R.mipmap.tab_supermarket_selected, R.mipmap.tab_pin_selected,
            R.mipmap.tab_cart_selected, R.mipmap.tab_me_selected};

    /**
     * Filled in tab order by initViews and createFragments, so index i belongs to the tab with
     * value i.
     */
    private ArrayList<ImageView> imageViewTabs = new ArrayList<>();
    private ArrayList<TextView> textViewTabs = new ArrayList<>();
    private ArrayList<LinearLayout> layoutTabs = new ArrayList<>();
    private ArrayList<DDTabFragment> fragmentTabs = new ArrayList<>();

    private BadgeView mCartGoodsNumView;
    private int mCartGoodsNum = 0;
    /**
     * Filled with screen x and y of the cart badge each time getCartLocation runs.
     */
    private int[] mCartTabLocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the static instance is available to anything triggered
        // during base-class setup.
        instance = this;
        super.onCreate(savedInstanceState);

        iMainPresenter = new MainPresenterImpl(this);
        // Registration lets onEvent receive Event posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        checkForceUpdate();
        // May start community selection and finish this activity when no community is saved.
        initCommunity();
        initIM();
        // Must run before any tab switch, because clickOnTab indexes the view and fragment lists
        // that this builds.
        initViews();
        checkStoreIsStopped();
        getUnevaluatedOrder();

        // Records the starting connectivity so the receiver can tell when a network comes back
        // after being lost.
        if (NetworkUtils.isNetworkConnected(this)) {
            isNetworkLost = false;
        } else {
            isNetworkLost = true;
            ViewUtils.showToast(getString(R.string.network_unavailable));
        }

        // Both receivers stay registered until onDestroy unregisters them.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(mPushMessageReceiver, mPushMessageFilter);

        if (ManagerAccount.getInstance().hasLoggedIn()) {
            IMManager.getInstance().getIMFriendsList();
        }

        // Called only for its side effect of creating the singleton early.
        ManagerFrontPage.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Intent intent = getIntent();
        // The login flag is only cleared here; nothing else in this method reads it.
        boolean isRestartByLogin = intent.getBooleanExtra(START_MAINACTIVITY_LOGIN, false);
        if (isRestartByLogin) {
            getIntent().removeExtra(START_MAINACTIVITY_LOGIN);
        }
    }

    /**
     * Also resets the current tab's icon to its unselected image and hides or shows that icon
     * along with the bar.
     */
    public void showBottomLayout(boolean flag) {
        layoutTab.setVisibility(flag ? View.VISIBLE : View.GONE);
        imageViewTabs.get(mCurrentTab.getValue()).setImageResource(mTabIcons[mCurrentTab.getValue()]);
        imageViewTabs.get(mCurrentTab.getValue()).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        layoutTab = (LinearLayout) findViewById(R.id.layoutTab);
        imageViewTabs.add((ImageView) findViewById(R.id.imageViewHome));
        imageViewTabs.add((ImageView) findViewById(R.id.imageViewSuperMarket));
        imageViewTabs.add((ImageView) findViewById(R.id.imagePinHaoHuo));
        imageViewTabs.add((ImageView) findViewById(R.id.imageViewCart));
        imageViewTabs.add((ImageView) findViewById(R.id.imageViewMe));
        imageViewTabs.add((ImageView) findViewById(R.id.imageViewMe));

        textViewTabs.add((TextView) findViewById(R.id.textViewHome));
        textViewTabs.add((TextView) findViewById(R.id.textViewSuperMarket));
        textViewTabs.add((TextView) findViewById(R.id.textViewPinHaoHuo));
        textViewTabs.add((TextView) findViewById(R.id.textViewCart));
        textViewTabs.add((TextView) findViewById(R.id.textViewMe));
        textViewTabs.add((TextView) findViewById(R.id.textViewMe));

        // Badge hangs on the cart icon's layout; onCartNumberRefresh sets its text and visibility.
        mCartGoodsNumView = new BadgeView(this, (View) findViewById(R.id.rlayoutImageCart));
        mCartGoodsNumView.setTextColor(Color.WHITE);// 字体颜色
        mCartGoodsNumView.setBadgePosition(2);// 显示的位置
        mCartGoodsNumView.setBadgeBackgroundColor(Color.RED);// 背景颜色
        mCartGoodsNumView.setTextSize(12);// 字体大小
        mCartGoodsNumView.setBadgeMargin(0, 2);// 位置偏移

        mOrderRemindView = (ImageView)findViewById(R.id.image_order_remind);

        createFragments();
    }

    /**
     * Only logged-in accounts are asked; the presenter answers through onGetNotEvaluatedOrderList.
     */
    private void getUnevaluatedOrder() {
        //判断账号是否已经登陆
        if (ManagerAccount.getInstance().hasLoggedIn()) {
            iMainPresenter.getNotEvaluatedOrders();
        }
    }

    private void initIM() {
        // 注册自定义消息类型
        IMManager.getInstance();
        IMManager.registerCustomIMNotification();
    }

    /**
     * Keeps the saved community in mCommunity, which later store requests and the resume check
     * compare against.
     */
    private void initCommunity() {
        RespCommunity community = SharedPreferencesHelper.getInstance().getCommunity();
        if (null != community) {
            mCommunity = community;
            checkCommunityChangedOnLaunch();
        } else {
            forceSelectCommunity();
        }
    }

    /**
     * Opens community selection and closes this screen, so the user cannot stay here without a
     * community.
     */
    private void forceSelectCommunity() {
        LocationActivity.start(MainActivity.this, false);
        finish();
    }

    /**
     * A true isResult makes the code ask whether to switch away from the saved community:
     * confirming opens community selection, declining loads the current store. Any other parsed
     * answer loads the store at once; a parse failure does nothing and a network error only shows
     * a toast.
     */
    private void checkCommunityChangedOnLaunch() {
        ManagerLocation.getInstance().checkCommunityByCoordinate(new JsonRequest.OnResponseListener<RespCheckCommunity>() {

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
            }

            @Override
            public void onParseSucceed(RespCheckCommunity response) {
                if (null != response && response.isResult()) {
                    String mCommunityName = mCommunity.getName();
                    String content = "您当前已不在" + mCommunityName + "小区" + "\n" + "是否要切换到附近小区";
                    ViewUtils.showDialogNotitle(MainActivity.this, content, "不了，谢谢", "我要切换", new DialogCallback() {
                        @Override
                        public void confirm() {
                            LocationActivity.start(MainActivity.this);
                        }

                        @Override
                        public void cancel() {
                            getStoreInfoByCommunity();
                        }
                    });

                } else {
                    getStoreInfoByCommunity();
                }

            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast("获取小区信息失败");
            }
        });
    }

    /**
     * Reacts only when both communities exist and their ids differ, for example after a different
     * community is picked in community selection.
     */
    private void checkCommunityChangedOnResume() {
        RespCommunity community = SharedPreferencesHelper.getInstance().getCommunity();
        if (null != community && null != mCommunity && community.getId() != mCommunity.getId()) {
            if (ManagerAccount.getInstance().hasLoggedIn()) {
                IMManager.getInstance().getIMFriendsList();
            }
            mCommunity = community;
            getStoreInfoByCommunity();
            // Clearing both stopped-store flags lets the stopped screens appear again for the new
            // community's store.
            hasShowStoreStopActivity = false;
            supermarketFragment.hasShownClosedActivity = false;

        }
    }

    /**
     * Fetches the store for mCommunity and, unless the activity is paused, stores it as current,
     * shows the stopped screen once if needed, refreshes the fragments and re-applies the current
     * tab. An id of 0 or less, or a parse failure, sends the user back to community selection.
     */
    private void getStoreInfoByCommunity() {
        JRAPIImpl.getInstance().getStoreInfoByCommunity(mCommunity.getId(), new JsonRequest.OnResponseListener<RespStore>() {

            @Override
            public void onParseSucceed(RespStore response) {
                if (!isActivityPaused) {
                    if (null != response && response.getId() > 0) {
                        Store store = new Store(response);
                        ManagerStore.getInstance().setCurrentStore(store);
                        if (store.isStopped() && !hasShowStoreStopActivity) {
                            hasShowStoreStopActivity = true;
                            startActivity(StoreStopActivity.class);
                        }
                        refreshAllFragments();
                        // Passing true re-shows the current tab's fragment without firing onShow
                        // or onHide again.
                        clickOnTab(mCurrentTab.getValue(), true);
                    } else {
                        forceSelectCommunity();
                        ViewUtils.showToast("服务器返回小店ID无效!请重新选择小店");
                    }
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (null != header) {
                    ViewUtils.showToast(header.msg);
                }
                forceSelectCommunity();
            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast(message);
            }
        });
    }

    public void clickOnTab(int pos) {
        clickOnTab(pos, false);
    }

    public void clickOnTab(TABS tab) {
        clickOnTab(tab.getValue(), false);
    }

    /**
     * Null until the first switch; clickOnTab compares against it to ignore repeat taps on the
     * same tab.
     */
    private TABS lastTABS;

    /**
     * Positions outside 0..TABSIZE-1 are ignored. So is a position equal to the last selected tab
     * unless initial is true, so onShow and onHide fire only on a real change. initial=true still
     * switches, but it skips those callbacks.
     */
    private void clickOnTab(int pos, boolean initial) {
        // For example pos 5 or -1 returns at once with nothing changed.
        if (pos < 0 || pos >= TABSIZE) {
            return;
        }
        if (!initial && lastTABS != null && lastTABS.getValue() == pos) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        for (int i = 0; i < TABSIZE; i++) {
            if (i == pos) {
                imageViewTabs.get(pos).setImageResource(mTabSelectedIcons[pos]);
                textViewTabs.get(pos).setTextColor(getResources().getColor(R.color.main_tab_name_selected));
                // A fragment is shown and notified only once isAdded() reports it attached.
                if (fragmentTabs.get(pos).isAdded()) {
                    fragmentTransaction.show(fragmentTabs.get(pos));
                    if (!initial) {
                        fragmentTabs.get(pos).onShow();
                    }
                }
            } else {
                imageViewTabs.get(i).setImageResource(mTabIcons[i]);
                textViewTabs.get(i).setTextColor(getResources().getColor(R.color.main_tab_name_unselected));
                if (fragmentTabs.get(i) != null && fragmentTabs.get(i).isAdded()) {
                    fragmentTransaction.hide(fragmentTabs.get(i));
                    if (!initial) {
                        fragmentTabs.get(i).onHide();
                    }
                }
            }
        }

        mCurrentTab = TABS.getFromInteger(pos);
        // Opening the ME tab hides the order reminder dot.
        if (mCurrentTab == TABS.ME) {
            updateOrderRemindView();
        }
        // Allows commit even after state is saved, so a switch from an async callback does not
        // throw; the switch may be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();

        lastTABS = TABS.getFromInteger(pos);
    }

    /**
     * Builds all five fragments and adds them to one container in a single transaction, so later
     * switches only show and hide.
     */
    private void createFragments() {

        homeFragment = new HomeFragment();
        supermarketFragment = new SupermarketFragment();
        pinHaoHuoFragment = new PinHaoHuoFragment();
        cartFragment = new CartFragment();
        meFragment = new MeFragment();
        // Clearing avoids stacking old fragments in front of the new ones when this runs again.
        if (fragmentTabs.size() != 0) {
            fragmentTabs.clear();
        }
        fragmentTabs.add(homeFragment);
        fragmentTabs.add(supermarketFragment);
        fragmentTabs.add(pinHaoHuoFragment);
        fragmentTabs.add(cartFragment);
        fragmentTabs.add(meFragment);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.add(R.id.layoutMainContent, supermarketFragment);
        fragmentTransaction.add(R.id.layoutMainContent, pinHaoHuoFragment);
        fragmentTransaction.add(R.id.layoutMainContent, cartFragment);
        fragmentTransaction.add(R.id.layoutMainContent, meFragment);
        // Home is added last, placing it on top in the container.
        fragmentTransaction.add(R.id.layoutMainContent, homeFragment);
        fragmentTransaction.commitAllowingStateLoss();


        // Each tab layout click logs an analytics event, except the PinHaoHuo tab, and switches
        // tabs; PinHaoHuo and Me first require a login and open the login screen otherwise.
        View.OnClickListener clicklistener = new SafeOnClickListener(this) {

            @Override
            public void onSafeClick(View v) {
                int id = v.getId();
                if (id == R.id.layoutHome) {
                    MobclickAgent.onEvent(MainActivity.this, "home");
                    clickOnTab(TABS.HOME.getValue());
                } else if (id == R.id.layoutSuperMarket) {
                    MobclickAgent.onEvent(MainActivity.this, "shop");
                    clickOnTab(TABS.SUPERMARKET.getValue());

                } else if (id == R.id.layoutPinHaoHuo) {
                    if (ManagerAccount.getInstance().hasLoggedIn()) {
                        clickOnTab(TABS.PINHAOHUO.getValue());
                    } else {
                        LoginActivity.start(MainActivity.this);
                    }

                } else if (id == R.id.layoutCart) {
                    MobclickAgent.onEvent(MainActivity.this, "cart");
                    clickOnTab(TABS.CART.getValue());
                } else if (id == R.id.layoutMe) {
                    MobclickAgent.onEvent(MainActivity.this, "myprofile");
                    if (ManagerAccount.getInstance().hasLoggedIn()) {
                        clickOnTab(TABS.ME.getValue());
                    } else {
                        LoginActivity.start(MainActivity.this);
                    }
                }
            }
        };
        if (layoutTabs.size() != 0) {
            layoutTabs.clear();
        }
        layoutTabs.add((LinearLayout) findViewById(R.id.layoutHome));
        layoutTabs.add((LinearLayout) findViewById(R.id.layoutSuperMarket));
        layoutTabs.add((LinearLayout) findViewById(R.id.layoutPinHaoHuo));
        layoutTabs.add((LinearLayout) findViewById(R.id.layoutCart));
        layoutTabs.add((LinearLayout) findViewById(R.id.layoutMe));

        for (int i = 0; i < TABSIZE; i++) {
            layoutTabs.get(i).setOnClickListener(clicklistener);
        }

        // Selects the starting tab, HOME by default; lastTABS is still null, so the switch goes
        // through.
        clickOnTab(mCurrentTab);
    }

    /**
     * PinHaoHuo is left out of the refresh.
     */
    public void refreshAllFragments() {
        homeFragment.onRefresh();
        supermarketFragment.onRefresh();
        cartFragment.onRefresh();
        meFragment.onRefresh();
    }

    /**
     * Only the Me fragment is refreshed on each resume.
     */
    private void refreshFromOnResume() {
        meFragment.onRefresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void setToolbar() {
    }

    /**
     * Push data rides on the launch intent as an int "type" and a string "extra"; both are removed
     * once read so a later resume does not act on them again.
     */
    private void checkStartFromPush() {
        Intent intent = getIntent();
        if (intent != null) {
            int type = intent.getIntExtra("type", 0);
            intent.removeExtra("type");
            LogP.d(TAG, "type = " + type);
            // A missing type reads as 0 and means nothing to do.
            if (type == 0) {
                return;
            }
            String extra = intent.getStringExtra("extra");
            intent.removeExtra("extra");

            LogP.d(TAG, "extra = " + extra);
            switch (type) {
                // Type 2 shows the ME tab and its order list; types 3 and 8 open order details for
                // the id in extra; types 9 and 20001 need a login first.
                case 2:
                    clickOnTab(TABS.ME);
                    meFragment.viewOrders();
                    break;
                case 3:
                case 8:
                    OrderDetailsActivity.start(this, extra);
                    break;
                case 9: {
                    if (!ManagerAccount.getInstance().hasLoggedIn()) {
                        LoginActivity.start(this);
                    } else {
                        Intent startintent = new Intent(this, ExpressActivity.class);
                        startActivity(startintent);
                    }
                    break;
                }
                case 20001: {
                    if (!ManagerAccount.getInstance().hasLoggedIn()) {
                        LoginActivity.start(this);
                    } else {
                        Intent startintent = new Intent(this, BoxMainActivity.class);
                        startActivity(startintent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Pairs with onCreate: clears the static instance, unregisters both receivers and leaves
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        unregisterReceiver(mReceiver);
        unregisterReceiver(mPushMessageReceiver);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the community check may reload the store before the other refreshes run
        // and the push extras are acted on.
        checkCommunityChangedOnResume();
        onCartNumberRefresh();
        refreshFromOnResume();
        // Set by the connectivity receiver when a network returned while this screen was paused.
        if (needRefreshAfterNetworkSwitch) {
            refreshStoreAfterNetworkSwitch();
        }
        checkStartFromPush();
    }

    /**
     * Each CLICK_ON_TAB event maps to one tab; a login success fetches orders that still need an
     * evaluation.
     */
    public void onEvent(Event event) {
        switch (event) {
            case CLICK_ON_TAB_HOME:
                clickOnTab(TABS.HOME);
                break;
            case CLICK_ON_TAB_SUPERMARKET:
                clickOnTab(TABS.SUPERMARKET);
                break;
            case CLICK_ON_TAB_PINDIANHUO:
                clickOnTab(TABS.PINHAOHUO);
                break;
            case CLICK_ON_TAB_CART:
                clickOnTab(TABS.CART);
                break;
            case CLICK_ON_TAB_ME:
                clickOnTab(TABS.ME);
                break;
            case LOGIN_SUCCESS_EVENT:
                getUnevaluatedOrder();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shared by the three store fetches so the stopped screen opens at most once until a community
     * change resets it.
     */
    private boolean hasShowStoreStopActivity = false;

    /**
     * Uses the community from ManagerLocation and only checks whether the store is stopped; unlike
     * the other store fetches it does not set the current store.
     */
    private void checkStoreIsStopped() {
        JRAPIImpl.getInstance().getStoreInfoByCommunity(ManagerLocation.getInstance().getCurrentCommunity().getId(), new JsonRequest.OnResponseListener<RespStore>() {

            @Override
            public void onParseSucceed(RespStore response) {
                if (!isActivityPaused) {
                    Store store = null;
                    if (response != null) {
                        store = new Store(response);
                        if (store.isStopped() && !hasShowStoreStopActivity) {
                            hasShowStoreStopActivity = true;
                            startActivity(StoreStopActivity.class);
                        }
                    }
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (null != header) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast(message);
            }
        });
    }

    @Override
    public int[] getCartLocation() {
        // A new array each call, so callers may keep the result.
        mCartTabLocation = new int[2];
        mCartGoodsNumView.getLocationOnScreen(mCartTabLocation);
        return mCartTabLocation;
    }

    @Override
    public void onCartNumberIncrement() {
        onCartNumberRefresh();
    }

    @Override
    public void onCartNumberDecrement() {
        onCartNumberRefresh();
    }

    @Override
    public void onCartNumberRefresh() {
        // The badge shows the total goods count when it is above 0; for example 3 shows "3", and 0
        // hides it and resets mCartGoodsNum to 0.
        int totalCount = ManagerCart.getInstance().getGoodsTotalCount();
        if (totalCount > 0) {
            mCartGoodsNum = totalCount;
            mCartGoodsNumView.setText("" + mCartGoodsNum);
            mCartGoodsNumView.show();
        } else {
            mCartGoodsNum = 0;
            mCartGoodsNumView.hide();
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;

    // 验证双击退出 提示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms exits: a press at 10000 sets exitTime, one at
            // 11500 (1500 ms later) saves the cart and exits, while a press exactly 2000 ms later
            // still exits since the test is strictly greater.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ViewUtils.showToast("再按一次退出在家点点");
                exitTime = System.currentTimeMillis();
            } else {
                ManagerCart.getInstance().saveGoodsMap();
                ZJApplication.getInstance().exitApplication();

            }
            // Returning true consumes every back press, so the activity is never finished the
            // default way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onEnterSupermarket() {
        clickOnTab(TABS.SUPERMARKET.getValue());
    }

    /**
     * Any broadcast on the push action shows the order reminder dot unless ME is showing, and has
     * the Me fragment reload its order counts.
     */
    private class PushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateOrderRemindView();
            meFragment.getOrdersCount();
        }
    }
    /**
     * Connectivity changes: when a network is available again after being lost, the store reloads
     * now, or on the next resume if paused; losing the network only sets isNetworkLost.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && isNetworkLost) {
                    if (isActivityPaused) {
                        needRefreshAfterNetworkSwitch = true;
                    } else {
                        refreshStoreAfterNetworkSwitch();
                    }
                } else if (info == null || !info.isAvailable()) {
                    isNetworkLost = true;
                }
            }

        }

    };

    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
    private TABS mCurrentTab = TABS.HOME;
    private RespCommunity mCommunity = null;
    private RespUpdateInfo mUpdateResponse = null;
    /**
     * Used only by the forced-update dialog: opens the update URL in a viewer, shows a toast with
     * the URL when no app can open it, then finishes this activity either way.
     */
    private MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
        @Override
        public void onPositive(MaterialDialog dialog) {
            String uriStr = mUpdateResponse.getUrl();
            try {
                Uri uri = Uri.parse(uriStr);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ViewUtils.showToast("找不到可以打开网页：" + uriStr + "的浏览器。请填写到浏览器里面手动打开。");
            }
            finish();
        }
    };


    /**
     * isNetworkLost is cleared only by a successful store reload after reconnecting.
     */
    private boolean isNetworkLost = false;
    private boolean needRefreshAfterNetworkSwitch = false;

    /**
     * Reloads the store for the saved community after connectivity returns; with no saved
     * community, or a null response, it sends the user to community selection. Unlike
     * getStoreInfoByCommunity it does not check the store id or re-apply the current tab.
     */
    private void refreshStoreAfterNetworkSwitch() {
        RespCommunity community = SharedPreferencesHelper.getInstance().getCommunity();
        if (null != community) {
            JRAPIImpl.getInstance().getStoreInfoByCommunity(community.getId(), new JsonRequest.OnResponseListener<RespStore>() {

                @Override
                public void onParseSucceed(RespStore response) {
                    if (!isActivityPaused) {
                        Store store = null;
                        if (null != response) {
                            store = new Store(response);
                            ManagerStore.getInstance().setCurrentStore(store);
                            if (store.isStopped() && !hasShowStoreStopActivity) {
                                hasShowStoreStopActivity = true;
                                startActivity(StoreStopActivity.class);
                            }
                            refreshAllFragments();
                            isNetworkLost = false;
                        } else {
                            forceSelectCommunity();
                        }
                    }
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    if (null != header) {
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String message) {
                    ViewUtils.showToast(message);
                }
            });
        } else {
            forceSelectCommunity();
        }
    }

    /**
     * Only a non-zero update_avaliable with force_update 1 shows the server's own non-cancelable
     * dialog; every other parsed answer, or a parse failure, hands over to the library's update
     * check. A network error only shows a toast.
     */
    private void checkForceUpdate() {
        JRAPIImpl.getInstance().getVersionUpdateInfo(new JsonRequest.OnResponseListener<RespUpdateInfo>() {
            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                UmengUpdateAgent.update(ZJApplication.getContext());
            }

            @Override
            public void onParseSucceed(RespUpdateInfo response) {
                mUpdateResponse = response;
                if (mUpdateResponse == null) {
                    UmengUpdateAgent.update(ZJApplication.getContext());
                } else {
                    int isAvaliable = mUpdateResponse.getUpdate_avaliable();
                    if (isAvaliable == 0) {
                        UmengUpdateAgent.update(ZJApplication.getContext());
                    } else {
                        if (mUpdateResponse.getForce_update() == 1) {
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this)
                                    .title(mUpdateResponse.getTitle())
                                    .content(mUpdateResponse.getContent())
                                    .positiveText("立即更新")
                                    .callback(callback)
                                    .cancelable(false);
                            builder.show();
                        } else {
                            UmengUpdateAgent.update(ZJApplication.getContext());
                        }
                    }
                }
            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast(message);
            }
        });
    }

    private PushMessageReceiver mPushMessageReceiver = new PushMessageReceiver();
    private IntentFilter mPushMessageFilter = new IntentFilter("com.ralsavo.customer.push.receive_message");

    public void updateOrderRemindView() {
        // Leaving ME does not call this, so the dot stays hidden until the next push broadcast
        // shows it.
        if (mCurrentTab == TABS.ME) {
            mOrderRemindView.setVisibility(View.GONE);
        } else {
            mOrderRemindView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is replaced by the new orders and the iterator restarts over it. The first order opens
     * an evaluation screen, and onActivityResult opens the next one each time one returns,
     * whatever its resultCode.
     */
    @Override
    public void onGetNotEvaluatedOrderList(List<OrderDetails> list) {
        orderDetailList.clear();
        orderDetailList.addAll(list);
        orderIterator = orderDetailList.iterator();
        if (orderIterator.hasNext()){
            OrderEvaluationActivity2.fastStartActivityForResult(this, (OrderDetails) orderIterator.next(), REQUEST_EVALUATE_ORDER);
        }
    }

    /**
     * Any non-negative "condition" extra switches to HOME; a missing one reads as -1 and is
     * ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int condition = intent.getIntExtra("condition", -1);
        if (condition >= 0) {
            clickOnTab(TABS.HOME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancel, moves on to the next unrated order until the iterator is
        // exhausted.
        if (requestCode == REQUEST_EVALUATE_ORDER && orderIterator.hasNext()){
            OrderEvaluationActivity2.fastStartActivityForResult(this,(OrderDetails)orderIterator.next(),REQUEST_EVALUATE_ORDER);
        }
    }
}
