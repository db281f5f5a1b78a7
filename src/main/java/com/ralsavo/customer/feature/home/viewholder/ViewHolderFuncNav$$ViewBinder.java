/*
 * Wires the views of a home-screen navigation row into a ViewHolderFuncNav. bind looks up each
 * view by id in the source, casts it to its field's type and stores it on the target. It also
 * gives the three bottom images click listeners that call back into the target's click methods.
 * unbind runs after bind and nulls every field bind set, so the holder stops referencing the
 * views.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class ViewHolderFuncNav$$ViewBinder<T extends ViewHolderFuncNav> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; after an assignment it still holds the found view, so a click
    // listener can be attached to it directly.
    View view;
    // findRequiredView fails when the id is absent from source and puts the quoted description
    // into the error, so the inflated layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.layoutTop, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layoutTop, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layoutBottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.imageViewTopLeft1, "field 'imageViewTopLeft1'");
    target.imageViewTopLeft1 = finder.castView(view, R.id.imageViewTopLeft1, "field 'imageViewTopLeft1'");
    view = finder.findRequiredView(source, R.id.imageViewTopRight1, "field 'imageViewTopRight1'");
    target.imageViewTopRight1 = finder.castView(view, R.id.imageViewTopRight1, "field 'imageViewTopRight1'");
    view = finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    // No cast is needed because the field is declared as plain View.
    target.viewDivider = view;
    view = finder.findRequiredView(source, R.id.imageViewTopRight2, "field 'imageViewTopRight2'");
    target.imageViewTopRight2 = finder.castView(view, R.id.imageViewTopRight2, "field 'imageViewTopRight2'");
    view = finder.findRequiredView(source, R.id.imageViewBottom2, "field 'imageViewBottom2' and method 'OnClickTopBottom2'");
    target.imageViewBottom2 = finder.castView(view, R.id.imageViewBottom2, "field 'imageViewBottom2'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap triggers one handler call, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is final and captured, so the listener always calls back into the holder this
          // bind was given.
          target.OnClickTopBottom2();
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewBottom3, "field 'imageViewBottom3' and method 'OnClickTopBottom3'");
    target.imageViewBottom3 = finder.castView(view, R.id.imageViewBottom3, "field 'imageViewBottom3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickTopBottom3();
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewBottom4, "field 'imageViewBottom4' and method 'OnClickTopBottom4'");
    target.imageViewBottom4 = finder.castView(view, R.id.imageViewBottom4, "field 'imageViewBottom4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickTopBottom4();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners attached in bind stay on the views and still
    // reference target.
    target.layoutTop = null;
    target.layoutBottom = null;
    target.imageViewTopLeft1 = null;
    target.imageViewTopRight1 = null;
    target.viewDivider = null;
    target.imageViewTopRight2 = null;
    target.imageViewBottom2 = null;
    target.imageViewBottom3 = null;
    target.imageViewBottom4 = null;
  }
}
