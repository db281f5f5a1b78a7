/*
 * Shows goods in a RecyclerView, one row per GoodsSimpleInfo entry, and lets the user change how
 * many of each item are in the shared CartManager cart. onBindViewHolder hands each entry to
 * ViewHolder.bindViewHolder, which fills the texts, tags and picture and attaches the click
 * handlers. Cart changes pass through incrementCount and decrementCount, which enforce the stock
 * and per-user limits and then read the new count back from CartManager. A load-more callback
 * fires when a row near the end of the list is bound.
 */
package com.ralsavo.customer.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.customer.ActivityGoodsDetail;
import com.ralsavo.customer.GoodsListActivity;
import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.common.ShopCartAnimHelper;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.exceptions.OutOfStockException;
import com.ralsavo.customer.listeners.OnCartNumChangeListener;
import com.ralsavo.customer.listeners.OnLoadMoreListener;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.GoodsSimpleInfo;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;

import java.util.ArrayList;

public class ListGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = ListGoodsAdapter.class.getSimpleName();

    /**
     * This is the only type used here; subclasses add their own types beside it.
     */
    protected static final int TYPE_ITEM = 0;

    protected Context mContext;

    /**
     * Plays the add-to-cart animation after a successful plus tap; it is built with the same cart
     * listener.
     */
    private ShopCartAnimHelper mAnimHelper;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * The list is not copied, so changes the caller makes to it show up here after a notify call.
     */
    private ArrayList<?> mGoodsDataSet;
    private OnCartNumChangeListener mOnCartNumChangeListener;

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mGoodsDataSet.size();
    }

    public ListGoodsAdapter(
            Activity activity,
            ArrayList<Object> goodsDataSet,
            OnLoadMoreListener onLoadMoreListener,
            OnCartNumChangeListener onCartNumChangeListener
    ) {
        this.mContext = activity;

        this.mAnimHelper = new ShopCartAnimHelper(activity, onCartNumChangeListener);
        this.mGoodsDataSet = goodsDataSet;
        this.mOnLoadMoreListener = onLoadMoreListener;
        this.mOnCartNumChangeListener = onCartNumChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.supermarket_goods_list_item, parent, false);
        return new ViewHolder(mContext, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, int pos) {
        final int position = pos;
        // Positions outside the list, and entries that are not GoodsSimpleInfo, are skipped, which
        // leaves the holder unbound.
        if (position < mGoodsDataSet.size() && position >= 0) {
            if (mGoodsDataSet.get(position) instanceof GoodsSimpleInfo) {
                ViewHolder holder = (ViewHolder) hold;
                GoodsSimpleInfo goods = (GoodsSimpleInfo) mGoodsDataSet.get(position);
                holder.bindViewHolder(goods);
                
                // Example: with 20 entries, binding position 17 fires onLoadMore. A list shorter
                // than 3 never triggers it, and binding that same position again fires it again.
                if (position == mGoodsDataSet.size() - 3 && null != mOnLoadMoreListener) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.supermarket_goods_list_item_layout)
        public RelativeLayout mGoodsItemLayout;

        @Bind(R.id.supermarket_list_goods_pic)
        public ImageView mGoodsPicImageView;

        @Bind(R.id.supermarket_list_goods_name)
        public TextView mGoodsNameTextView;

        @Bind(R.id.supermarket_list_goods_spec)
        public TextView mGoodsSpecTextView;

        @Bind(R.id.supermarket_list_goods_price)
        public TextView mGoodsPriceTextView;

        @Bind(R.id.supermarket_list_goods_origin_price)
        public TextView mGoodsOriginPriceTextView;

        @Bind(R.id.supermarket_list_goods_count_plus_origin)
        public ImageView mGoodsCountPlusOriginImageView;

        @Bind(R.id.supermarket_list_goods_count_hidden_layout)
        public RelativeLayout mGoodsCountHiddenLayout;

        @Bind(R.id.supermarket_list_goods_count_minus)
        public ImageView mGoodsCountMinusImageView;

        @Bind(R.id.supermarket_list_goods_count_plus)
        public ImageView mGoodsCountPlusImageView;

        @Bind(R.id.supermarket_list_goods_count)
        public TextView mGoodsCountTextView;

        @Bind(R.id.supermarket_list_goods_sold_out_tag)
        public LinearLayout mGoodsSoldOutImageView;

        @Bind(R.id.supermarket_list_goods_tag)
        public LinearLayout mGoodsSpecialTagLayout;

        /**
         * These are the goods currently shown, replaced on every bind. The click handlers read
         * this field, so they always act on the latest goods.
         */
        public GoodsSimpleInfo mGoods;

        private Context mContext;

        /**
         * This tracks the pending image request so it can be cancelled when the holder is reused.
         */
        private ImageLoader.ImageContainer mImageContainer;

        public ViewHolder(Context context, View v) {
            super(v);
            ButterKnife.bind(this, v);

            mContext = context;
        }

        // 根据数量决定是否hide之
        private boolean toggleHidden(int goodsCount) {
            // When the count is above 0, the single plus button is swapped for the
            // minus/count/plus group; when it is 0 or below, only the plus button shows and the
            // text is reset to 0. The method returns true when the group is shown.
            boolean hide = false;
            if (goodsCount > 0) {
                hide = true;
                // hide it
                mGoodsCountPlusOriginImageView.setVisibility(View.GONE);
                mGoodsCountHiddenLayout.setVisibility(View.VISIBLE);
                mGoodsCountTextView.setText(String.valueOf(goodsCount));
            } else {
                mGoodsCountPlusOriginImageView.setVisibility(View.VISIBLE);
                mGoodsCountTextView.setText(String.valueOf(0));
                mGoodsCountHiddenLayout.setVisibility(View.GONE);
            }
            return hide;
        }

        public void bindViewHolder(final GoodsSimpleInfo goods) {
            this.mGoods = goods;

            // The struck-through original price shows only for discounted goods.
            if (mGoods.hasDiscount()) {
                mGoodsOriginPriceTextView.setVisibility(View.VISIBLE);
                mGoodsOriginPriceTextView.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                mGoodsOriginPriceTextView.getPaint().setAntiAlias(true);
            } else {
                mGoodsOriginPriceTextView.setVisibility(View.GONE);
            }

            // tag
            if (this.mGoods.isSoldOut()) {
                mGoodsSpecialTagLayout.setVisibility(View.GONE);
                mGoodsSoldOutImageView.setVisibility(View.VISIBLE);
            } else if (mGoods.hasDiscount()) {
                mGoodsSpecialTagLayout.setVisibility(View.VISIBLE);
                mGoodsSoldOutImageView.setVisibility(View.GONE);
            } else {
                mGoodsSpecialTagLayout.setVisibility(View.GONE);
                mGoodsSoldOutImageView.setVisibility(View.GONE);
            }

            // name
            mGoodsNameTextView.setText(this.mGoods.getName());
            // spec
            mGoodsSpecTextView.setText(this.mGoods.getSpec());
            // price
            mGoodsPriceTextView.setText(String.valueOf(this.mGoods.getPrice()));
            // original price
            mGoodsOriginPriceTextView.setText(String.valueOf(this.mGoods.getOriginalPrice()));
            // num
            mGoodsCountTextView.setText(String.valueOf(CartManager.getInstance().getGoodsCount(this.mGoods)));

            // set callback entry
            this.mGoodsCountPlusOriginImageView.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    if (!AccountManager.getInstance().hasLoggedIn()) {
                        // 进入登录界面，后面的逻辑一概不执行
                        LoginActivity.launch(ViewHolder.this.mContext);
                        return;
                    }

                    try {
                        // incrementCount throws when the item cannot be added, so the animation
                        // below runs only when it returns.
                        ViewHolder.this.toggleHidden(incrementCount(ViewHolder.this.mGoods));
                        mAnimHelper.show(v);
                    } catch (OutOfStockException e) {
                        e.printStackTrace();
                    }
                }
            });

            mGoodsCountPlusImageView.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    try {
                        // Only the number is updated here, since the count was already above 0 and
                        // stays so, leaving the visibility unchanged.
                        mGoodsCountTextView.setText(String.valueOf(incrementCount(mGoods)));
                        mAnimHelper.show(v);
                    } catch (OutOfStockException e) {
                        e.printStackTrace();
                    }
                }
            });
            mGoodsCountMinusImageView.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    // Once the count falls to 0, the stepper group is hidden and the single plus
                    // button comes back.
                    ViewHolder.this.toggleHidden(decrementCount(mGoods));
                }
            });

            toggleHidden(CartManager.getInstance().getGoodsCount(this.mGoods));

            // pic
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(
                    this.mGoodsPicImageView,
                    R.mipmap.goods_default_small,
                    R.mipmap.goods_default_small);
            // Recycled holders may still have a request running for earlier goods; cancelling it
            // stops that picture from landing on this row.
            if (null != mImageContainer) {
                mImageContainer.cancelRequest();
            }
            mImageContainer = VolleySingleton.getInstance(mContext).getImageLoader().get(
                    this.mGoods.getPicMediumUrl(),
                    imageListener);

            // set onclick goods detail
            this.mGoodsItemLayout.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    // When the list sits in GoodsListActivity, that name is passed along to the
                    // detail screen as an extra.
                    if(ViewHolder.this.mContext instanceof GoodsListActivity) {
                        ActivityGoodsDetail.start(ViewHolder.this.mContext, mGoods, "GoodsListActivity");
                    } else {
                        ActivityGoodsDetail.start(ViewHolder.this.mContext, mGoods);
                    }
                }
            });
        }

        private int incrementCount(GoodsSimpleInfo goods) throws OutOfStockException {
            // Both limits are checked against the count before adding. Example: with stock 5 and 5
            // already in the cart, the stock message shows and OutOfStockException is thrown.
            int currentGoodsInCart = CartManager.getInstance().getGoodsCount(goods);
            if (goods.getStock() <= currentGoodsInCart) {
                Utils.showMsgDialog(mContext, "库存不够了");
                throw new OutOfStockException();
            }

            int freeNum = goods.getLimitNumber();
            // A limit of 0 or less means no per-user limit. Example: with a limit of 2 and 2 in
            // the cart, the limit message shows and it throws.
            if (freeNum > 0 && currentGoodsInCart >= freeNum) {
                Utils.showMsgDialog(mContext, "每个用户限购" + freeNum + "件该商品");
                throw new OutOfStockException();
            }

            try {
                CartManager.getInstance().incrementGoodsCount(goods);
                UmengEventManager.addGoodsFromCategory(mContext, goods.getName());
            } catch (BadCountException e1) {
                // A BadCountException from the cart shows a message but is not rethrown, so the
                // unchanged count is returned.
                Utils.showMsgDialog(mContext, "不能更多了");
            }
            return CartManager.getInstance().getGoodsCount(goods);
        }

        private int decrementCount(GoodsSimpleInfo goods) {
            try {
                CartManager.getInstance().decrementGoodsCount(goods);
                if (null != mOnCartNumChangeListener) {
                    mOnCartNumChangeListener.onCartNumberDecrement();
                }
            } catch (BadCountException e1) {
            }
            // The listener is told only when the decrement succeeds. A BadCountException is
            // ignored, and the current count is still returned so the caller can refresh the row.
            return CartManager.getInstance().getGoodsCount(goods);
        }
    }
}
