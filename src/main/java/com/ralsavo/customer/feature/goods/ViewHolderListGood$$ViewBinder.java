/*
 * Wires the fields of ViewHolderListGood to the views of the goods list item, and releases them
 * again, under ButterKnife's ViewBinder contract. bind looks up each resource ID under source
 * through the Finder, casts the view to the field's declared type and stores it on the target.
 * unbind clears the same fifteen fields. So bind must run before any field is used, and after
 * unbind the holder no longer references the views.
 */
package com.ralsavo.customer.feature.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

/**
 * The type bound lets the binder assign the target's fields directly, which works because every
 * field written here is public in ViewHolderListGood.
 */
public class ViewHolderListGood$$ViewBinder<T extends ViewHolderListGood> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the root passed to ButterKnife.bind(this, itemView), that is, the item view.
   * Each lookup uses findRequiredView, so a layout missing any of these IDs makes binding fail
   * with an exception whose message names the field from the description string, rather than
   * leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup. castView then converts it to the field's
    // type, such as RelativeLayout for mGoodsItemLayout or LinearLayout for the sold-out tag, and
    // a view of another class fails with that field named in the error.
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
    view = finder.findRequiredView(source, R.id.supermarket_list_goods_sold_out_tag, "field 'mGoodsSoldOutImageView'");
    target.mGoodsSoldOutImageView = finder.castView(view, R.id.supermarket_list_goods_sold_out_tag, "field 'mGoodsSoldOutImageView'");
    view = finder.findRequiredView(source, R.id.supermarket_list_goods_sold_out, "field 'mGoodsSoldoutTextView'");
    target.mGoodsSoldoutTextView = finder.castView(view, R.id.supermarket_list_goods_sold_out, "field 'mGoodsSoldoutTextView'");
    view = finder.findRequiredView(source, R.id.textViewPromotionDesc, "field 'textViewPromotionDesc'");
    target.textViewPromotionDesc = finder.castView(view, R.id.textViewPromotionDesc, "field 'textViewPromotionDesc'");
    view = finder.findRequiredView(source, R.id.textViewSpecialTag, "field 'textViewSpecialTag'");
    target.textViewSpecialTag = finder.castView(view, R.id.textViewSpecialTag, "field 'textViewSpecialTag'");
  }

  /**
   * Nulls exactly the fields that bind assigns, so a holder that is kept around stops holding the
   * item's view tree. Any field added to bind needs a matching line here.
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
    target.mGoodsSoldoutTextView = null;
    target.textViewPromotionDesc = null;
    target.textViewSpecialTag = null;
  }
}
