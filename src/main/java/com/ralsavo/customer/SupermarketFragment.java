/*
 * Shows the supermarket tab: a vertical list of goods categories, a horizontal strip of
 * sub-categories that starts with an "all" entry, and a two-column grid of goods loaded page by
 * page through JRAPIImpl. The layout is inflated once and cached in rootView, so init, the
 * category request and the list listeners run only on the first onCreateView; later calls detach
 * the cached view and bind it again. Picking a category or a sub-category sets idCurrentCategory
 * and calls loadGoods, which drops a response if the selection changed in the meantime. onLoadMore
 * appends pages, static markers suppress an identical repeated page request, and the footer
 * appears once no pages remain. Lifecycle and tab callbacks refresh the cart count, the
 * unread-message badge and the store hours, and the first onShow checks whether the store is
 * closed.
 */
package com.ralsavo.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.customer.feature.goods.SearchGoodsActivity;
import com.ralsavo.customer.feature.home.item.ItemGood;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderGood;
import com.ralsavo.customer.feature.im.IMContactsActivity;
import com.ralsavo.customer.feature.im.IMManager;
import com.ralsavo.customer.StoreClosedActivity;
import com.ralsavo.customer.feature.suggest.SuggestActivity;
import com.ralsavo.customer.helper.ShopCartAnimHelper;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.ralsavo.customer.views.BadgeView;
import com.ralsavo.customer.views.RecyclerItemClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.models.GoodsCategory;
import com.dorrivio.common.models.OnLoadMoreListener;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.models.RespStoreGoodPaged;
import com.dorrivio.common.models.Store;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.network.response.RespPagedStoreGoods;
import com.dorrivio.common.network.response.RespStore;
import com.dorrivio.common.network.response.RespStoreCategory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * This fragment is passed to SupermarketGoodsAdapter in setUpView. Its onLoadMore fetches the next
 * page of goods for the current category.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SupermarketFragment extends DDTabFragment implements OnLoadMoreListener {
    public final static String TAG = "Supermarket";

    /**
     * 刷新 加载更多 重新刷新
     */
    public enum LoadType {
        /**
         * REFRESH reloads from offset 0 as many items as the adapter currently reports. LOADMORE
         * appends the next page. REFRESH_NEW starts over with the first LoadOnce items. loadGoods
         * uses this value to choose offset and size, and again to decide whether to clear
         * listGoods.
         */
        REFRESH, LOADMORE, REFRESH_NEW
    }

    private ArrayList<ItemGood> arrayListItemGood = new ArrayList<>();
    /**
     * Holds the last accepted page for the current category. It supplies the next start, the page
     * size and hasMore to loadGoods and onLoadMore, and it stays null until the first goods
     * response arrives.
     */
    private RespStoreGoodPaged pagedGoods;

    /**
     * 商品
     */
    private RecyclerView recyclerViewGoods;
    private SupermarketGoodsAdapter adapterGoods;
    /**
     * Backing list of the goods adapter. init creates it, and afterwards it is only cleared and
     * refilled in place, so the adapter keeps working on the same instance.
     */
    private ArrayList<ItemGood> listGoods;
    /**
     * Id sent with goods requests. It is the selected category's id, or a sub-category's id when
     * an entry other than the first is picked. It is -1 before categories load.
     */
    private int idCurrentCategory = -1;

    /**
     * 分类
     */
    private RecyclerView recyclerViewCategory;
    public GoodsCategoryAdapter adapterCategory;
    private ArrayList<GoodsCategory> listCategory;
    /**
     * Index in listCategory of the selected category, or -1 when none is selected. The
     * sub-category "all" entry uses it to go back to the parent category's id.
     */
    private int posCategoryLastSelected = -1;

    private RecyclerView recyclerviewSubCategory;
    private GoodsSubCategoryAdapter adapterSubCategory;
    private ArrayList<GoodsCategory.SubCategory> listSubCategory;
    /**
     * Synthetic entry with id -1, kept at index 0 of listSubCategory. Choosing it loads the parent
     * category instead of sending id -1.
     */
    private GoodsCategory.SubCategory subCategoryAll;
    private int posSubCategoryLastSelected = -1;

    /**
     * Cached inflated layout, reused across onCreateView calls so the lists, adapters and their
     * contents survive when the view is recreated.
     */
    private View rootView;
    private View viewFooter;
    private TextView textViewBusOpenAt, textViewBusCloseAt;

    /**
     * Set by moveToPosition when the target sub-category is beyond the visible range.
     * RecyclerViewListener clears it on the next scroll callback and then aligns that item to the
     * left edge.
     */
    private boolean move = false;

    private String categoryEvent;
    private String categoryName;
    private String subCategoryEvent;
    private String subCategoryName;

    @Bind(R.id.badgeView)
    BadgeView mIMBadgeView;
    @Bind(R.id.layout_toolbar_title)
    RelativeLayout layoutToolbarTitle;
    @Bind(R.id.main_toolbar_title)
    TextView textViewToolbarTitle;
    @Bind(R.id.main_toolbar_title_arrow_down)
    ImageView imageViewToolbarArrow;

    ShopCartAnimHelper animHelper;

    int bgBadge;
    int colorRed;

    /**
     * Page size used by REFRESH_NEW and as loadGoods' starting default.
     */
    private int LoadOnce = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance, with MainActivity's static instance as both
        // arguments. Every ItemGood built in loadGoods shares this helper.
        animHelper = new ShopCartAnimHelper(MainActivity.getInstance(), MainActivity.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and runs init. Later calls reuse rootView and
        // just redraw the goods list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_supermarket, null);

            setHasOptionsMenu(true);
            init();
        } else {
            adapterGoods.notifyDataSetChanged();
        }

        // A cached rootView may still be attached to the container of an earlier view. It must be
        // removed first, because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binding runs on every call, after the detach, so the @Bind fields point into rootView
        // and the click handlers are attached.
        ButterKnife.bind(this, rootView);

        bgBadge = getResources().getColor(R.color.bg_badge_yellow);
        colorRed = getResources().getColor(R.color.whole_primary_green);

        mIMBadgeView.setBadgeBackgroundColor(bgBadge);
        mIMBadgeView.setTextColor(Color.parseColor("#FF8808"));

        layoutToolbarTitle.setBackgroundColor(getResources().getColor(R.color.white));
        textViewToolbarTitle.setTextColor(getResources().getColor(R.color.text_view_text));
        imageViewToolbarArrow.setImageResource(R.drawable.icon_home_address_arrow_black);

        // Registered on each onCreateView and unregistered in onDestroyView, so onEvent receives
        // cart changes only while the view exists.
        EventBus.getDefault().register(this);

        return rootView;
    }


    /**
     * 初始化相关变量
     */
    private void init() {
        // Resets the selection state and creates the three backing lists before setUpView hands
        // them to adapters. The sub-category list starts with only the "all" entry. After that the
        // category request is sent.
        posCategoryLastSelected = -1;
        idCurrentCategory = -1;
        listCategory = new ArrayList<>();
        listGoods = new ArrayList<>();
        listSubCategory = new ArrayList<>();
        subCategoryAll = new GoodsCategory.SubCategory(-1, "全部");
        listSubCategory.add(subCategoryAll);
        setUpView(rootView);
        refreshListCategory();
    }

    /**
     * 设置视图
     *
     * @param parent
     */
    private void setUpView(View parent) {
        textViewBusOpenAt = (TextView) parent.findViewById(R.id.textViewBusOpenAt);
        textViewBusCloseAt = (TextView) parent.findViewById(R.id.textViewBusCloseAt);
        // Needs ManagerStore to already hold a current store; its open and close times fill the
        // business-hours labels.
        textViewBusOpenAt.setText(ManagerStore.getInstance().getCurrentStore().getOpenTime());
        textViewBusCloseAt.setText(ManagerStore.getInstance().getCurrentStore().getCloseTime());

        recyclerViewCategory = (RecyclerView) parent.findViewById(R.id.supermarket_category_recycler_view);
        adapterCategory = new GoodsCategoryAdapter(getActivity(), listCategory);
        recyclerViewCategory.setAdapter(adapterCategory);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewCategory.addOnItemTouchListener(new RecyclerItemClickListener(
                getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Touches at positions outside listCategory are ignored.
                if (position >= 0 && position < listCategory.size()) {

                    // Only the category names listed here map to a MobclickAgent event id. Any
                    // other name leaves categoryEvent empty and sends no event, while
                    // UmengEventHelper.selectCategory below runs for every name.
                    categoryEvent = "";
                    categoryName = listCategory.get(position).getName();
                    if (categoryName.equals("食品零食")) {
                        categoryEvent = "c_shipinlingshi";
                    } else if (categoryName.equals("饮料类")) {
                        categoryEvent = "c_yinliaolei";
                    } else if (categoryName.equals("冲饮类")) {
                        categoryEvent = "c_chongyinlei";
                    } else if (categoryName.equals("奶制品")) {
                        categoryEvent = "c_naizhipin";
                    } else if (categoryName.equals("酒品类")) {
                        categoryEvent = "c_jiupinlei";
                    } else if (categoryName.equals("家居清洁")) {
                        categoryEvent = "c_jiajuqingjie";
                    } else if (categoryName.equals("纸巾洗护")) {
                        categoryEvent = "c_zhijinxihu";
                    } else if (categoryName.equals("代购")) {
                        categoryEvent = "c_daigou";
                    }
                    if (!TextUtils.isEmpty(categoryEvent)) {
                        MobclickAgent.onEvent(getActivity(), categoryEvent);
                    }

                    UmengEventHelper.selectCategory(getActivity(),
                            listCategory.get(position).getName());
                    adapterCategory.setSelected(position);
                    adapterCategory.notifyDataSetChanged();

                    // Rebuilds the sub-category strip for the chosen category with "all" first,
                    // then selects that entry and scrolls to it. The newly loaded goods therefore
                    // cover the whole category.
                    listSubCategory.clear();
                    listSubCategory.add(subCategoryAll);
                    listSubCategory.addAll(listCategory.get(position).getSubs());
                    adapterSubCategory.setSelected(0);
                    recyclerviewSubCategory.scrollToPosition(0);
                    posSubCategoryLastSelected = 0;
                    adapterSubCategory.notifyDataSetChanged();

                    // The id must be set before loadGoods, which reads idCurrentCategory both for
                    // the request and to discard responses that belong to an older selection.
                    idCurrentCategory = listCategory.get(position).getId();
                    loadGoods(LoadType.REFRESH_NEW);

                    posCategoryLastSelected = position;
                }
            }
        }));

        recyclerviewSubCategory = (RecyclerView) parent.findViewById(R.id.supermarket_sub_category_recycler_view);
        adapterSubCategory = new GoodsSubCategoryAdapter(getActivity(), listSubCategory);
        recyclerviewSubCategory.setAdapter(adapterSubCategory);
        recyclerviewSubCategory.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        // This scroll listener finishes moveToPosition's alignment after a scroll to an item that
        // was off screen.
        recyclerviewSubCategory.addOnScrollListener(new RecyclerViewListener());
        recyclerviewSubCategory.addOnItemTouchListener(new RecyclerItemClickListener(
                getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < listSubCategory.size()) {

                    // Stored before any scrolling, so RecyclerViewListener knows which item to
                    // align once the scroll lands.
                    lastSubCategoryPosition = position;

                    // As with categories, only the sub-category names listed here get a
                    // MobclickAgent event.
                    subCategoryEvent = "";
                    subCategoryName = listSubCategory.get(position).getName();
                    if (subCategoryName.equals("饼干糕点")) {
                        subCategoryEvent = "c_binggangaodian";
                    } else if (subCategoryName.equals("薯片膨化")) {
                        subCategoryEvent = "c_shupianpenghua";
                    } else if (subCategoryName.equals("坚果炒货")) {
                        subCategoryEvent = "c_jianguochaohuo";
                    } else if (subCategoryName.equals("果冻蜜饯")) {
                        subCategoryEvent = "c_guodongmijian";
                    } else if (subCategoryName.equals("方便速食")) {
                        subCategoryEvent = "c_fangbiansushi";
                    } else if (subCategoryName.equals("糖果巧克力")) {
                        subCategoryEvent = "c_tangguoqiaokeli";
                    } else if (subCategoryName.equals("茶饮料")) {
                        subCategoryEvent = "c_chayinliao";
                    } else if (subCategoryName.equals("纯净水")) {
                        subCategoryEvent = "c_chunjingshui";
                    } else if (subCategoryName.equals("功能饮料")) {
                        subCategoryEvent = "c_gongnengyinliao";
                    } else if (subCategoryName.equals("果汁饮料")) {
                        subCategoryEvent = "c_guozhiyinliao";
                    } else if (subCategoryName.equals("含乳饮品")) {
                        subCategoryEvent = "c_hanruyinpin";
                    } else if (subCategoryName.equals("碳酸饮料")) {
                        subCategoryEvent = "c_tansuanyinliao";
                    } else if (subCategoryName.equals("咖啡饮料")) {
                        subCategoryEvent = "c_kafeiyinliao";
                    } else if (subCategoryName.equals("蜂蜜")) {
                        subCategoryEvent = "c_fengmi";
                    } else if (subCategoryName.equals("咖啡")) {
                        subCategoryEvent = "c_kafei";
                    } else if (subCategoryName.equals("奶茶")) {
                        subCategoryEvent = "c_naicha";
                    } else if (subCategoryName.equals("豆浆粉")) {
                        subCategoryEvent = "c_doujiangfen";
                    } else if (subCategoryName.equals("花茶类")) {
                        subCategoryEvent = "c_huachalei";
                    } else if (subCategoryName.equals("纯牛奶")) {
                        subCategoryEvent = "c_chunniunai";
                    } else if (subCategoryName.equals("低温奶")) {
                        subCategoryEvent = "c_diwennai";
                    } else if (subCategoryName.equals("儿童奶")) {
                        subCategoryEvent = "c_ertongnai";
                    } else if (subCategoryName.equals("酸奶")) {
                        subCategoryEvent = "c_suannai";
                    } else if (subCategoryName.equals("啤酒")) {
                        subCategoryEvent = "c_pijiu";
                    } else if (subCategoryName.equals("洋酒")) {
                        subCategoryEvent = "c_yangjiu";
                    } else if (subCategoryName.equals("厨卫清洁")) {
                        subCategoryEvent = "c_chuweiqingjie";
                    } else if (subCategoryName.equals("居家日用")) {
                        subCategoryEvent = "c_jujiariyong";
                    } else if (subCategoryName.equals("清洁工具")) {
                        subCategoryEvent = "c_qingjiegongju";
                    } else if (subCategoryName.equals("衣物清洁")) {
                        subCategoryEvent = "c_yiwuqingjie";
                    } else if (subCategoryName.equals("口腔护理")) {
                        subCategoryEvent = "c_kouqianghuli";
                    } else if (subCategoryName.equals("面部护理")) {
                        subCategoryEvent = "c_mianbuhuli";
                    } else if (subCategoryName.equals("沐浴用品")) {
                        subCategoryEvent = "c_muyuyongpin";
                    } else if (subCategoryName.equals("女性护理")) {
                        subCategoryEvent = "c_nvxinghuli";
                    } else if (subCategoryName.equals("纸品湿巾")) {
                        subCategoryEvent = "c_zhipinshijin";
                    } else if (subCategoryName.equals("香烟")) {
                        subCategoryEvent = "c_xiangyan";
                    } else if (subCategoryName.equals("水果生鲜")) {
                        subCategoryEvent = "c_shuiguoshengxian";
                    } else if (subCategoryName.equals("早餐外卖")) {
                        subCategoryEvent = "c_zaocanwaimai";
                    }
                    if (!TextUtils.isEmpty(subCategoryEvent)) {
                        MobclickAgent.onEvent(getActivity(), subCategoryEvent);
                    }

                    UmengEventHelper.selectCategory(getActivity(),
                            listSubCategory.get(position).getName());
                    adapterSubCategory.setSelected(position);
                    adapterSubCategory.notifyDataSetChanged();

                    // Brings the tapped sub-category to the left edge of the strip.
                    moveToPosition(position);

                    // Entry 0 is the "all" item with id -1, so the parent category's id is used
                    // instead. Without a valid selected parent, nothing is loaded and
                    // posSubCategoryLastSelected keeps its old value.
                    if (position == 0) {
                        if (posCategoryLastSelected == -1 || posCategoryLastSelected < 0 || posCategoryLastSelected >= listCategory.size()) {
                            return;
                        }
                        idCurrentCategory = listCategory.get(posCategoryLastSelected).getId();
                    } else {
                        idCurrentCategory = listSubCategory.get(position).getId();
                    }
                    loadGoods(LoadType.REFRESH_NEW);

                    posSubCategoryLastSelected = position;
                }
            }
        }));

        ViewHolderBuilder builder = new ViewHolderBuilder();
        builder.putItemViewHolderRelation(ItemGood.class, ViewHolderGood.class);

        recyclerViewGoods = (RecyclerView) parent.findViewById(R.id.supermarket_goods_recycler_view);
        // The adapter gets listGoods, this fragment and the host activity cast to MainActivity, so
        // this fragment must be hosted by MainActivity.
        adapterGoods = new SupermarketGoodsAdapter(getActivity(),
                listGoods, this, (MainActivity) getActivity());
        recyclerViewGoods.setAdapter(adapterGoods);

        // Two columns. The SpanSizeLookup gives a header or footer the full span count so it fills
        // a row, and each goods item gets one column. For example, with a footer after 5 goods,
        // items 0 to 4 take one span each and the footer at position 5 takes 2.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerViewGoods.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapterGoods.hasHeader() && adapterGoods.isHeader(position)
                        || adapterGoods.hasFooter() && adapterGoods.isFooter(position)
                        ? manager.getSpanCount() : 1;
            }
        });

        // The footer click opens SuggestActivity for a logged-in user, and LoginActivity
        // otherwise. The footer starts hidden, and onLoadMore shows it once there are no more
        // pages.
        viewFooter = LayoutInflater.from(getActivity()).inflate(
                R.layout.recyclerview_item_supermarketfooter, recyclerViewGoods, false);
        adapterGoods.setFooterView(viewFooter);
        viewFooter.setOnClickListener(new SafeOnClickListener(getActivity()) {
            @Override
            public void onSafeClick(View v) {
                if (!ManagerAccount.getInstance().hasLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    MobclickAgent.onEvent(getActivity(), "c_add");
                    startActivity(new Intent(getActivity(), SuggestActivity.class));
                }
            }
        });
        adapterGoods.showFooterView(false);
    }

    /**
     * 刷新分类
     */
    private void refreshListCategory() {
        // Replaces listCategory with the server's categories and then selects the first one. It
        // fills the strip with "all" plus that category's subs, sets idCurrentCategory and
        // posCategoryLastSelected, and loads its first page. With an empty response, the
        // sub-category and goods lists are left as they were.
        JRAPIImpl.getInstance().getStoreGoodsCategory(
                new JsonRequest.OnResponseListener<RespStoreCategory[]>() {
                    @Override
                    public void onParseSucceed(RespStoreCategory[] receive) {
                        listCategory.clear();
                        for (RespStoreCategory category : receive) {
                            listCategory.add(new GoodsCategory(category));
                            adapterCategory.setSelected(0);
                        }
                        adapterCategory.notifyDataSetChanged();

                        if (listCategory.size() != 0) {
                            listSubCategory.clear();
                            listSubCategory.add(subCategoryAll);
                            listSubCategory.addAll(listCategory.get(0).getSubs());

                            idCurrentCategory = listCategory.get(0).getId();
                            posCategoryLastSelected = 0;
                            loadGoods(LoadType.REFRESH_NEW);

                            // 设置子类别
                            adapterSubCategory.setSelected(0);
                            adapterSubCategory.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                        // Failures only show a toast; listCategory keeps its previous contents.
                        if (header != null) {
                            ViewUtils.showToast(header.msg);
                        }
                    }

                    @Override
                    public void onResponseError(String message) {
                        ViewUtils.showToast(message);
                    }
                });
    }


    /**
     * 按照类别刷新商品列表
     */
    public static int nId = 0;
    public static int nOffset = 0;
    public static int nSize = 0;

    /**
     * Chooses offset and size from type, records them in the static markers, and then requests
     * that slice of idCurrentCategory. Example: after a REFRESH_NEW, pagedGoods holds the first
     * page. A LOADMORE asks for getNextStart() with getSize(), and a second LOADMORE issued before
     * that response arrives finds the same three values and returns.
     */
    private void loadGoods(final LoadType type) {
        int offset = 0;
        int size = LoadOnce;
        switch (type) {
            case REFRESH:
                offset = 0;
                // REFRESH asks for as many items as the adapter now reports, starting at 0, so a
                // single request reloads what is shown.
                size = adapterGoods.getItemCount();
                break;
            case LOADMORE:
                // LOADMORE needs pagedGoods to be non-null; onLoadMore calls it only after
                // checking that.
                offset = pagedGoods.getNextStart();
                size = pagedGoods.getSize();

                // 与上一次请求相同时不再重复提交
                if (nId == idCurrentCategory && nOffset == offset && nSize == size) {
                    return;
                }
                break;
            case REFRESH_NEW:
                offset = 0;
                size = LoadOnce;
                break;
        }

        nId = idCurrentCategory;
        nOffset = offset;
        nSize = size;


        // The requested category is captured so that a success response for a category that is no
        // longer selected is discarded on arrival.
        final int requestCategory = idCurrentCategory;
        JRAPIImpl.getInstance().getGoodsList(idCurrentCategory, offset, size,
                new JsonRequest.OnResponseListener<RespPagedStoreGoods>() {
                    @Override
                    public void onParseSucceed(RespPagedStoreGoods receive) {
                        if (receive != null && requestCategory == idCurrentCategory) {
                            // Each accepted response replaces pagedGoods, so the next LOADMORE
                            // continues from the page just received.
                            pagedGoods = new RespStoreGoodPaged(receive);

                            ArrayList<ItemGood> list = new ArrayList<>();
                            for (RespStoreGood good : receive.getList()) {
                                list.add(new ItemGood(good, 0,
                                        MainActivity.getInstance(), animHelper, 0));
                            }

                            // Only LOADMORE appends; every other type replaces the list's
                            // contents.
                            switch (type) {
                                case REFRESH:
                                    listGoods.clear();
                                    listGoods.addAll(list);
                                    break;
                                case LOADMORE:
                                    listGoods.addAll(list);
                                    break;
                                case REFRESH_NEW:
                                    listGoods.clear();
                                    listGoods.addAll(list);
                                    break;
                                default:
                                    listGoods.clear();
                                    listGoods.addAll(list);
                                    break;
                            }
                            adapterGoods.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                        // Clearing the markers lets a failed LOADMORE be sent again with the same
                        // offset and size.
                        resetRequestMarkers();
                        if (header != null) {
                            ViewUtils.showToast(header.msg);
                        }
                    }

                    @Override
                    public void onResponseError(String message) {
                        resetRequestMarkers();
                        ViewUtils.showToast(message);
                    }
                });
    }

    private void resetRequestMarkers() {
        nId = 0;
        nOffset = 0;
        nSize = 0;
    }

    @Override
    public void onLoadMore() {
        // Does nothing before the first page arrives. While hasMore is true it requests the next
        // page and keeps the footer hidden. The footer is shown once the last page is reached,
        // judged from the pagedGoods present at call time, not from the response to the request
        // just sent.
        if (pagedGoods != null && pagedGoods.hasMore()) {
            loadGoods(LoadType.LOADMORE);
        }

        if (pagedGoods != null) {
            if (pagedGoods.hasMore()) {
                adapterGoods.showFooterView(false);
            } else {
                adapterGoods.showFooterView(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration made in each onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing the cart count and registering the observer need an attached MainActivity.
        // The observer is removed again in onPause, so badge updates arrive only while the
        // fragment is resumed.
        Activity activity = getActivity();
        if (activity != null) {
            ((MainActivity) getActivity()).onCartNumberRefresh();
            IMManager.getInstance().registerNewMsgObserver(newMsgObserver);
            refreshMsgBadgeView();
        }
        adapterGoods.notifyDataSetChanged();
        adapterCategory.notifyDataSetChanged();

        // Needs a current community in ManagerLocation. The badge is hidden and its alpha reset;
        // refreshMsgBadgeView's callback shows it when it reports a non-zero count.
        textViewToolbarTitle.setText(ManagerLocation.getInstance().getCurrentCommunity().getName());
        mIMBadgeView.setVisibility(View.GONE);
        mIMBadgeView.setAlpha(1f);
    }

    @Override
    public void onPause() {
        super.onPause();
        IMManager.getInstance().unregisterNewMsgObserver(newMsgObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Public flag that limits the store-closed check to the first onShow of this instance. It is
     * set even when the check finds the store open or the request fails.
     */
    public boolean hasShownClosedActivity;

    @Override
    public void onShow() {
        ((MainActivity) getActivity()).onCartNumberRefresh();
        adapterGoods.notifyDataSetChanged();
        if (!hasShownClosedActivity) {
            checkStoreIsClosed();
            hasShownClosedActivity = true;
        }
        adapterCategory.notifyDataSetChanged();
        refreshMsgBadgeView();
    }

    /**
     * Rereads the store hours and reloads the categories. The category reload in turn reselects
     * the first category and reloads its goods.
     */
    @Override
    public void onRefresh() {
        textViewBusOpenAt.setText(ManagerStore.getInstance().getCurrentStore().getOpenTime());
        textViewBusCloseAt.setText(ManagerStore.getInstance().getCurrentStore().getCloseTime());
        refreshListCategory();
    }

    /**
     * Fetches the store for the saved community, makes it ManagerStore's current store, and opens
     * StoreClosedActivity if the store is not open between its own open and close times. Without a
     * saved community no request is sent, and the getActivity check skips the result once the
     * fragment is detached.
     */
    private void checkStoreIsClosed() {
        RespCommunity community = SharedPreferencesHelper.getInstance().getCommunity();
        if (community != null) {
            JRAPIImpl.getInstance().getStoreInfoByCommunity(community.getId(),
                    new JsonRequest.OnResponseListener<RespStore>() {
                        @Override
                        public void onParseSucceed(RespStore receive) {
                            if (receive != null && getActivity() != null) {
                                Store store = new Store(receive);
                                ManagerStore.getInstance().setCurrentStore(store);

                                if (!store.isOpen(ManagerStore.getInstance().getCurrentStore().getOpenTime(),
                                        ManagerStore.getInstance().getCurrentStore().getCloseTime())) {
                                    Intent intent = new Intent(getActivity(), StoreClosedActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            if (header != null) {
                                ViewUtils.showToast(header.msg);
                            }
                        }

                        @Override
                        public void onResponseError(String message) {
                            ViewUtils.showToast(message);
                        }
                    });
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Refreshes the badge on each new message while it is registered, between onResume and
     * onPause.
     */
    private IMManager.NewMsgObserver newMsgObserver = new IMManager.NewMsgObserver() {
        @Override
        public void OnNewMsgComing() {
            refreshMsgBadgeView();
        }
    };

    /**
     * The unread count arrives through a callback. A count of 0 hides the badge and any other
     * count is shown as its text. The null check covers a callback that arrives after unbind has
     * cleared mIMBadgeView.
     */
    private void refreshMsgBadgeView() {
        IMManager.getInstance().getUnreadMsgCount(new IMManager.UnreadedMsgCallBack() {
            @Override
            public void OnUnreadMsg(final int count) {
                if (mIMBadgeView != null) {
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

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private View.OnClickListener iconOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.supermarket_im) {
                if (!ManagerAccount.getInstance().hasLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), IMContactsActivity.class);
                    startActivity(intent);
                }
            } else if (id == R.id.supermarket_goods_search) {
                Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Handles the same two ids as the toolbar clicks. IM requires login and swaps the item's icon
     * before opening the contacts screen; search needs no login. Any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        if (id == R.id.supermarket_im) {
            if (!ManagerAccount.getInstance().hasLoggedIn()) {
                LoginActivity.start(getActivity());
            } else {
                item.setIcon(R.mipmap.message_icon);
                Intent intent = new Intent(getActivity(), IMContactsActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.supermarket_goods_search) {
            Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
            startActivity(intent);
        } else {
            return false;
        }
        return true;
    }

    /**
     * With goods in the cart, a dialog first warns that switching community clears the cart. On
     * confirm, ManagerCart saves its goods map and LocationActivity starts. With an empty cart,
     * LocationActivity starts at once.
     */
    @OnClick(R.id.main_toolbar_title)
    void toolbarOnClick() {
        MobclickAgent.onEvent(getActivity(), "c_changecommunity");

        if (ManagerCart.getInstance().getGoods().size() == 0) {
            ((MainActivity) getActivity()).startActivity(LocationActivity.class);
        } else {
            ViewUtils.buildDialog(getActivity())
                    .content("小心，切换小区会清空当前购物车")
                    .positiveText("确定")
                    .negativeText("取消")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ManagerCart.getInstance().saveGoodsMap();
                            ((MainActivity) getActivity()).startActivity(LocationActivity.class);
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
        if (!ManagerAccount.getInstance().hasLoggedIn()) {
            LoginActivity.start(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), IMContactsActivity.class);
            startActivity(intent);
        }
    }

    private int lastSubCategoryPosition = 0;

    /**
     * Puts the sub-category at position on the strip's left edge. At or before the first visible
     * item, scrollToPosition is enough. If the item is visible, its child index is position minus
     * firstItem, and scrolling by that child's left offset aligns it; for example, with first
     * visible 3 and position 5, child 2 at left 240 px scrolls the strip 240 px. Past the last
     * visible item, scrollToPosition only brings it into view, so move hands the final alignment
     * to RecyclerViewListener.
     */
    private void moveToPosition(int position) {
        int firstItem = ((LinearLayoutManager) recyclerviewSubCategory
                .getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) recyclerviewSubCategory
                .getLayoutManager()).findLastVisibleItemPosition();
        if (position <= firstItem) {
            recyclerviewSubCategory.scrollToPosition(position);
        } else if (position <= lastItem) {
            int left = recyclerviewSubCategory.getChildAt(position - firstItem).getLeft();
            recyclerviewSubCategory.scrollBy(left, 0);
        } else {
            // 目标项尚不可见，滚动结束后在 RecyclerViewListener 中对齐
            recyclerviewSubCategory.scrollToPosition(position);
            move = true;
        }
    }

    /**
     * On the first scroll callback after move was set, locates lastSubCategoryPosition among the
     * visible children and scrolls by its left offset. The range check skips alignment when that
     * item is not laid out.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                int n = lastSubCategoryPosition - ((LinearLayoutManager) recyclerviewSubCategory
                        .getLayoutManager()).findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerviewSubCategory.getChildCount()) {
                    int left = recyclerviewSubCategory.getChildAt(n).getLeft();
                    recyclerviewSubCategory.scrollBy(left, 0);
                }
            }
        }
    }

    /**
     * Called by EventBus with posted Event values. Cart additions and removals redraw the category
     * list; other events are ignored.
     */
    public void onEvent(Event event) {
        switch (event) {
            case ADD_GOOD_TO_CART:
            case REMOVE_GOOD_FROM_CART:
                adapterCategory.notifyDataSetChanged();
                break;
        }
    }
}
