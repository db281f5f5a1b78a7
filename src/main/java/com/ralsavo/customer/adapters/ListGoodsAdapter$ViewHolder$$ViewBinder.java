/*
 * Fills the public view fields of ListGoodsAdapter.ViewHolder from the inflated goods item layout
 * and clears them again. ButterKnife picks this binder by the target class name when
 * ButterKnife.bind is called in the holder's constructor. bind looks up each view by its resource
 * ID and casts it to the field type. unbind sets the same thirteen fields back to null.
 */
package com.ralsavo.customer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ListGoodsAdapter$ViewHolder$$ViewBinder<T extends ListGoodsAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so the layout must contain every listed ID; a missing one
     * makes ButterKnife throw, and the field description string goes into the error text. castView
     * then casts the view to the field's declared type, so the field types have to match the
     * layout's view classes.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.supermarket_goods_list_item_layout, "field 'mGoodsItemLayout'");
        target.mGoodsItemLayout = finder.castView(view, R.id.supermarket_goods_list_item_layout, "field 'mGoodsItemLayout'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_pic, "field 'mGoodsPicImageView'");
        target.mGoodsPicImageView = finder.castView(view, R.id.supermarket_list_goods_pic, "field 'mGoodsPicImageView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_name, "field 'mGoodsNameTextView'");
        target.mGoodsNameTextView = finder.castView(view, R.id.supermarket_list_goods_name, "field 'mGoodsNameTextView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_spec, "field 'mGoodsSpecTextView'");
        target.mGoodsSpecTextView = finder.castView(view, R.id.supermarket_list_goods_spec, "field 'mGoodsSpecTextView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_price, "field 'mGoodsPriceTextView'");
        target.mGoodsPriceTextView = finder.castView(view, R.id.supermarket_list_goods_price, "field 'mGoodsPriceTextView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_origin_price, "field 'mGoodsOriginPriceTextView'");
        target.mGoodsOriginPriceTextView = finder.castView(view, R.id.supermarket_list_goods_origin_price, "field 'mGoodsOriginPriceTextView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_count_plus_origin, "field 'mGoodsCountPlusOriginImageView'");
        target.mGoodsCountPlusOriginImageView = finder.castView(view, R.id.supermarket_list_goods_count_plus_origin, "field 'mGoodsCountPlusOriginImageView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_count_hidden_layout, "field 'mGoodsCountHiddenLayout'");
        target.mGoodsCountHiddenLayout = finder.castView(view, R.id.supermarket_list_goods_count_hidden_layout, "field 'mGoodsCountHiddenLayout'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_count_minus, "field 'mGoodsCountMinusImageView'");
        target.mGoodsCountMinusImageView = finder.castView(view, R.id.supermarket_list_goods_count_minus, "field 'mGoodsCountMinusImageView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_count_plus, "field 'mGoodsCountPlusImageView'");
        target.mGoodsCountPlusImageView = finder.castView(view, R.id.supermarket_list_goods_count_plus, "field 'mGoodsCountPlusImageView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_count, "field 'mGoodsCountTextView'");
        target.mGoodsCountTextView = finder.castView(view, R.id.supermarket_list_goods_count, "field 'mGoodsCountTextView'");
        // The sold-out field is declared as a LinearLayout, so the view with this ID must be a
        // LinearLayout, whatever the field name suggests.
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_sold_out_tag, "field 'mGoodsSoldOutImageView'");
        target.mGoodsSoldOutImageView = finder.castView(view, R.id.supermarket_list_goods_sold_out_tag, "field 'mGoodsSoldOutImageView'");
        view = finder.findRequiredView(source, R.id.supermarket_list_goods_tag, "field 'mGoodsSpecialTagLayout'");
        target.mGoodsSpecialTagLayout = finder.castView(view, R.id.supermarket_list_goods_tag, "field 'mGoodsSpecialTagLayout'");
    }

    /**
     * Nulling the fields lets the holder stop referring to the item's views; any access to them
     * after this throws a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.mGoodsItemLayout = null;
        target.mGoodsPicImageView = null;
        target.mGoodsNameTextView = null;
        target.mGoodsSpecTextView = null;
        target.mGoodsPriceTextView = null;
        target.mGoodsOriginPriceTextView = null;
        target.mGoodsCountPlusOriginImageView = null;
        target.mGoodsCountHiddenLayout = null;
        target.mGoodsCountMinusImageView = null;
        target.mGoodsCountPlusImageView = null;
        target.mGoodsCountTextView = null;
        target.mGoodsSoldOutImageView = null;
        target.mGoodsSpecialTagLayout = null;
    }
}
