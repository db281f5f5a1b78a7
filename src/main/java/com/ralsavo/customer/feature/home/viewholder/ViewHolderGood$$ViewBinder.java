/*
 * Copies the views of one product cell into ViewHolderGood's fields and clears them again. bind
 * looks up each id under source, and unbind drops every reference, so bind must run before the
 * holder reads any of these fields.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

/**
 * Typed on T so one binder serves ViewHolderGood and any subclass of it; ButterKnife.bind in the
 * holder's constructor is what reaches this class.
 */
public class ViewHolderGood$$ViewBinder<T extends ViewHolderGood> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.supermarket_goods_item_click_area, "field 'mGoodsItemClickAreaLayout'");
        target.mGoodsItemClickAreaLayout = finder.castView(view, R.id.supermarket_goods_item_click_area, "field 'mGoodsItemClickAreaLayout'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_pic, "field 'mGoodsPicImageView'");
        target.mGoodsPicImageView = finder.castView(view, R.id.supermarket_goods_pic, "field 'mGoodsPicImageView'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_name, "field 'mGoodsNameTextView'");
        target.mGoodsNameTextView = finder.castView(view, R.id.supermarket_goods_name, "field 'mGoodsNameTextView'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_spec, "field 'mGoodsSpecTextView'");
        target.mGoodsSpecTextView = finder.castView(view, R.id.supermarket_goods_spec, "field 'mGoodsSpecTextView'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_price_hidden, "field 'mGoodsPriceTextViewHidden'");
        target.mGoodsPriceTextViewHidden = finder.castView(view, R.id.supermarket_goods_price_hidden, "field 'mGoodsPriceTextViewHidden'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_price_hidden_layout, "field 'mGoodsPriceLayoutHidden'");
        target.mGoodsPriceLayoutHidden = finder.castView(view, R.id.supermarket_goods_price_hidden_layout, "field 'mGoodsPriceLayoutHidden'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_alpha_hidden_layout, "field 'mGoodsAlphaLayoutHidden'");
        target.mGoodsAlphaLayoutHidden = finder.castView(view, R.id.supermarket_goods_alpha_hidden_layout, "field 'mGoodsAlphaLayoutHidden'");
        // Ids and field names do not line up one to one. mGoodsBottomLayout takes the price-plus
        // layout, and mGoodsBottomLayoutHidden takes the minus-plus layout that ViewHolderGood
        // shows once the item has a cart count above zero.
        view = finder.findRequiredView(source, R.id.supermarket_goods_price_plus_layout, "field 'mGoodsBottomLayout'");
        target.mGoodsBottomLayout = finder.castView(view, R.id.supermarket_goods_price_plus_layout, "field 'mGoodsBottomLayout'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_minus_plus_layout, "field 'mGoodsBottomLayoutHidden'");
        target.mGoodsBottomLayoutHidden = finder.castView(view, R.id.supermarket_goods_minus_plus_layout, "field 'mGoodsBottomLayoutHidden'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_price, "field 'mGoodsPriceTextView'");
        target.mGoodsPriceTextView = finder.castView(view, R.id.supermarket_goods_price, "field 'mGoodsPriceTextView'");
        // mGoodsCountTextView takes the count_hidden id; it is the view ViewHolderGood writes the
        // cart quantity into.
        view = finder.findRequiredView(source, R.id.supermarket_goods_count_hidden, "field 'mGoodsCountTextView'");
        target.mGoodsCountTextView = finder.castView(view, R.id.supermarket_goods_count_hidden, "field 'mGoodsCountTextView'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_count_plus, "field 'mGoodsCountPlusImageView'");
        target.mGoodsCountPlusImageView = finder.castView(view, R.id.supermarket_goods_count_plus, "field 'mGoodsCountPlusImageView'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_count_plus_hidden, "field 'mGoodsCountPlusImageViewHidden'");
        target.mGoodsCountPlusImageViewHidden = finder.castView(view, R.id.supermarket_goods_count_plus_hidden, "field 'mGoodsCountPlusImageViewHidden'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_count_minus_hidden, "field 'mGoodsCountMinusImageViewHidden'");
        target.mGoodsCountMinusImageViewHidden = finder.castView(view, R.id.supermarket_goods_count_minus_hidden, "field 'mGoodsCountMinusImageViewHidden'");
        view = finder.findRequiredView(source, R.id.supermarket_goods_sold_out, "field 'mSoldoutView'");
        target.mSoldoutView = finder.castView(view, R.id.supermarket_goods_sold_out, "field 'mSoldoutView'");
        // These two fields are package-private in ViewHolderGood, and this binder can assign them
        // only because it is declared in the same package.
        view = finder.findRequiredView(source, R.id.textViewSpecialTag, "field 'textViewSpecialTag'");
        target.textViewSpecialTag = finder.castView(view, R.id.textViewSpecialTag, "field 'textViewSpecialTag'");
        view = finder.findRequiredView(source, R.id.textViewPromotionDesc, "field 'textViewPromotionDesc'");
        target.textViewPromotionDesc = finder.castView(view, R.id.textViewPromotionDesc, "field 'textViewPromotionDesc'");
    }

    @Override
    public void unbind(T target) {
        target.mGoodsItemClickAreaLayout = null;
        target.mGoodsPicImageView = null;
        target.mGoodsNameTextView = null;
        target.mGoodsSpecTextView = null;
        target.mGoodsPriceTextViewHidden = null;
        target.mGoodsPriceLayoutHidden = null;
        target.mGoodsAlphaLayoutHidden = null;
        target.mGoodsBottomLayout = null;
        target.mGoodsBottomLayoutHidden = null;
        target.mGoodsPriceTextView = null;
        target.mGoodsCountTextView = null;
        target.mGoodsCountPlusImageView = null;
        target.mGoodsCountPlusImageViewHidden = null;
        target.mGoodsCountMinusImageViewHidden = null;
        target.mSoldoutView = null;
        target.textViewSpecialTag = null;
        target.textViewPromotionDesc = null;
    }
}
