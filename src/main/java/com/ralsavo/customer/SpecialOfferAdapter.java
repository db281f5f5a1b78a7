/*
 * Shows special-offer goods in a RecyclerView with cart controls in each row, reading and changing
 * counts through the CartManager singleton. A row starts with a single plus button. Once the
 * goods' cart count is above zero, toggleHidden swaps it for a minus/count/plus group, and it
 * swaps back at zero. Adding checks stock and plays a fly-to-cart animation toward the host
 * activity's cart tab. Tapping a row opens a goods detail dialog whose count changes refresh that
 * row, and binding near the end asks the fragment for more offers.
 */
package com.ralsavo.customer;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.toolbox.ImageLoader;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.exceptions.OutOfStockException;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.GoodsSimpleInfo;
import com.ralsavo.customer.views.GoodsDetailDialog;
import com.ralsavo.customer.views.ShopCartAnim;

import java.util.ArrayList;

class SpecialOfferAdapter extends RecyclerView.Adapter<SpecialOfferAdapter.ViewHolder>{

    /**
     * This field is static so the static ViewHolder's row click listener can pass it to the detail
     * dialog. Each new adapter overwrites it with its own fragment's activity.
     */
    private static Context mContext;
    private SupermarketFragment mFragment;
    private ShopCartAnim mAnim;
    private ArrayList<GoodsSimpleInfo> mSpecialOfferDataSet;

    public SpecialOfferAdapter(SupermarketFragment fragment,
                               ArrayList<GoodsSimpleInfo> specialOfferDataSet) {
        mFragment = fragment;
        mContext = mFragment.getActivity();
        // The cast requires the fragment's activity to be a MainActivity when the adapter is
        // constructed.
        mAnim = new ShopCartAnim((MainActivity)mContext);
        mSpecialOfferDataSet = specialOfferDataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.supermarket_special_offer_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GoodsSimpleInfo goods = mSpecialOfferDataSet.get(position);
        // The goods are stored on the holder so that the row listener set in its constructor opens
        // the detail dialog for the goods now shown.
        holder.mGoods = goods;

        holder.mGoodsNameTextView.setText(goods.getName());
        holder.mGoodsSpecTextView.setText(goods.getSpec());
        holder.mGoodsPriceTextView.setText(String.valueOf(goods.getPrice()));
        holder.mGoodsOriginPriceTextView.setText(String.valueOf(goods.getOriginalPrice()));
        holder.mGoodsCountTextView.setText(String.valueOf(CartManager.getInstance().getGoodsCount(goods)));

        holder.mGoodsCountPlusOriginImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().hasLoggedIn()) {
                    LoginActivity.launch(mContext);
                } else {
                    try {
                        // incrementCount returns the new count, so a successful add switches the
                        // row to the count group. On OutOfStockException the dialog has already
                        // been shown, so only the trace is logged and no animation plays.
                        holder.toggleHidden(incrementCount(goods));
                        showAnim(v);
                    } catch (OutOfStockException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.mGoodsCountPlusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This plus sits inside the count group, which is only visible when the count
                    // is above zero, so it updates just the text.
                    holder.mGoodsCountTextView.setText(String.valueOf(incrementCount(goods)));
                    showAnim(v);
                } catch (OutOfStockException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.mGoodsCountMinusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // decrementCount returns the count after the attempt. Reaching 0 hides the count
                // group and brings back the first plus button.
                holder.toggleHidden(decrementCount(goods));
            }
        });

        holder.toggleHidden(CartManager.getInstance().getGoodsCount(goods));

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                holder.mGoodsPicImageView,
                R.mipmap.goods_default_small, R.mipmap.goods_default_small);
        Log.v("VolleySingleton", goods.getPicMediumUrl());
        if (null != holder.mImageContainer) {
            holder.mImageContainer.cancelRequest();
        }
        holder.mImageContainer = VolleySingleton.getInstance(mContext).getImageLoader().get(goods.getPicMediumUrl(), listener);

        // Example: with 20 offers, binding position 17 calls loadMoreSpecialOffers. With fewer
        // than 3 offers no position matches.
        if (position == mSpecialOfferDataSet.size() - 3) {
            mFragment.loadMoreSpecialOffers();
        }
    }

    /**
     * Flies a red circle from the tapped button's screen position to the cart tab location. The
     * host must be MainActivity or SearchGoodsActivity, since any other context fails the cast.
     */
    private void showAnim(View v) {
        // 加入购物车动画
        int[] startLocation = new int[2];
        v.getLocationOnScreen(startLocation);
        Log.v("SupermarketGoods", "x:" + startLocation[0] + " y:" + startLocation[1]);
        int[] endLocation;
        if (mContext instanceof MainActivity) {
            endLocation = ((MainActivity)mContext).getCartTabLocation();
        } else {
            endLocation = ((SearchGoodsActivity)mContext).getCartTabLocation();
        }
        ImageView redCircleImageView = new ImageView(mContext);
        redCircleImageView.setImageResource(R.mipmap.red_circle);
        mAnim.setAnim(redCircleImageView, startLocation, endLocation);
    }

    /**
     * Refuses when the cart already holds as much as the stock. With stock 5 and count 5, it shows
     * a dialog and throws. With count 4, the cart goes to 5 and 5 is returned. If the cart rejects
     * the increment with BadCountException, it shows a dialog and returns the unchanged count
     * instead of throwing.
     */
    private int incrementCount(GoodsSimpleInfo goods) throws OutOfStockException {
        int count = CartManager.getInstance().getGoodsCount(goods);
        if (goods.getStock() <= count) {
            new MaterialDialog.Builder(mContext)
                    .content("库存不够啦")
                    .show();
            throw new OutOfStockException();
        }
        try {
            CartManager.getInstance().incrementGoodsCount(goods);
        }catch (BadCountException e) {
            new MaterialDialog.Builder(mContext)
                    .content("不能更多了")
                    .show();
        }
        return CartManager.getInstance().getGoodsCount(goods);
    }

    /**
     * Returns the count after trying to remove one. The cart badge is decremented only when the
     * cart accepts the change; otherwise the unchanged count is returned.
     */
    private int decrementCount(GoodsSimpleInfo goods) {
        try {
            CartManager.getInstance().decrementGoodsCount(goods);
            ((MainActivity)mContext).decrementShopCartNumber();
        }catch (BadCountException e) {

        }
        return CartManager.getInstance().getGoodsCount(goods);
    }

    @Override
    public int getItemCount() {
        return mSpecialOfferDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public GoodsSimpleInfo mGoods;
        private ImageLoader.ImageContainer mImageContainer;

        @Bind(R.id.supermarket_special_goods_pic)   public ImageView mGoodsPicImageView;
        @Bind(R.id.supermarket_special_goods_name)   public TextView mGoodsNameTextView;
        @Bind(R.id.supermarket_special_goods_spec)   public TextView mGoodsSpecTextView;
        @Bind(R.id.supermarket_special_goods_price)     public TextView mGoodsPriceTextView;
        @Bind(R.id.supermarket_special_goods_origin_price)     public TextView mGoodsOriginPriceTextView;

        @Bind(R.id.supermarket_special_goods_count_plus_origin)    public ImageView mGoodsCountPlusOriginImageView;
        @Bind(R.id.supermarket_special_goods_count_hidden_layout)
        public RelativeLayout mGoodsCountHiddenLayout;
        @Bind(R.id.supermarket_special_goods_count_minus)    public ImageView mGoodsCountMinusImageView;
        @Bind(R.id.supermarket_special_goods_count_plus)    public ImageView mGoodsCountPlusImageView;
        @Bind(R.id.supermarket_special_goods_count)   public TextView mGoodsCountTextView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Strike-through marks the original price. It is set once here because the flag lives
            // on the view's paint and stays across rebinds.
            mGoodsOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mGoodsOriginPriceTextView.getPaint().setAntiAlias(true);
            // This listener is set once per holder, so it reads mGoods at click time and follows
            // whatever row is currently bound.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailDialog dialog = new GoodsDetailDialog(
                            mContext, mGoods,
                            new GoodsDetailDialog.OnCountChangeListener() {
                                @Override
                                public void onCountChange() {
                                    // After the dialog changes the cart, the row re-reads the
                                    // count so the plus button or the count group matches it.
                                    toggleHidden(CartManager.getInstance().getGoodsCount(mGoods));
                                }
                            });
                    dialog.show();
                }
            });
        }

        /**
         * Returns true when the count is above zero. A count of zero or less shows the first plus
         * button and resets the text to 0.
         */
        private boolean toggleHidden(int goodsCount) {
            boolean hasGoods;
            if (goodsCount > 0) {
                mGoodsCountPlusOriginImageView.setVisibility(View.GONE);
                mGoodsCountHiddenLayout.setVisibility(View.VISIBLE);
                mGoodsCountTextView.setText(String.valueOf(goodsCount));
                hasGoods = true;
            } else {
                mGoodsCountPlusOriginImageView.setVisibility(View.VISIBLE);
                mGoodsCountTextView.setText(String.valueOf(0));
                mGoodsCountHiddenLayout.setVisibility(View.GONE);
                hasGoods = false;
            }
            return hasGoods;
        }
    }
}
