/*
 * Connects a ViewHolderStoreListItem to the six views of an inflated row, and later releases them.
 * For each field, bind looks the view up by id in source and casts it to the field's type. unbind
 * clears the same six fields so the holder stops holding the row's views.
 */
package com.ralsavo.customer.feature.communityselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ViewHolderStoreListItem$$ViewBinder<T extends ViewHolderStoreListItem> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails if the id is missing from source, and
   * castView fails if the view has the wrong type. The quoted field name goes into the error
   * message for either failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_community_name, "field 'textViewCommunityName'");
    target.textViewCommunityName = finder.castView(view, R.id.location_community_name, "field 'textViewCommunityName'");
    view = finder.findRequiredView(source, R.id.textViewOutOfBus, "field 'textViewOutOfBus'");
    target.textViewOutOfBus = finder.castView(view, R.id.textViewOutOfBus, "field 'textViewOutOfBus'");
    view = finder.findRequiredView(source, R.id.textViewDistance, "field 'textViewDistance'");
    target.textViewDistance = finder.castView(view, R.id.textViewDistance, "field 'textViewDistance'");
    view = finder.findRequiredView(source, R.id.layoutDistance, "field 'layoutDistance'");
    target.layoutDistance = finder.castView(view, R.id.layoutDistance, "field 'layoutDistance'");
    view = finder.findRequiredView(source, R.id.textViewDistrict, "field 'textViewDistrict'");
    target.textViewDistrict = finder.castView(view, R.id.textViewDistrict, "field 'textViewDistrict'");
    view = finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'");
    target.imageView4 = finder.castView(view, R.id.imageView4, "field 'imageView4'");
  }

  /**
   * This clears every field that bind sets. Calling bind again restores them.
   */
  @Override public void unbind(T target) {
    target.textViewCommunityName = null;
    target.textViewOutOfBus = null;
    target.textViewDistance = null;
    target.layoutDistance = null;
    target.textViewDistrict = null;
    target.imageView4 = null;
  }
}
