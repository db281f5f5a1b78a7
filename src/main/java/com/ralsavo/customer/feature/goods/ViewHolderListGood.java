/*
 * Fills one row of the goods list from an ItemGood and lets the user change that good's quantity
 * in the cart. bindViewHolder sets texts, price tags and visibility from the item's RespStoreGood
 * and installs click listeners. It then calls toggleHidden to show either the lone "+", the
 * "-"/count/"+" block, or neither when the good is sold out. The listeners go through
 * incrementCount and decrementCount, which update ManagerCart and read the count back.
 * toggleHidden reads the itemGood field, so that field must be set before any of these run.
 */
package com.ralsavo.customer.feature.goods;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.exceptions.OutOfStockException;
import com.ralsavo.customer.feature.home.item.ItemGood;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.utils.Utils;

/**
 * 商品列表 Cell
 */

public class ViewHolderListGood extends ViewHolderBase<ItemGood> {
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
    @Bind(R.id.supermarket_list_goods_sold_out)
    public TextView mGoodsSoldoutTextView;

    @Bind(R.id.textViewPromotionDesc)
    public TextView textViewPromotionDesc;      // 商品活动描述

    @Bind(R.id.textViewSpecialTag)
    public TextView textViewSpecialTag;         // 商品特价标签

    /**
     * Holds the item from the latest bindViewHolder call. toggleHidden and the listeners read it
     * for the sold-out flag and for the optional animation and cart-change helpers.
     */
    private ItemGood itemGood;

    private Context mContext;

    public static int getLayout() {
        return R.layout.goods_list_item;
    }

    public ViewHolderListGood(Context context, View itemView) {
        super(context, itemView);
        // Views are bound once per holder here. bindViewHolder only changes their content.
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    /**
     * 根据商品的数量来切换布局的显示、隐藏
     * @param number 商品的 数量
     * @return 未售罄且数量为 0 时返回 false, 否则返回 true
     */
    private boolean toggleHidden(int number) {

        boolean isHidden;
        // Sold out takes priority over the count: a sold-out good with 3 in the cart still hides
        // both the "+" and the count block.
        if (itemGood.goods.isSoldOut()) {
            mGoodsCountPlusOriginImageView.setVisibility(View.GONE);
            mGoodsCountHiddenLayout.setVisibility(View.GONE);
            isHidden = true;
        } else if (number > 0) {  // 商品的 数量大于 0 时, 显示商品数量的那块布局
            mGoodsCountPlusOriginImageView.setVisibility(View.GONE);
            mGoodsCountHiddenLayout.setVisibility(View.VISIBLE);
            mGoodsCountTextView.setText(String.valueOf(number));
            isHidden = true;
        } else {  // 商品的数量 为 0 时, 显示原来的 "+", 隐藏增加、减少、和显示数量布局
            mGoodsCountPlusOriginImageView.setVisibility(View.VISIBLE);
            mGoodsCountTextView.setText(String.valueOf(0));
            mGoodsCountHiddenLayout.setVisibility(View.GONE);
            isHidden = false;
        }

        return isHidden;
    }

    /**
     * Runs for every item this row displays, possibly many times as rows are reused. That is why
     * each visibility is set on both branches and each listener is replaced rather than added. The
     * listeners capture this call's good.
     */
    @Override
    public void bindViewHolder(ItemGood item) {
        itemGood = item;

        final RespStoreGood good = itemGood.goods;

        // 有折扣时显示原价
        if(good.hasDiscount()) {
            // 显示原价布局
            mGoodsOriginPriceTextView.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with the strike-through flag alone, which clears
            // anti-aliasing, so the next line turns it back on.
            mGoodsOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //给原价加横线
            mGoodsOriginPriceTextView.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            mGoodsOriginPriceTextView.setVisibility(View.GONE);
        }

        // 根据是否为特价显示
        if(good.hasDiscount()) {
            // 显示特价标签
            textViewSpecialTag.setVisibility(View.VISIBLE);
        } else {
            // 不显示特价标签
            textViewSpecialTag.setVisibility(View.GONE);
        }

        // 如果是售罄状态. 数量 和 减少 '-' 号 隐藏，提示“已售罄”
        if(good.isSoldOut()) {
            // The count controls hidden here are hidden again by the toggleHidden call further
            // down, which checks the same sold-out flag.
            mGoodsSoldOutImageView.setVisibility(View.VISIBLE);
            mGoodsCountPlusOriginImageView.setVisibility(View.GONE);
            mGoodsCountHiddenLayout.setVisibility(View.GONE);
        }
        else {
            if (good.hasDiscount()) {
                // 隐藏售罄标签
                mGoodsSoldOutImageView.setVisibility(View.GONE);
            } else {
                // 隐藏售罄标签
                mGoodsSoldOutImageView.setVisibility(View.GONE);
            }
        }

        mGoodsNameTextView.setText(good.getGoods_name());
        mGoodsSpecTextView.setText(good.getSpec());
        mGoodsPriceTextView.setText(String.valueOf(good.getPrice()));
        mGoodsOriginPriceTextView.setText(String.valueOf(good.getOld_price()));
        mGoodsCountTextView.setText(String.valueOf(ManagerCart.getInstance().getGoodsCount(good)));

        mGoodsCountPlusOriginImageView.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {

                // Adding the first unit needs a logged-in account. Otherwise the login screen
                // opens and the cart is left untouched.
                if (!ManagerAccount.getInstance().hasLoggedIn()) {
                    LoginActivity.start(mContext);
                } else {
                    try {
                        // With 0 in the cart, a successful add returns 1, and toggleHidden swaps
                        // the lone "+" for the count block showing 1. If incrementCount throws,
                        // the views stay as they were and the animation is skipped.
                        toggleHidden(incrementCount(good));
                        if (itemGood.mAnimHelper != null) {
                            itemGood.mAnimHelper.show(v);
                        }
                    } catch (OutOfStockException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mGoodsCountPlusImageView.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {
                try {
                    // Only the number is updated here, because the count block is already showing.
                    // When stock or the purchase limit stops the add, the exception skips both the
                    // text update and the animation.
                    mGoodsCountTextView.setText(String.valueOf(incrementCount(good)));
                    if (itemGood.mAnimHelper != null) {
                        itemGood.mAnimHelper.show(v);
                    }
                } catch (OutOfStockException e) {
                    e.printStackTrace();
                }
            }
        });

        mGoodsCountMinusImageView.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {
                // Going from 1 to 0 makes toggleHidden hide the count block and show the lone "+"
                // again.
                toggleHidden(decrementCount(good));
            }
        });

        // 隐藏布局中 +,-, 按钮旁边的数量
        toggleHidden(ManagerCart.getInstance().getGoodsCount(good));

        // 商品的小图
        ViewUtils.loadUrlImageToImageView(mContext, mGoodsPicImageView, good.getPicMediumUrl(), R
                .mipmap.goods_default_small);

        // 点击商品
        mGoodsItemLayout.setOnClickListener(new SafeOnClickListener(mContext) {
            @Override
            public void onSafeClick(View v) {

                PromotionWebViewActivity.start(mContext, "商品详情", UrlBuilder
                        .buildGoodDetailUrl(good.getId()));
            }
        });

        // The promotion line is shown only when promotion_desc passes Utils.isStringValid.
        // Otherwise it is hidden, so a reused row does not keep the previous good's text.
        if(Utils.isStringValid(good.promotion_desc)) {
            textViewPromotionDesc.setVisibility(View.VISIBLE);
            textViewPromotionDesc.setText(good.promotion_desc);
        } else {
            textViewPromotionDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 增加商品数量
     * @param goods
     * @return 当前商品的数量
     */
    private int incrementCount(final RespStoreGood goods) throws OutOfStockException {
        // Both checks below compare against the count before adding. For example, stock 5 with 5
        // in the cart is refused, while stock 5 with 4 in the cart passes.
        int currentCount = ManagerCart.getInstance().getGoodsCount(goods);
        int maxNum = goods.getStock();

        // 判断库存
        if (maxNum <= currentCount) {
            ViewUtils.showMsgDialog(mContext, "库存不够了");
            throw new OutOfStockException();
        }

        // 促销商品的每个用户限购件数
        int limit = goods.getLimit_num();
        // The per-user cap applies only to discounted goods with a positive limit: with a limit of
        // 2 and 2 in the cart, the add is refused. Both refusals show a dialog and throw
        // OutOfStockException, so callers skip their own view updates.
        if (goods.hasDiscount() && limit > 0) {
            if(currentCount>=limit) {
                ViewUtils.showMsgDialog(mContext, "每个用户限购" + limit + "件该商品");
                throw new OutOfStockException();
            }
        }

        try {
            ManagerCart.getInstance().incrementGoodsCount(goods);

            UmengEventHelper.addGoodsFromCategory(mContext, goods.getGoods_name());
        } catch (BadCountException e) {
            // When the cart itself refuses the add, only a message is shown and no exception
            // reaches the caller. The count returned is then unchanged.
            ViewUtils.showMsgDialog(mContext, "不能更多了");
        }

        // The count is read back from the cart instead of adding 1 locally, so the result matches
        // what the cart holds.
        return ManagerCart.getInstance().getGoodsCount(goods);
    }

    /**
     * 减少商品数量
     * @param goods
     * @return 当前商品的数量
     */
    private int decrementCount(RespStoreGood goods) {
        // The listener is notified only after the cart accepts the decrement. A BadCountException
        // skips the notification and is ignored, leaving the count as it was.
        try {
            ManagerCart.getInstance().decrementGoodsCount(goods);

            if (itemGood.mOnCartNumChangeListener != null) {
                itemGood.mOnCartNumChangeListener.onCartNumberDecrement();
            }

        } catch (BadCountException e) {
        }

        // Returns the cart's current count, for example 0 after the last unit is removed, which
        // toggleHidden uses to restore the "+".
        return ManagerCart.getInstance().getGoodsCount(goods);
    }


}
