/*
 * Searches store goods by keyword, shows the results in a three-column grid and loads further
 * pages on demand, while a badge mirrors the cart item count. Every query text change or submit
 * calls search, which resets paging and requests the first 20 goods. onLoadMore then asks for the
 * next page using the paging state of the last accepted response. Both reply handlers compare
 * their keyword with mSearchKeyword and drop replies for superseded queries. The cart callbacks
 * adjust mCartGoodsNum and the badge, and onCartNumberRefresh resyncs it from CartManager.
 */
package com.ralsavo.customer;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForPagedStoreGoods;
import com.ralsavo.common.network.response.ServiceResponseForStoreGoods;
import com.ralsavo.customer.common.OperationsReturnToMainActivity;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.listeners.OnCartNumChangeListener;
import com.ralsavo.customer.listeners.OnLoadMoreListener;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.GoodsSimpleInfo;
import com.ralsavo.customer.models.GoodsSimpleInfoPaged;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.BadgeView;

import java.util.ArrayList;

public class SearchGoodsActivity extends BaseActivity implements OnLoadMoreListener, OnCartNumChangeListener {

    private RecyclerView mGoodsRecyclerView;
    private TextView mNoResultTextView;

    /**
     * Results currently shown; they are only cleared and appended in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<GoodsSimpleInfo> mGoodsList;
    private RecyclerView.Adapter mGoodsAdapter;

    /**
     * Latest keyword typed or submitted; any reply whose keyword differs from it is discarded.
     */
    private String mSearchKeyword;
    /**
     * Paging state of the last accepted reply; it is null while a new search's first page is
     * pending or after an empty result, and null makes onLoadMore do nothing.
     */
    private GoodsSimpleInfoPaged mPagedGoods;

    private ImageView imageViewCart;
    private BadgeView mCartGoodsNumView;
    /**
     * Count shown on the badge; the increment and decrement callbacks change it locally, while
     * onCreate and onCartNumberRefresh take it from CartManager.
     */
    private int mCartGoodsNum = 0;

    private int[] mCartTabLocation;

    private FloatingActionButton mCartFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        mGoodsList = new ArrayList<>();
        mGoodsRecyclerView = (RecyclerView) findViewById(R.id.search_goods_recycler_view);
        mGoodsAdapter = new SupermarketGoodsAdapter(this, mGoodsList, this, this);
        mGoodsRecyclerView.setAdapter(mGoodsAdapter);
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mNoResultTextView = (TextView)findViewById(R.id.search_goods_no_result_textview);

        imageViewCart=(ImageView)findViewById(R.id.imageViewCart);
        mCartGoodsNumView=(BadgeView)findViewById(R.id.badgeView);
        // Tapping the cart icon sets the return-to-cart flag and finishes this activity rather
        // than starting a new one.
        imageViewCart.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                OperationsReturnToMainActivity.setReturnToCart(true);
                finish();
            }
        });
        // The badge starts from the cart's current total; with 0 it is hidden and mCartGoodsNum
        // keeps its initial 0.
        int count=CartManager.getInstance().getGoodsTotalCount();
        if(count!=0) {
            mCartGoodsNumView.setText(String.valueOf(count));
            mCartGoodsNum=count;
            mCartGoodsNumView.show();
        }else{
            mCartGoodsNumView.hide();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_goods;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search_goods, menu);
        MenuItem item = menu.findItem(R.id.goods_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (item != null) {
            searchView = (SearchView)item.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
            // Opens the search field at once, as if the user had expanded the action view.
            searchView.onActionViewExpanded();
            searchView.setQueryHint("请输入商品关键字");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    UmengEventManager.searchGoods(SearchGoodsActivity.this, s);
                    SearchGoodsActivity.this.search(s);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    mSearchKeyword = s;
                    SearchGoodsActivity.this.search(s);
                    return false;
                }
            });
        }
        return true;
    }

    /**
     * Starts a fresh first-page query of 20 items from offset 0.
     */
    private void search(final String keyword) {
        mSearchKeyword = keyword;
        // Clearing the paging state here blocks onLoadMore until this search's first page has been
        // accepted.
        mPagedGoods = null;
        StoreManager.getInstance().searchGoods(keyword, 0, 20, new Response.Listener<ServiceResponseForPagedStoreGoods>() {
            @Override
            public void onResponse(ServiceResponseForPagedStoreGoods response) {
                // Example: typing "ap" then "app" sends two requests; if the "ap" reply arrives
                // after mSearchKeyword became "app", it returns here, so older results never
                // overwrite newer ones.
                if (!keyword.equals(mSearchKeyword)) {
                    return;
                }
                // A null or empty response only shows the no-result text. mGoodsList keeps its
                // previous contents.
                if (response == null || response.getList().size() == 0) {
                    mNoResultTextView.setVisibility(View.VISIBLE);
                    mGoodsRecyclerView.setVisibility(View.GONE);
                } else {
                    mNoResultTextView.setVisibility(View.GONE);
                    mGoodsRecyclerView.setVisibility(View.VISIBLE);
                    // A non-empty reply replaces the whole list and stores its paging state for
                    // the next onLoadMore.
                    mPagedGoods = new GoodsSimpleInfoPaged(response);
                    mGoodsList.clear();
                    for (ServiceResponseForStoreGoods goods : response.getList()) {
                        mGoodsList.add(new GoodsSimpleInfo(goods));
                    }
                    mGoodsAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onLoadMore() {
        // Nothing is requested before a first page has been accepted, or once the last reply
        // reports no more items.
        if (mPagedGoods == null || !mPagedGoods.hasMore()) {
            return;
        }
        // The keyword is captured so the reply can be checked against whatever the user has typed
        // since.
        final String keyword = mSearchKeyword;
        // Asks for the page after the last accepted one, using the start offset and page size that
        // reply carried.
        StoreManager.getInstance().searchGoods(keyword,
                mPagedGoods.getNextStart(), mPagedGoods.getSize(), new Response.Listener<ServiceResponseForPagedStoreGoods>() {
                    @Override
                    public void onResponse(ServiceResponseForPagedStoreGoods response) {
                        // The reply is appended only if the keyword is unchanged and no new search
                        // has reset mPagedGoods meanwhile; a new search for the same keyword also
                        // nulls mPagedGoods, so this page is then dropped. The paging state then
                        // advances to this reply.
                        if (response != null && keyword.equals(mSearchKeyword) && mPagedGoods != null) {
                            mPagedGoods = new GoodsSimpleInfoPaged(response);
                            for (ServiceResponseForStoreGoods goods : response.getList()) {
                                mGoodsList.add(new GoodsSimpleInfo(goods));
                            }
                            mGoodsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public int[] getCartLocation() {
        // Fills a new two-element array with the badge's x and y screen coordinates.
        mCartTabLocation = new int[2];
        mCartGoodsNumView.getLocationOnScreen(mCartTabLocation);
        return mCartTabLocation;
    }

    @Override
    public void onCartNumberIncrement() {
        // Counts one added item without asking CartManager, and shows the badge whatever the new
        // value.
        mCartGoodsNum++;
        mCartGoodsNumView.setText(""+mCartGoodsNum);

        mCartGoodsNumView.show();
    }

    @Override
    public void onCartNumberDecrement() {
        // Only an exact 0 hides the badge; any other value keeps it shown.
        mCartGoodsNum--;
        mCartGoodsNumView.setText(""+mCartGoodsNum);
        if(mCartGoodsNum==0){
            mCartGoodsNumView.hide();
        }else{
            mCartGoodsNumView.show();
        }
    }

    @Override
    public void onCartNumberRefresh() {
        // Resyncs the local count from CartManager; any count not above zero stores 0 and hides
        // the badge.
        int count=CartManager.getInstance().getGoodsTotalCount();
        if(count>0){
            mCartGoodsNum=count;
            mCartGoodsNumView.setText(""+mCartGoodsNum);
            mCartGoodsNumView.show();
        }else{
            mCartGoodsNum=0;
            mCartGoodsNumView.hide();
        }
    }
}
