/*
 * Shows a paged list of store goods of one of two kinds and keeps a cart badge in step with the
 * cart. The kind is read from the "goods_list_type" intent extra: special offers or most bought.
 * onCreate sets the title and registers with EventBus. It also maps the list's loader to the
 * matching API call and starts the first refresh. Each successful page becomes ItemGood rows, and
 * refreshLayout then switches between the list and an empty-state layout. The badge count lives in
 * mCartGoodsNum, which is reset from ManagerCart on every resume and changed by the cart
 * callbacks. A cart tap or a CartEventBean event closes the screen and opens the main screen's
 * cart tab.
 */
package com.ralsavo.customer.feature.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.event.EventHelper;
import com.ralsavo.customer.feature.home.item.ItemGood;
import com.ralsavo.customer.helper.ShopCartAnimHelper;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.utils.CartEventBean;
import com.ralsavo.customer.views.BadgeView;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.models.OnCartNumChangeListener;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.models.RespStoreGoodPaged;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedStoreGoods;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements OnCartNumChangeListener {
    /**
     * These are the values of the "goods_list_type" extra. With any other value the title is left
     * unset and loadData requests nothing, so the refresh it started is never completed.
     */
    public static final int SPECIAL_OFFER = 1;
    public static final int BOUGHT_MOST = 2;
    /**
     * Set in onCreate and returned by getInstance; the most recently created screen, or null when
     * none has been created or that screen has been destroyed.
     */
    private static GoodsListActivity instance = null;
    @Bind(R.id.goods_list_nothing_imageview)
    ImageView mGoodsNullImageView;
    @Bind(R.id.goods_list_nothing_textview)
    TextView mGoodsNullTextView;
    @Bind(R.id.layoutCart)
    FrameLayout layoutCart;
    @Bind(R.id.autoLoadPullToRefreshRecyclerView)
    AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView;
    @Bind(R.id.goods_list_null_layout)
    LinearLayout mGoodsNullLayout;
    private RespStoreGoodPaged mPagedGoods;
    /**
     * This holds the default used when the extra is absent; onCreate overwrites it before the
     * loader runs.
     */
    private int contentType = SPECIAL_OFFER;
    // 购物车
    private ShopCartAnimHelper animHelper;
    /**
     * The badge is looked up in initCartFAB rather than bound, so it is only set once the screen
     * has resumed.
     */
    private BadgeView mCartGoodsNumView;
    private int[] mCartTabLocation;
    private int mCartGoodsNum = 0; // 购物车中商品的数量

    public static GoodsListActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so getInstance returns this screen for the rest of its life.
        instance = this;

        // Registration lets onEventMainThread receive CartEventBean events; onDestroy unregisters
        // to match.
        EventBus.getDefault().register(this);

        contentType = getIntent().getIntExtra("goods_list_type", SPECIAL_OFFER);
        if (contentType == SPECIAL_OFFER) {
            setTitle(getString(R.string.home_category_special_offer));
        } else if (contentType == BOUGHT_MOST) {
            setTitle(getString(R.string.home_category_bought));
        }

        // The one helper is shared by every ItemGood built from loaded pages.
        animHelper = new ShopCartAnimHelper(this, this);

        ViewHolderBuilder viewHolderBuilder = new ViewHolderBuilder();
        // Each ItemGood row in the adapter is drawn by a ViewHolderListGood.
        viewHolderBuilder.putItemViewHolderRelation(ItemGood.class, ViewHolderListGood.class);
        autoLoadPullToRefreshRecyclerView.getAdapterBase().setViewHolderBuilder(viewHolderBuilder);
        autoLoadPullToRefreshRecyclerView.setLoadDataListener(new AutoLoadPullToRefreshRecyclerView.LoadDataListener() {
            @Override
            public void loadData(final AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView, int offset, int length, final AutoLoadPullToRefreshRecyclerView.OnLoadDataDoneListener onLoadDataDoneListener) {
                // offset and length come from the list, for a first page or the next one. For
                // special offers the empty-state image and text are set before the request; for
                // most bought they are set only by refreshLayout.
                if (contentType == SPECIAL_OFFER) {
                    mGoodsNullImageView.setImageResource(R.mipmap.special_offer_nothing);
                    mGoodsNullTextView.setText(getString(R.string.goods_list_special_offer_nothing));
                    getJRAPI().getSpecialGoods(offset, length, new JsonRequest.OnResponseListener<RespPagedStoreGoods>() {
                        @Override
                        public void onParseSucceed(RespPagedStoreGoods respPagedStoreGoods) {
                            // The refresh indicator is ended before the rows are added.
                            autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                            ArrayList<Object> objects = new ArrayList<>();
                            for (RespStoreGood good : respPagedStoreGoods.getList()) {
                                // Each RespStoreGood becomes one row carrying this activity and
                                // the shared animHelper.
                                objects.add(new ItemGood(good, 0, GoodsListActivity.this, animHelper, 0));
                            }
                            // refreshLayout must run after the rows are handed over, because it
                            // reads whether the adapter is empty.
                            onLoadDataDoneListener.onLoadDataDone(objects);
                            refreshLayout();
                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
                            // On failure the refresh indicator is ended, but no message is shown
                            // and the layout is not refreshed.
                            autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                        }

                        @Override
                        public void onResponseError(String s) {
                            autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                        }
                    });

                } else if (contentType == BOUGHT_MOST) {
                    getJRAPI().getBuyMostGoods(offset, length, new JsonRequest.OnResponseListener<RespPagedStoreGoods>() {
                        @Override
                        public void onParseSucceed(RespPagedStoreGoods respPagedStoreGoods) {
                            autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                            ArrayList<Object> objects = new ArrayList<>();
                            for (RespStoreGood good : respPagedStoreGoods.getList()) {
                                objects.add(new ItemGood(good, 0, GoodsListActivity.this, animHelper, 0));
                            }
                            onLoadDataDoneListener.onLoadDataDone(objects);
                            refreshLayout();
                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
                            autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                            // The header may be null, so the toast is shown only when a server
                            // message exists.
                            if (responseHeader != null) {
                                ViewUtils.showToast(responseHeader.msg);
                            }
                        }

                        @Override
                        public void onResponseError(String s) {
                            autoLoadPullToRefreshRecyclerView.completePullToRefreshRecyclerView();
                            ViewUtils.showToast(s);
                        }
                    });
                }
            }
        });

        // Starts the first load as soon as the screen is created.
        autoLoadPullToRefreshRecyclerView.refreshNew();
    }

    protected int getLayoutResource() {
        return R.layout.activity_goods_list;
    }

    /**
     * This reads the cart total from ManagerCart. For example, a total of 3 shows the badge with
     * "3" and sets mCartGoodsNum to 3, while 0 hides the badge and resets the count.
     */
    private void initCartFAB() {
        mCartGoodsNumView = (BadgeView) findViewById(R.id.badgeView);
        int cartCount = ManagerCart.getInstance().getGoodsTotalCount();
        if (cartCount != 0) {
            mCartGoodsNumView.setText(String.valueOf(cartCount));
            mCartGoodsNum = cartCount;
            mCartGoodsNumView.show();
        } else {
            mCartGoodsNum = 0;
            mCartGoodsNumView.hide();
        }
    }

    /**
     * If the adapter is empty, the empty-state layout is shown and both the cart button and the
     * list are hidden, with the image and text chosen by contentType. Otherwise the reverse is
     * shown.
     */
    private void refreshLayout() {
        if (autoLoadPullToRefreshRecyclerView.isListAdapterBaseEmpty()) {
            mGoodsNullLayout.setVisibility(View.VISIBLE);
            layoutCart.setVisibility(View.GONE);
            autoLoadPullToRefreshRecyclerView.setVisibility(View.GONE);
            if (contentType == SPECIAL_OFFER) {
                mGoodsNullImageView.setImageResource(R.mipmap.special_offer_nothing);
                mGoodsNullTextView.setText(getString(R.string.goods_list_special_offer_nothing));
            } else if (contentType == BOUGHT_MOST) {
                mGoodsNullImageView.setImageResource(R.mipmap.bought_nothing);
                mGoodsNullTextView.setText(getString(R.string.goods_list_bought_nothing));
            }
        } else {
            mGoodsNullLayout.setVisibility(View.GONE);
            layoutCart.setVisibility(View.VISIBLE);
            autoLoadPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.goods_list_null_shopping_button)
    void shopping() {
        // The screen closes before the main screen is opened on its supermarket tab.
        this.finish();
        EventHelper.gotoMainActivity(this, MainActivity.TABS.SUPERMARKET);
    }

    @OnClick(R.id.imageViewCart)
    void onFabPressed() {
        this.finish();
        EventHelper.gotoMainActivity(this, MainActivity.TABS.CART);
    }

    /**
     * 接口回调的方法
     *
     * @return int[]
     */
    public int[] getCartLocation() {
        // A new two-element array is returned on each call, holding the badge's x and y on screen.
        int[] location = new int[2];
        mCartGoodsNumView.getLocationOnScreen(location);
        return location;

    }

    /**
     * For example, a count of 2 becomes 3, and the badge shows "3".
     */
    public void onCartNumberIncrement() {
        mCartGoodsNum++;
        mCartGoodsNumView.setText("" + mCartGoodsNum);
        mCartGoodsNumView.show();
    }

    public void onCartNumberDecrement() {
        // Only a count of exactly zero hides the badge. For example, 1 becomes 0 and the badge is
        // hidden, while 2 becomes 1 and the badge stays visible.
        mCartGoodsNum--;
        mCartGoodsNumView.setText("" + mCartGoodsNum);
        if (mCartGoodsNum == 0) {
            mCartGoodsNumView.hide();
        } else {
            mCartGoodsNumView.show();
        }
    }

    @Override
    public void onCartNumberRefresh() {
        // This resets from the cart total rather than adjusting by one. Any total above zero shows
        // the badge; otherwise the count becomes 0 and the badge is hidden.
        int cartCount = ManagerCart.getInstance().getGoodsTotalCount();
        if (cartCount > 0) {
            mCartGoodsNum = cartCount;
            mCartGoodsNumView.setText("" + mCartGoodsNum);
            mCartGoodsNumView.show();
        } else {
            mCartGoodsNum = 0;
            mCartGoodsNumView.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The field is cleared only if it still points here, so a newer screen created before this
        // one is destroyed stays as the instance.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is re-read from ManagerCart on every resume, including the first, which is
        // also where the badge view is found.
        initCartFAB();
        // Every row is rebound on resume, so the rows are redrawn from their current data.
        autoLoadPullToRefreshRecyclerView.getAdapterBase().notifyDataSetChanged();
    }

    /**
     * EventBus delivers each CartEventBean on the main thread; any such event closes the screen
     * and opens the cart tab.
     */
    public void onEventMainThread(CartEventBean cartEventBean) {
        onFabPressed();
    }
}
