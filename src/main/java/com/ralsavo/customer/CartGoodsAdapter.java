/*
 * Lists the cart's goods plus one trailing footer row, reading items and counts from ManagerCart.
 * Each item row shows name, spec, count and picture, and wires plus, minus, long-press and tap
 * actions. Plus and minus change the count in ManagerCart, notify MainActivity of the new cart
 * number, and ask the owning CartFragment to refreshPrice. Removal goes through a confirm dialog,
 * then re-reads the goods list and either reloads the fragment when the list is empty or redraws
 * it. checkExclusive recomputes the price and exclusive-tag display on every bind and count
 * change. The context is cast to MainActivity on every count change and removal.
 */
package com.ralsavo.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.exceptions.OutOfStockException;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerGood;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.RespStoreGood;

import java.util.ArrayList;

/**
 * 购物车商品列表
 */
class CartGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns the footer type only for the position one past the last good.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Static, so it is shared by all adapter instances; each constructor reassigns it to
     * ManagerCart's instance.
     */
    private static ManagerCart mManagerCart;
    /**
     * Holds the list from ManagerCart.getGoods. alert replaces it after a removal.
     */
    private ArrayList<RespStoreGood> mGoodsDataSet;
    private Context mContext;
    private CartFragment cartFragment;

    public CartGoodsAdapter(CartFragment fragment) {
        cartFragment = fragment;
        mContext = fragment.getActivity();
        mManagerCart = ManagerCart.getInstance();
        mGoodsDataSet = mManagerCart.getGoods();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cart_listview_item, parent, false);

            holder = new ViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cart_listview_footer, parent, false);

            holder = new Footer(v);
        } else {
            // Any view type other than the two constants is rejected.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Here position is always below the list size, because the last position belongs to
            // the footer.
            final RespStoreGood goods = mGoodsDataSet.get(position);
            if (goods.hasDiscount()) {
                holder.mSpecialTagLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mSpecialTagLayout.setVisibility(View.GONE);
            }
            // Kept on the holder so checkExclusive can read the good without a position.
            holder.mGoods = goods;
            holder.mGoodsNameTextView.setText(goods.getGoods_name());
            holder.mGoodsSpecTextView.setText(goods.getSpec());
            holder.mGoodsCountTextView.setText(String.valueOf(mManagerCart.getGoodsCount(goods)));
            holder.mGoodsCountPlusImageView.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    // incrementCount shows its own dialog and throws OutOfStockException for both
                    // the stock and the per-user limit cases. The catch then skips the count,
                    // price and tag update.
                    try {
                        MobclickAgent.onEvent(mContext, "c_plus");
                        holder.mGoodsCountTextView.setText(String.valueOf(incrementCount(goods)));
                        cartFragment.refreshPrice();
                        checkExclusive(holder);
                    } catch (OutOfStockException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.mGoodsCountMinusImageView.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    MobclickAgent.onEvent(mContext, "c_minus");
                    // At count 1, minus asks to delete the good instead of dropping it to 0.
                    if (mManagerCart.getGoodsCount(goods) == 1) {
                        alert(goods);
                    } else {
                        holder.mGoodsCountTextView.setText(String.valueOf(decrementCount(goods)));
                        checkExclusive(holder);
                        cartFragment.refreshPrice();
                    }
                }
            });

            // Long-press always offers deletion. Returning true consumes the event, so no tap
            // follows.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    alert(goods);
                    return true;
                }
            });

            holder.itemView.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    MobclickAgent.onEvent(mContext, "c_detail");
                    // Opens the good's detail page, with the URL built from its id.
                    PromotionWebViewActivity.start(mContext, "商品详情", UrlBuilder.buildGoodDetailUrl(goods.getId()));
                }
            });
            // Runs on every bind, because a recycled holder may still show tags and a price from
            // another good.
            checkExclusive(holder);
            ViewUtils.loadUrlImageToImageView(mContext, holder.mGoodsPicImageView, goods.getPicMediumUrl(), R.mipmap.goods_default_small);
        } else if (viewHolder instanceof Footer) {

        }
    }

    /**
     * An exclusive good shows the exclusive tag only while exclusives are available. If its limit
     * is positive and the cart count exceeds it, the note appears and the row shows the regular
     * price. For example, limit 2, count 3, discount 9.9 and price 12 show "有2件享9.9元(专享限购2件)" and
     * 12. Otherwise the row shows the discount price. A good that is not exclusive, or when
     * exclusives are unavailable, hides both tags and shows the regular price. A holder with no
     * good is left unchanged.
     */
    private void checkExclusive(ViewHolder holder) {
        RespStoreGood goods = holder.mGoods;
        if (goods != null) {
            if (goods.isExclusive() && ManagerGood.getInstance().isExclusiveAvailable()) {
                holder.mExclusiveTagLayout.setVisibility(View.VISIBLE);
                int number = goods.getDiscount_limit_num();
                if (number > 0 && ManagerCart.getInstance().getGoodsCount(goods) > number) {
                    holder.mExclusiveText.setVisibility(View.VISIBLE);
                    String exclusive = "有" + number + "件享" + goods.getDiscount_price() + "元(专享限购" + number + "件)";
                    holder.mExclusiveText.setText(exclusive);
                    holder.mGoodsPriceTextView.setText(String.valueOf(goods.getPrice()));
                } else {
                    holder.mExclusiveText.setVisibility(View.GONE);
                    holder.mGoodsPriceTextView.setText(String.valueOf(goods.getDiscount_price()));
                }
            } else {
                holder.mExclusiveTagLayout.setVisibility(View.GONE);
                holder.mExclusiveText.setVisibility(View.GONE);
                holder.mGoodsPriceTextView.setText(String.valueOf(goods.getPrice()));
            }
        }
    }

    /**
     * Confirms removal of a good. Confirming removes it from ManagerCart. Cancelling only
     * dismisses the dialog.
     */
    private void alert(final RespStoreGood goods) {
        new MaterialDialog.Builder(mContext)
                .content("要删除该商品吗？")
                .backgroundColorRes(R.color.whole_white)
                .contentColorRes(R.color.text_view_text)
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        ManagerCart.getInstance().removeGoods(goods);
                        mGoodsDataSet = ManagerCart.getInstance().getGoods();
                        // Removing the last good makes reload switch the fragment to the empty
                        // layout. Otherwise the whole list is redrawn, because positions shift
                        // after the removal.
                        if (mGoodsDataSet.size() == 0) {
                            cartFragment.reload();
                        } else {
                            notifyDataSetChanged();
                            cartFragment.refreshPrice();
                        }
                        ((MainActivity) mContext).onCartNumberRefresh();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Checks stock first: a count at or above stock (for example stock 5, count 5) is refused. It
     * then checks the per-user limit, which applies only to discounted goods with a positive
     * limit_num; for example, limit 3 with count 3 is refused. If ManagerCart rejects the
     * increment with BadCountException, a dialog is shown and the unchanged count is returned. The
     * result is always read back from ManagerCart.
     */
    private int incrementCount(RespStoreGood goods) throws OutOfStockException {
        int count = ManagerCart.getInstance().getGoodsCount(goods);
        if (goods.getStock() <= count) {
            ViewUtils.showMsgDialog(mContext, "库存不够了");
            throw new OutOfStockException();
        }

        int limitNum = goods.getLimit_num();
        if (goods.hasDiscount() && limitNum > 0 && count >= limitNum) {
            ViewUtils.showMsgDialog(mContext, "每个用户限购" + limitNum + "件该商品");
            throw new OutOfStockException();
        }

        try {
            ManagerCart.getInstance().incrementGoodsCount(goods);
            ((MainActivity) mContext).onCartNumberIncrement();
        } catch (BadCountException e) {
            ViewUtils.showMsgDialog(mContext, "不能更多了");
        }
        return ManagerCart.getInstance().getGoodsCount(goods);
    }

    /**
     * Mirrors incrementCount without the stock and limit checks. After a BadCountException the
     * unchanged count read back from ManagerCart is returned.
     */
    private int decrementCount(RespStoreGood goods) {
        try {
            ManagerCart.getInstance().decrementGoodsCount(goods);
            ((MainActivity) mContext).onCartNumberDecrement();
        } catch (BadCountException e) {
            ViewUtils.showMsgDialog(mContext, "已经没有了");
        }
        return ManagerCart.getInstance().getGoodsCount(goods);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so an empty goods list still has one row.
        return mGoodsDataSet.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mGoodsDataSet.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Looks up all row views once, when the row is inflated. mGoods is filled in later, during
     * binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mGoodsPicImageView;
        public TextView mGoodsNameTextView;
        public TextView mGoodsSpecTextView;
        public TextView mGoodsPriceTextView;
        public TextView mGoodsCountTextView;
        public ImageView mGoodsCountMinusImageView;
        public ImageView mGoodsCountPlusImageView;
        public LinearLayout mSpecialTagLayout;
        public LinearLayout mExclusiveTagLayout;
        public TextView mExclusiveText;
        private RespStoreGood mGoods;

        public ViewHolder(View v) {
            super(v);
            mGoodsPicImageView = (ImageView) v.findViewById(R.id.cart_goods_pic);
            mGoodsNameTextView = (TextView) v.findViewById(R.id.cart_goods_name);
            mGoodsSpecTextView = (TextView) v.findViewById(R.id.cart_goods_spec);
            mGoodsPriceTextView = (TextView) v.findViewById(R.id.cart_goods_price);
            mGoodsCountTextView = (TextView) v.findViewById(R.id.cart_goods_count);
            mGoodsCountMinusImageView = (ImageView) v.findViewById(R.id.cart_goods_count_minus);
            mGoodsCountPlusImageView = (ImageView) v.findViewById(R.id.cart_goods_count_plus);
            mSpecialTagLayout = (LinearLayout) v.findViewById(R.id.cart_goods_list_goods_tag);
            mExclusiveTagLayout = (LinearLayout) v.findViewById(R.id.cart_goods_list_goods_exclusive);
            mExclusiveText = (TextView) v.findViewById(R.id.cart_goods_exclusive_text);
        }
    }

    /**
     * Has no child views; onBindViewHolder leaves it exactly as inflated.
     */
    class Footer extends RecyclerView.ViewHolder {

        public Footer(View itemView) {
            super(itemView);
        }

    }
}
