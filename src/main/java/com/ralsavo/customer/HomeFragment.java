package com.ralsavo.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.customer.feature.goods.SearchGoodsActivity;
import com.ralsavo.customer.feature.home.EasyAdapterHelper;
import com.ralsavo.customer.feature.home.item.InfoHeader;
import com.ralsavo.customer.feature.home.item.ItemFooter;
import com.ralsavo.customer.feature.home.item.ItemFuncNav;
import com.ralsavo.customer.feature.home.item.ItemSegGoods;
import com.ralsavo.customer.feature.home.item.ItemSegTitle;
import com.ralsavo.customer.feature.im.IMContactsActivity;
import com.ralsavo.customer.feature.im.IMManager;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.JRGetDdboxStatus;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerDebugHost;
import com.ralsavo.customer.models.manager.ManagerGood;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.VersionUtils;
import com.ralsavo.customer.views.BadgeView;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.AdapterBase;
import com.dorrivio.common.models.Announcement;
import com.dorrivio.common.models.ComfortLife;
import com.dorrivio.common.models.DebugHost;
import com.dorrivio.common.models.ExclusiveRecommend;
import com.dorrivio.common.models.OnLoadMoreListener;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespAnnouncement;
import com.dorrivio.common.network.response.RespHomeBody;
import com.dorrivio.common.network.response.RespPagedActivity;
import com.dorrivio.common.network.response.RespPagedAnnouncement;
import com.dorrivio.common.network.response.RespStore;

import java.util.ArrayList;
import java.util.List;

/**
 * A Tab of MainActivity, extends from DDTabFragment.
 * Shows the store header, promotions and goods segments of the home page.
 */
public class HomeFragment extends DDTabFragment implements OnLoadMoreListener {
    private static final String TAG = "HomeFragment";

    /*
        title of this fragment
     */
    @Bind(R.id.main_toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.host_switcher_spinner) TextView tvHost;

    @Bind(R.id.fragment_title) TextView tvTitle;

    @Bind(R.id.main_toolbar_title_arrow_down) ImageView ivDown;
    @Bind(R.id.supermarket_message) ImageView ivMessage;
    @Bind(R.id.supermarket_goods_search) ImageView ivSearch;

    @Bind(R.id.badgeView) BadgeView mIMBadgeView;

    @Bind(R.id.home_hot_goods_recycler_view) PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    RecyclerView mActualRecyclerView;

    private View view;

    /*
        this is list of store goods shown in the page
     */
    private AdapterBase adapterBase;
    private InfoHeader infoHeader;
    /**
     * This raw list holds mixed item types: header, nav, titles, comfort life entries, goods
     * segments and footer.
     */
    private ArrayList mGoodsList;
    int bgBadge;


    private ExclusiveRecommend mExclusiveRecommend;
    private ItemSegGoods<RespStoreGood> segGoodsHot = new ItemSegGoods<RespStoreGood>();
    private ItemSegGoods<RespStoreGood> segGoodsRecommend = new ItemSegGoods<RespStoreGood>();
    private ItemSegGoods<RespStoreGood> segGoodsNew = new ItemSegGoods<RespStoreGood>();
    private List<ComfortLife> listComfortLife = new ArrayList<>();

    @Bind(R.id.fragment_toolbar) RelativeLayout rlHead;
    @Bind(R.id.fh_tv_head_bg) TextView tvHeadBg;
    @Bind(R.id.imageViewBg) ImageView imageViewBg;
    private IMManager.NewMsgObserver newMsgObserver = new IMManager.NewMsgObserver() {
        @Override
        public void OnNewMsgComing() {
            refreshMsgBadgeView();
        }
    };


    public interface OnHomeInteractionListener {
        void onEnterSupermarket();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start of the fragment reloads both the body and the header.
        refresh();
    }

    /*
     * Create the view of this fragment by Android system.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        bgBadge = getResources().getColor(R.color.bg_badge_yellow);
        initTitleStyle();

        // Colour 0 makes the toolbar background fully transparent, so only tvHeadBg's alpha
        // controls how visible it is. Being clickable lets it consume touches instead of passing
        // them to the list beneath.
        rlHead.setBackgroundColor(0);
        rlHead.setClickable(true);

        setHasOptionsMenu(true);

        init();

        // The host switcher is shown and wired only in debug versions.
        if (VersionUtils.isDebugVersion()) {
            ManagerDebugHost.initialize();

            mSwitchHost = (TextView) view.findViewById(R.id.host_switcher_spinner);
            mSwitchHost.setVisibility(View.VISIBLE);
            mSwitchHost.setEnabled(true);
            mSwitchHost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSwitchHostDialog();
                }
            });
        }

        bgBadge = getResources().getColor(R.color.bg_badge_yellow);
        EasyAdapterHelper.getInstance();

        return view;
    }

    private void initTitleStyle(){
        mToolbarTitle.setTextColor(Color.WHITE);
        tvTitle.setTextColor(Color.WHITE);
        tvHost.setTextColor(Color.WHITE);

        ivDown.setImageResource(R.drawable.icon_home_address_arrow_white);
        ivMessage.setImageResource(R.mipmap.message_icon_white);
        ivSearch.setImageResource(R.mipmap.search_white);

        mIMBadgeView.setBadgeBackgroundColor(bgBadge);
    }

    private void init(){
        // Set the refresh listener of PTR Recycler View.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refresh();
            }
        });
        // Before the body arrives, the list holds only the header and the nav item, so the top of
        // the page can show on its own.
        infoHeader = new InfoHeader();
        mGoodsList = new ArrayList();
        mGoodsList.add(infoHeader);
        mGoodsList.add(new ItemFuncNav());


        adapterBase = new AdapterBase(getActivity(), mGoodsList);

        /*
        Notice here, the recycler view is wrapped, the actual one is returned by "getRefreshableView()".
        Adapter and layout manager must be set on the actual recycler view.
         */
        mActualRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mActualRecyclerView.setAdapter(adapterBase);
        mActualRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Fade in the title background while scrolling down the first 140dp.
        mActualRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This holds the list's current vertical scroll offset, read again on every scroll,
            // so it follows the list when the adapter is replaced in
            // refillHotAndRecommendListWithHeader.
            private float totalY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalY = recyclerView.computeVerticalScrollOffset();
                // The ratio is pixels scrolled over 140dp in pixels. At a density where dp2px(140)
                // is 420, scrolling 210 px gives alpha 0.5. Past the 140dp mark, alpha is set to 1
                // only once, while it is still below 1, so later scrolls don't reset it each
                // frame.
                if (totalY/ViewUtils.dp2px(140)<=1) {
                    showBg(totalY / ViewUtils.dp2px(140));
                } else if(tvHeadBg.getAlpha()<1) {
                    showBg(1);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The toolbar is hidden while the user pulls and shown again when the pull resets. Other
        // pull states leave it as it is.
        mPullToRefreshRecyclerView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                switch (state){
                    case RESET :
                        showTitleView();
                        break;
                    case PULL_TO_REFRESH:
                        hideTitleView();
                        break;
                }
            }
        });
    }

    /**
     * Banners, announcement and store info are three independent requests. Each one writes one
     * part of infoHeader and redraws, so they may finish in any order. Banners are requested as
     * page 0, size 20, and replace the header's data only when the response has a non-null list.
     */
    private void refreshHeader(){
        JRAPIImpl.getInstance().getBanners(0, 20, new JsonRequest.OnResponseListener<RespPagedActivity>() {
            @Override
            public void onParseSucceed(RespPagedActivity response) {
                if (response != null && response.getList() != null) {
                    infoHeader.pagedActivity = response;
                    adapterBase.notifyDataSetChanged();
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String msg) {
                ViewUtils.showToast(msg);
            }
        });

        // The current store must already be set, because its id is read directly.
        JRAPIImpl.getInstance().getAnnouncement(ManagerStore.getInstance().getCurrentStore().getId(), new JsonRequest.OnResponseListener<RespPagedAnnouncement>() {
            @Override
            public void onParseSucceed(RespPagedAnnouncement receive) {
                // An empty or missing announcement list clears the shown text. The redraw happens
                // only if there was text to clear.
                if (receive == null || receive.getList() == null || receive.getList().size() == 0){
                    if (infoHeader.strAnnouncement != null) {
                        infoHeader.strAnnouncement = null;
                        adapterBase.notifyDataSetChanged();
                    }
                    return;
                }
                Announcement mAnnouncement = new Announcement((RespAnnouncement)receive.getList().get(0));
                // Empty content, null content or the literal text "null" returns early, so any
                // announcement shown before stays on screen.
                if (mAnnouncement.getContent() == null || mAnnouncement.getContent().equals("") || mAnnouncement.getContent().equals("null")){
                    return;
                }

                infoHeader.strAnnouncement = mAnnouncement.getContent();
                adapterBase.notifyDataSetChanged();
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String msg) {
                ViewUtils.showToast(msg);
            }
        });

        // Store info is looked up by the current community's id, not the store id used by the
        // other two requests.
        JRAPIImpl.getInstance().getStoreInfoByCommunity(ManagerLocation.getInstance().getCurrentCommunity().getId(), new JsonRequest.OnResponseListener<RespStore>() {
            @Override
            public void onParseSucceed(RespStore receive) {
                if (receive == null){
                    return;
                }

                // showBox is true only when the value is exactly 1. Any other value hides it.
                if (receive.getShowBox() == 1) {
                    infoHeader.showBox = true;
                    refreshDdboxStatus();
                }else{
                    infoHeader.showBox = false;
                }

                adapterBase.notifyDataSetChanged();
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String msg) {
                ViewUtils.showToast(msg);
            }
        });
    }

    /**
     * The box tile opens the screen for the user's box permission: 0 apply, 1 applying, 2 the box,
     * 3 had. Without a login it stays -1 and the tile opens the login.
     */
    private void refreshDdboxStatus() {
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            return;
        }
        JRAPIImpl.getInstance().getDdboxStatus(new JsonRequest.OnResponseListener<JRGetDdboxStatus.DdboxStatus>() {
            @Override
            public void onParseSucceed(JRGetDdboxStatus.DdboxStatus status) {
                if (status != null) {
                    infoHeader.ddboxStatus = status.type;
                    adapterBase.notifyDataSetChanged();
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String msg) {
                ViewUtils.showToast(msg);
            }
        });
    }

    /**
     * Body and header requests are all asynchronous. Calling the body first does not make its
     * response arrive first.
     */
    public void refresh() {
        refreshHomeBody();
        refreshHeader();
    }

    /*
        @see DDTabFragment
     */
    public void onShow(){
        // Showing the tab redraws the current list without a reload and updates the unread badge.
        adapterBase.notifyDataSetChanged();

        refreshMsgBadgeView();
    }

    /*
        @see DDTabFragment
     */
    public void onRefresh(){
        refresh();
    }

    /*
        @see DDTabFragment
     */
    public void onHide() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    TextView mSwitchHost;

    private void refreshHomeBody() {
        JRAPIImpl.getInstance().getHomeBody(ManagerStore.getInstance().getCurrentStore().getId(), new JsonRequest.OnResponseListener<RespHomeBody>() {
            @Override
            public void onParseSucceed(RespHomeBody respHomeBody) {
                onLoadHomeBody(respHomeBody);
                // refresh() also runs from onStart and onRefresh without a pull. onRefreshComplete
                // is therefore called only when a pull is in progress. The toolbar is shown again
                // because the pull hid it.
                if(mPullToRefreshRecyclerView.isRefreshing()){
                    mPullToRefreshRecyclerView.onRefreshComplete();
                    showTitleView();
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if(mPullToRefreshRecyclerView.isRefreshing()){
                    mPullToRefreshRecyclerView.onRefreshComplete();
                    showTitleView();
                }
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String msg) {
                if(mPullToRefreshRecyclerView.isRefreshing()){
                    mPullToRefreshRecyclerView.onRefreshComplete();
                    showTitleView();
                }
                ViewUtils.showToast(msg);
            }
        });
    }

    private void showTitleView() {
        rlHead.setVisibility(View.VISIBLE);
        tvHeadBg.setVisibility(View.VISIBLE);
    }

    private void hideTitleView(){
        rlHead.setVisibility(View.GONE);
        tvHeadBg.setVisibility(View.GONE);
    }

    private void showBg(float alpha){
        tvHeadBg.setAlpha(alpha);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * All section holders are cleared first, so a null response or one with missing parts leaves
     * nothing from the previous load. The list is always rebuilt afterwards.
     */
    private void onLoadHomeBody(RespHomeBody response) {
        mExclusiveRecommend = null;
        listComfortLife.clear();
        segGoodsHot.clear();
        segGoodsRecommend.clear();
        segGoodsNew.clear();

        if (response != null && response.getExclusiveRecommend() != null) {
            mExclusiveRecommend = response.getExclusiveRecommend();

            if (!mExclusiveRecommend.todayIsUsed()) {
                ManagerGood.getInstance().setExclusiveAvailable(true);
            } else {
                ManagerGood.getInstance().setExclusiveAvailable(false);
            }
        }else{
            ManagerGood.getInstance().setExclusiveAvailable(false);
        }

        // Each entry is copied through the ComfortLife constructor rather than added directly.
        if (response != null && response.getComfortLife() != null && response.getComfortLife().size() != 0) {
            for (ComfortLife comfortlife : response.getComfortLife()) {
                listComfortLife.add(new ComfortLife(comfortlife));
            }
        }

        if (response != null && response.getHot() != null) {
            for (RespStoreGood respGood : response.getHot()) {
                segGoodsHot.add(respGood);
            }
        }

        if (response != null && response.getRecommend() != null) {
            for (RespStoreGood respGood : response.getRecommend()) {
                segGoodsRecommend.add(respGood);
            }
        }

        if (response != null && response.getNewgoods() != null) {
            for (RespStoreGood respGood : response.getNewgoods()) {
                segGoodsNew.add(respGood);
            }
        }

        refillHotAndRecommendListWithHeader();
    }

    /**
     * The list order is fixed: header, nav, exclusive recommendation, comfort life, recommend,
     * new, hot, footer. A section title is added only when its section has items. Each goods
     * segment goes in as one list entry holding all of its goods.
     */
    private void refillHotAndRecommendListWithHeader() {
        mGoodsList.clear();
        // The same infoHeader instance is re-added, so the banner, announcement and store
        // responses that write into its fields still reach the shown list.
        mGoodsList.add(infoHeader);
        mGoodsList.add(new ItemFuncNav());

        if (mExclusiveRecommend != null) {
            mGoodsList.add(mExclusiveRecommend);
        }

        if (listComfortLife != null && listComfortLife.size() != 0) {
            mGoodsList.add(new ItemSegTitle(R.mipmap.home_icon_special_item, "舒适生活"));
            mGoodsList.addAll(listComfortLife);
        }

        if (segGoodsRecommend != null && segGoodsRecommend.size() != 0) {
            mGoodsList.add(new ItemSegTitle(R.mipmap.home_icon_recommend, "掌柜推荐"));
            mGoodsList.add(segGoodsRecommend);
        }

        if (segGoodsNew != null && segGoodsNew.size() != 0) {
            mGoodsList.add(new ItemSegTitle(R.mipmap.home_icon_newgoods, "小店上新"));
            mGoodsList.add(segGoodsNew);
        }

        if (segGoodsHot != null && segGoodsHot.size() != 0) {
            mGoodsList.add(new ItemSegTitle(R.mipmap.home_icon_hot, "小店热卖"));
            mGoodsList.add(segGoodsHot);
        }

        mGoodsList.add(new ItemFooter());

        // A fresh adapter is set on the actual recycler view on each rebuild. The field must be
        // reassigned because onShow and onResume notify through adapterBase.
        adapterBase = new AdapterBase(getActivity(), mGoodsList);
        mActualRecyclerView.setAdapter(adapterBase);
        adapterBase.notifyDataSetChanged();


        // The background image becomes visible only after the first home body load. It is never
        // hidden again here.
        if(imageViewBg.getVisibility() != View.VISIBLE){
            imageViewBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity topActivity = getActivity();
        if (topActivity != null) {
            // The observer is registered here and removed in onPause, so new-message callbacks
            // arrive only while the fragment is resumed.
            IMManager.getInstance().registerNewMsgObserver(newMsgObserver);
            refreshMsgBadgeView();
        }

        adapterBase.notifyDataSetChanged();

        mToolbarTitle.setText(ManagerLocation.getInstance().getCurrentCommunity().getName());
        mIMBadgeView.setVisibility(View.GONE);
        mIMBadgeView.setAlpha(1.0f);
        mIMBadgeView.setTextColor(Color.parseColor("#FF8808"));
    }

    @Override
    public void onPause() {
        super.onPause();

        IMManager.getInstance().unregisterNewMsgObserver(newMsgObserver);
    }

    private void refreshMsgBadgeView() {
        IMManager.getInstance().getUnreadMsgCount(new IMManager.UnreadedMsgCallBack() {
            @Override
            public void OnUnreadMsg(int count) {
                // unbind sets this field to null, so a callback that arrives late checks it first.
                if (mIMBadgeView != null) {
                    // A count of 0 hides the badge. Any other count is shown as its number.
                    if (count == 0) {
                        mIMBadgeView.setVisibility(View.GONE);
                    } else {
                        mIMBadgeView.setVisibility(View.VISIBLE);
                        mIMBadgeView.setText(count + "");
                    }
                }
            }
        });
    }

    @OnClick(R.id.layout_toolbar_title)
    void onClickToolbar() {
        // With an empty cart, the location screen opens at once. Otherwise a dialog first warns
        // that switching community clears the cart. Confirming saves the goods map before the
        // screen opens.
        if (ManagerCart.getInstance().getGoods().size() == 0) {
            LocationActivity.start(getActivity());
        } else {
            ViewUtils.buildDialog(getActivity())
                    .content("小心，切换小区会清空当前购物车")
                    .positiveText("确定")
                    .negativeText("取消")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ManagerCart.getInstance().saveGoodsMap();
                            LocationActivity.start(getActivity());
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    @OnClick(R.id.supermarket_goods_search)
    void onClickSearch() {
        MobclickAgent.onEvent(getActivity(), "c_search");
        Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.supermarket_im)
    void onClickSupermarketIm() {
        MobclickAgent.onEvent(getActivity(), "c_enterIM");
        // A user who is not logged in is sent to login instead of the contacts screen.
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), IMContactsActivity.class);
            startActivity(intent);
        }
    }

    /*
        the position of now selected host
     */
    private int debugHostPos = 0;

    //test api
    private void showSwitchHostDialog() {
        // If the debug host list has not loaded yet, a reload is started and nothing else happens.
        // The user has to tap again once it arrives.
        if(ManagerDebugHost.getInstance() == null) {
            ViewUtils.showToast("测试服务器配置还未获取到，正在再次获取，请稍等!");

            ManagerDebugHost.initialize();

            return;
        }

        final ArrayList<DebugHost> mHostList = ManagerDebugHost.getInstance().getRespDebugHost().getList();
        debugHostPos = Math.max(0, ManagerDebugHost.getInstance().getCurrentHostPos());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择Host");

        // Initiate host list
        final String items[] = new String[mHostList.size()];
        // A null host entry leaves its label null in the choice list.
        for(int i = 0; i < items.length; ++ i) {
            if(mHostList.get(i) != null) {
                items[i] = mHostList.get(i).getEnv();
            }
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The host is switched to debugHostPos only on confirm. On success, every fragment
                // is refreshed so data reloads from the new host.
                if(ManagerDebugHost.getInstance().setCurrentHostByPos(debugHostPos)) {
                    ViewUtils.showToast("Host 切换为: " + ManagerDebugHost.getInstance().getRespDebugHost().getList().get(debugHostPos).getDomainList().getApiOnline().getDomain());

                    if (MainActivity.instance != null){
                        MainActivity.instance.refreshAllFragments();
                    }
                }else{
                    ViewUtils.showToast("Host 切换失败！");
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        // The checked item comes from the manager's current position. debugHostPos starts at that
        // position (0 when none matches) when the dialog opens and changes when an item is tapped.
        builder.setSingleChoiceItems(items,  ManagerDebugHost.getInstance().getCurrentHostPos(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int itemIndex) {
                debugHostPos = itemIndex;
            }
        });

        builder.show();
    }
}
