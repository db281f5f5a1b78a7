/*
 * Searches store goods by keyword and shows the results in a three-column grid, with a cart badge
 * kept in step with the cart. onCreate sets the badge from ManagerCart and maps the list's loader
 * to searchGoods with the current mSearchKeyword. It then starts a first search. Submitting text
 * in the toolbar search view replaces the keyword and restarts loading from the first page. A
 * reply for an older keyword is dropped. An empty adapter after a successful page shows the
 * no-result text.
 */
package com.ralsavo.customer.feature.goods;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.home.item.ItemGood;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderGood;
import com.ralsavo.customer.helper.ShopCartAnimHelper;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.views.BadgeView;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.models.OnCartNumChangeListener;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.models.RespStoreGoodPaged;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedStoreGoods;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements OnCartNumChangeListener {
    @Bind(R.id.search_goods_no_result_textview)
    TextView mNoResultTextView;
    @Bind(R.id.imageViewCart)
    ImageView imageViewCart;
    @Bind(R.id.autoLoadPullToRefreshRecyclerView)
    AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView;
    private RespStoreGoodPaged mPagedGoods;
    ShopCartAnimHelper animHelper;
    private FloatingActionButton mCartFab;
    @Bind(R.id.badgeView)
    BadgeView mCartGoodsNumView;
    /**
     * getCartLocation replaces this field with a new array on each call.
     */
    private int[] mCartTabLocation;
    /**
     * The initial keyword, used by the search started in onCreate before any query is submitted.
     */
    private String mSearchKeyword = "饮料";
    private int mCartGoodsNum = 0; // 购物车中商品的数量

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the total is zero the badge is hidden and mCartGoodsNum keeps its starting value of
        // 0.
        int cartCount = ManagerCart.getInstance().getGoodsTotalCount();
        if (cartCount != 0) {
            mCartGoodsNumView.setText(String.valueOf(cartCount));
            mCartGoodsNum = cartCount;
            mCartGoodsNumView.show();
        } else {
            mCartGoodsNumView.hide();
        }

        ViewHolderBuilder viewHolderBuilder = new ViewHolderBuilder();
        viewHolderBuilder.putItemViewHolderRelation(ItemGood.class, ViewHolderGood.class);
        autoLoadPullToRefreshRecyclerView.getAdapterBase().setViewHolderBuilder(viewHolderBuilder);
        // Results are laid out three per row.
        autoLoadPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
        autoLoadPullToRefreshRecyclerView.setLoadDataListener(new AutoLoadPullToRefreshRecyclerView.LoadDataListener() {
            @Override
            public void loadData(final AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView, int offset, int length, final AutoLoadPullToRefreshRecyclerView.OnLoadDataDoneListener onLoadDataDoneListener) {
                // The keyword is captured when the page is requested, because mSearchKeyword may
                // change before the reply arrives.
                final String keyword = mSearchKeyword;
                getJRAPI().searchGoods(keyword, offset, length, new JsonRequest.OnResponseListener<RespPagedStoreGoods>() {
                    @Override
                    public void onParseSucceed(RespPagedStoreGoods respPagedStoreGoods) {
                        // A reply for an earlier keyword is dropped; the later search fills the list.
                        if (!keyword.equals(mSearchKeyword)) {
                            // For a dropped reply, neither onLoadDataDone nor
                            // completePullToRefreshRecyclerView is called.
                            return;
                        }
                        ArrayList<Object> objects = new ArrayList<>();
                        for (RespStoreGood good : respPagedStoreGoods.getList()) {
                            // animHelper is read when the reply arrives, not when the request is
                            // made.
                            objects.add(new ItemGood(good, 0, SearchGoodsActivity.this, animHelper, 0));
                        }
                        // Here the rows are handed over first, then the refresh is ended, and only
                        // then is emptiness checked to show or hide the no-result text.
                        onLoadDataDoneListener.onLoadDataDone(objects);
                        autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                        if (autoLoadPullToRefreshRecyclerView.isListAdapterBaseEmpty())
                            mNoResultTextView.setVisibility(View.VISIBLE);
                        else
                            mNoResultTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
                        // On failure only the refresh indicator ends; the no-result text keeps its
                        // previous state.
                        autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                    }

                    @Override
                    public void onResponseError(String s) {
                        autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                    }
                });
            }
        });
        autoLoadPullToRefreshRecyclerView.refreshNew();

        // The helper is created after the first search has been started.
        animHelper = new ShopCartAnimHelper(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_goods, menu);

        SearchView searchView = null;

        MenuItem searchItem = menu.findItem(R.id.goods_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // If the menu has no search item, searchView stays null and no query listener is attached,
        // but the menu is still shown.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        if (searchView != null) {
            SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            searchAutoComplete.setHintTextColor(Color.parseColor("#999999"));
            // This links the view to the searchable settings declared for this activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
            // The search field starts expanded instead of as an icon.
            searchView.onActionViewExpanded();
            searchView.setQueryHint("请输入商品关键字");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Each submitted query is reported through UmengEventHelper before the search
                    // runs.
                    UmengEventHelper.searchGoods(SearchGoodsActivity.this, query);
                    mSearchKeyword = query;
                    // refreshNew reloads from the first page, and loadData picks up the new
                    // keyword.
                    autoLoadPullToRefreshRecyclerView.refreshNew();
                    // Returning false tells SearchView the submit was not fully handled, so it
                    // also runs its default submit action.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone starts no search; only a submit does.
                    return false;
                }
            });
        }

        return true;
    }

    /**
     * 接口回调的方法
     *
     * @return int[]
     */
    public int[] getCartLocation() {
        // A new array is made on each call, filled with the badge's x and y on screen.
        mCartTabLocation = new int[2];
        mCartGoodsNumView.getLocationOnScreen(mCartTabLocation);
        return mCartTabLocation;

    }

    public void onCartNumberIncrement() {
        mCartGoodsNum++;
        mCartGoodsNumView.setText("" + mCartGoodsNum);
        mCartGoodsNumView.show();
    }

    /**
     * Only a count of exactly zero hides the badge; for example, 1 becomes 0 and the badge is
     * hidden.
     */
    public void onCartNumberDecrement() {
        mCartGoodsNum--;
        mCartGoodsNumView.setText("" + mCartGoodsNum);
        if (mCartGoodsNum == 0) {
            mCartGoodsNumView.hide();
        } else {
            mCartGoodsNumView.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is reset from ManagerCart on every resume, even right after onCreate has set
        // it.
        onCartNumberRefresh();
    }

    @Override
    public void onCartNumberRefresh() {
        int cartCount = ManagerCart.getInstance().getGoodsTotalCount();
        // This uses a test of greater than zero, where onCreate tests for non-zero; any total of
        // zero or less resets the count to 0 and hides the badge.
        if (cartCount > 0) {
            mCartGoodsNum = cartCount;
            mCartGoodsNumView.setText("" + mCartGoodsNum);
            mCartGoodsNumView.show();
        } else {
            mCartGoodsNum = 0;
            mCartGoodsNumView.hide();
        }
    }
}
