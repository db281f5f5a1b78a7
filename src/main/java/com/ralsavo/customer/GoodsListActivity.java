/*
 * Shows one paged list of store goods, either special offers or most-bought goods depending on the
 * "goods_list_type" intent extra, and keeps a cart badge in step with cart changes. onCreate binds
 * the views and runs init, which sets the title, hands a shared list to the adapter, sets up the
 * badge and starts the first page request. The response callback then replaces the loading view
 * with either the list or an empty-state layout. Later pages come through onLoadMore, which reuses
 * the paging data of the last response and appends to the same list. The badge count lives in
 * mCartGoodsNum; the listener callbacks step it, and a refresh resyncs it from CartManager.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForPagedStoreGoods;
import com.ralsavo.customer.adapters.ListGoodsAdapter;
import com.ralsavo.customer.common.OperationsReturnToMainActivity;
import com.ralsavo.customer.listeners.OnCartNumChangeListener;
import com.ralsavo.customer.listeners.OnLoadMoreListener;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.GoodsSimpleInfoPaged;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.views.BadgeView;

import java.util.ArrayList;

/*
 * 显示超市商品列表
 */
public class GoodsListActivity extends BaseActivity implements OnLoadMoreListener, OnCartNumChangeListener {
    /**
     * Values of the "goods_list_type" extra that pick what this screen lists. Any other value
     * leaves the title unset and starts no request.
     */
    public static final int SPECIAL_OFFER = 1;
    public static final int BOUGHT_MOST = 2;

    @Bind(R.id.goods_list_layout) RelativeLayout mGoodsLayout;
    @Bind(R.id.goods_list_null_layout) LinearLayout mGoodsNullLayout;
    @Bind(R.id.goods_list_nothing_imageview) ImageView mGoodsNullImageView;
    @Bind(R.id.goods_list_nothing_textview) TextView mGoodsNullTextView;
    @Bind(R.id.supermarket_list_goods_recycler_view) RecyclerView mListGoodsRecyclerView;

    @Bind(R.id.common_progressbar) ProgressBar mProgressBar;
    @Bind(R.id.goods_list_loading_layout) RelativeLayout mLoadingLayout;
    @Bind(R.id.common_loading_failed_layout) LinearLayout mLoadingFailedLayout;

    private ListGoodsAdapter mListGoodsAdapter;
    /**
     * Backing list shared with mListGoodsAdapter; this class only ever appends to it.
     */
    private ArrayList<Object> mGoodsList;
    /**
     * Paging data from the most recent response. It stays null until the first non-empty page
     * arrives, which keeps the load-more methods from sending anything before then.
     */
    private GoodsSimpleInfoPaged mPagedGoods;
    private int contentType = SPECIAL_OFFER;
    /**
     * Set in onCreate and returned by getInstance, so other code can reach the current activity.
     */
    private static GoodsListActivity instance = null;

    /*!
     * 小红点，表示购物车中商品数量
     */
    private int mCartGoodsNum = 0;
    private BadgeView mCartGoodsNumView;
    private int[] mCartTabLocation; //购物车图标位置

    public static GoodsListActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // init reads the bound fields, so binding has to happen before it runs.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_goods_list;
    }

    private void init() {
        // A missing extra falls back to SPECIAL_OFFER.
        contentType = getIntent().getIntExtra("goods_list_type", SPECIAL_OFFER);
        if (contentType == SPECIAL_OFFER)
            setTitle(getString(R.string.home_category_special_offer));
        else if (contentType == BOUGHT_MOST)
            setTitle(getString(R.string.home_category_bought));

        mGoodsList = new ArrayList<>();
        // The same list is given to the adapter along with this activity, which implements both
        // the load-more and the cart-count listener interfaces.
        mListGoodsAdapter = new ListGoodsAdapter(this, mGoodsList, this, this);
        mListGoodsRecyclerView.setAdapter(mListGoodsAdapter);
        mListGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initCartFAB();
        initGoods();
    }

    private void initCartFAB() {
        mCartGoodsNumView = (BadgeView) findViewById(R.id.badgeView);
        // Seeds the local counter from CartManager so that later increments and decrements start
        // from the real total. For example, a total of 3 shows "3", and a total of 0 hides the
        // badge.
        int totalCount = CartManager.getInstance().getGoodsTotalCount();

        if (totalCount != 0) {
            mCartGoodsNumView.setText(String.valueOf(totalCount));
            mCartGoodsNum = totalCount;
            mCartGoodsNumView.show();
        } else {
            mCartGoodsNum = 0;
            mCartGoodsNumView.hide();
        }
    }

    /**
     * Public so it can be called again to reload. It does not clear mGoodsList, so a second
     * successful load appends to what is already shown.
     */
    public void initGoods() {
        mProgressBar.setVisibility(View.VISIBLE);
        mGoodsLayout.setVisibility(View.GONE);
        mGoodsNullLayout.setVisibility(View.GONE);

        if (contentType == SPECIAL_OFFER) {
            loadSpecialOffers();
        } else if (contentType == BOUGHT_MOST) {
            loadMostBoughtGoods();
        }
    }

    private void loadSpecialOffers() {
        // The first page always starts at 0 with 12 items; later pages take their start and size
        // from mPagedGoods.
        StoreManager.getInstance().getSpecialGoods(0, 12,
                new Response.Listener<ServiceResponseForPagedStoreGoods>() {
                    @Override
                    public void onResponse(final ServiceResponseForPagedStoreGoods pagedSpecialGoods) {
                        onLoadGoodsDone(pagedSpecialGoods);
                    }
                });
    }

    private void loadMoreSpecialOffers() {
        // Does nothing when no page has loaded yet or the last response reports no further pages.
        if (mPagedGoods != null && mPagedGoods.hasMore()) {
            StoreManager.getInstance().getSpecialGoods(mPagedGoods.getNextStart(),
                    mPagedGoods.getSize(), new Response.Listener<ServiceResponseForPagedStoreGoods>() {
                        @Override
                        public void onResponse(final ServiceResponseForPagedStoreGoods pagedSpecialGoods) {
                            onLoadMoreDone(pagedSpecialGoods);
                        }
                    });
        }
    }

    private void loadMostBoughtGoods() {
        AccountManager.getInstance().getBoughtMostGoods(0, 12,
                new Response.Listener<ServiceResponseForPagedStoreGoods>() {
                    @Override
                    public void onResponse(final ServiceResponseForPagedStoreGoods pagedStoreGoods) {
                        onLoadGoodsDone(pagedStoreGoods);
                    }
                });
    }

    private void loadMoreMostBoughtGoods() {
        if (mPagedGoods != null && mPagedGoods.hasMore()) {
            AccountManager.getInstance().getBoughtMostGoods(mPagedGoods.getNextStart(), mPagedGoods.getSize(),
                    new Response.Listener<ServiceResponseForPagedStoreGoods>() {
                        @Override
                        public void onResponse(final ServiceResponseForPagedStoreGoods pagedStoreGoods) {
                            onLoadMoreDone(pagedStoreGoods);
                        }
                    });
        }
    }

    private void onLoadGoodsDone(ServiceResponseForPagedStoreGoods pagedStoreGoods) {
        // A null response changes no views.
        if (pagedStoreGoods != null) {
            mLoadingLayout.setVisibility(View.GONE);

            // A zero count shows the empty-state image and text for the current content type.
            // mPagedGoods stays null in that case, so load-more does nothing.
            if (pagedStoreGoods.getCount() == 0) {
                mGoodsNullLayout.setVisibility(View.VISIBLE);
                if (contentType == SPECIAL_OFFER) {
                    mGoodsNullImageView.setImageResource(R.mipmap.special_offer_nothing);
                    mGoodsNullTextView.setText(getString(R.string.goods_list_special_offer_nothing));
                } else if (contentType == BOUGHT_MOST) {
                    mGoodsNullImageView.setImageResource(R.mipmap.bought_nothing);
                    mGoodsNullTextView.setText(getString(R.string.goods_list_bought_nothing));
                }
            } else {
                mGoodsLayout.setVisibility(View.VISIBLE);

                // Wraps the response so that its list can be appended and its paging fields can
                // drive the next request.
                mPagedGoods = new GoodsSimpleInfoPaged(pagedStoreGoods);
                mGoodsList.addAll(mPagedGoods.getList());
                mListGoodsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onLoadMoreDone(ServiceResponseForPagedStoreGoods pagedStoreGoods) {
        if (pagedStoreGoods != null) {
            // Replaces the paging state with the latest page so the next onLoadMore continues
            // after it.
            mPagedGoods = new GoodsSimpleInfoPaged(pagedStoreGoods);
            mGoodsList.addAll(mPagedGoods.getList());
            mListGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both click handlers set a flag on OperationsReturnToMainActivity and close the screen; they
     * differ only in which flag they set.
     */
    @OnClick(R.id.goods_list_null_shopping_button) void shopping() {
        OperationsReturnToMainActivity.setReturnToSupermarket(true);
        finish();
    }

    @OnClick(R.id.imageViewCart) void onFabPressed() {
        OperationsReturnToMainActivity.setReturnToCart(true);
        finish();
    }

    @Override
    public void onLoadMore() {
        if (contentType == SPECIAL_OFFER)
            loadMoreSpecialOffers();
        else if (contentType == BOUGHT_MOST) {
            loadMoreMostBoughtGoods();
        }
    }

    @Override
    public int[] getCartLocation() {
        int[] location = new int[2];
        // Fills index 0 with x and index 1 with y, giving the badge's position in screen
        // coordinates.
        mCartGoodsNumView.getLocationOnScreen(location);
        return location;
    }

    @Override
    public void onCartNumberIncrement() {
        // Adjusts only the local count without rereading CartManager; onCartNumberRefresh is what
        // resyncs it.
        mCartGoodsNum++;
        mCartGoodsNumView.setText(mCartGoodsNum + "");
        mCartGoodsNumView.show();
    }

    @Override
    public void onCartNumberDecrement() {
        mCartGoodsNum--;
        mCartGoodsNumView.setText(mCartGoodsNum + "");
        // The badge hides when the count reaches 0, for example after a decrement from 1.
        if (mCartGoodsNum == 0) {
            mCartGoodsNumView.hide();
        } else {
            mCartGoodsNumView.show();
        }
    }

    @Override
    public void onCartNumberRefresh() {
        int totalCount = CartManager.getInstance().getGoodsTotalCount();
        // Unlike initCartFAB, which tests for non-zero, this shows the badge only for a positive
        // total.
        if (totalCount > 0) {
            mCartGoodsNum = totalCount;
            mCartGoodsNumView.setText(mCartGoodsNum + "");
            mCartGoodsNumView.show();
        } else {
            mCartGoodsNum = 0;
            mCartGoodsNumView.hide();
        }
    }

}
