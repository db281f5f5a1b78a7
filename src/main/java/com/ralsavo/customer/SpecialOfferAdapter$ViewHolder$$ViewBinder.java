/*
 * Connects a SpecialOfferAdapter row holder to the ten views of an offer row. bind finds each view
 * by its id and casts it into the matching holder field, and unbind sets every one of those fields
 * back to null. The views cover the goods picture, name, spec, current and original price, and the
 * cart controls: a first plus button, a layout holding minus and plus buttons, and the count text.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SpecialOfferAdapter$ViewHolder$$ViewBinder<T extends SpecialOfferAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the row layout lacks the id, the finder throws with the quoted
    // field description. The layout ids and the holder's bound ids must therefore stay in step.
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_pic, "field 'mGoodsPicImageView'");
    // castView casts to the field's declared type. Changing a view's class in the layout without
    // changing the field fails here, at bind time.
    target.mGoodsPicImageView = finder.castView(view, R.id.supermarket_special_goods_pic, "field 'mGoodsPicImageView'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_name, "field 'mGoodsNameTextView'");
    target.mGoodsNameTextView = finder.castView(view, R.id.supermarket_special_goods_name, "field 'mGoodsNameTextView'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_spec, "field 'mGoodsSpecTextView'");
    target.mGoodsSpecTextView = finder.castView(view, R.id.supermarket_special_goods_spec, "field 'mGoodsSpecTextView'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_price, "field 'mGoodsPriceTextView'");
    target.mGoodsPriceTextView = finder.castView(view, R.id.supermarket_special_goods_price, "field 'mGoodsPriceTextView'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_origin_price, "field 'mGoodsOriginPriceTextView'");
    target.mGoodsOriginPriceTextView = finder.castView(view, R.id.supermarket_special_goods_origin_price, "field 'mGoodsOriginPriceTextView'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_count_plus_origin, "field 'mGoodsCountPlusOriginImageView'");
    target.mGoodsCountPlusOriginImageView = finder.castView(view, R.id.supermarket_special_goods_count_plus_origin, "field 'mGoodsCountPlusOriginImageView'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_count_hidden_layout, "field 'mGoodsCountHiddenLayout'");
    target.mGoodsCountHiddenLayout = finder.castView(view, R.id.supermarket_special_goods_count_hidden_layout, "field 'mGoodsCountHiddenLayout'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_count_minus, "field 'mGoodsCountMinusImageView'");
    target.mGoodsCountMinusImageView = finder.castView(view, R.id.supermarket_special_goods_count_minus, "field 'mGoodsCountMinusImageView'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_count_plus, "field 'mGoodsCountPlusImageView'");
    target.mGoodsCountPlusImageView = finder.castView(view, R.id.supermarket_special_goods_count_plus, "field 'mGoodsCountPlusImageView'");
    view = finder.findRequiredView(source, R.id.supermarket_special_goods_count, "field 'mGoodsCountTextView'");
    target.mGoodsCountTextView = finder.castView(view, R.id.supermarket_special_goods_count, "field 'mGoodsCountTextView'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views. Any later use of them on
   * this holder sees null until bind runs again.
   */
  @Override public void unbind(T target) {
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
  }
}
