/*
 * Wires a ViewHolderBannerAnnoNav to its layout by looking up each required view by id and
 * assigning it to the matching package-private field. It also attaches click handlers that forward
 * to the holder's snack, sign-in, express and special-offer methods. bind must run before the
 * holder touches any of these fields, which is why the holder calls ButterKnife.bind at the start
 * of its constructor. unbind clears the stored views afterwards.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yyydjk.library.BannerLayout;
import com.ralsavo.customer.R;

// Generated code from Butter Knife. Do not modify!
public class ViewHolderBannerAnnoNav$$ViewBinder<T extends ViewHolderBannerAnnoNav> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted description names
   * the field or method that needed it. castView then narrows the view to the field's declared
   * type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_announcement_layout, "field 'mAnnouncementLayout'");
    target.mAnnouncementLayout = finder.castView(view, R.id.home_announcement_layout, "field 'mAnnouncementLayout'");
    view = finder.findRequiredView(source, R.id.home_announcement_textview, "field 'mAnnouncementTextView'");
    target.mAnnouncementTextView = finder.castView(view, R.id.home_announcement_textview, "field 'mAnnouncementTextView'");
    view = finder.findRequiredView(source, R.id.home_announcement_forward, "field 'mHomeAnnouncementForward'");
    target.mHomeAnnouncementForward = finder.castView(view, R.id.home_announcement_forward, "field 'mHomeAnnouncementForward'");
    view = finder.findRequiredView(source, R.id.imageViewSnack, "field 'imageViewSnack'");
    target.imageViewSnack = finder.castView(view, R.id.imageViewSnack, "field 'imageViewSnack'");
    view = finder.findRequiredView(source, R.id.textViewSnack, "field 'textViewSnack'");
    target.textViewSnack = finder.castView(view, R.id.textViewSnack, "field 'textViewSnack'");
    view = finder.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'");
    target.bannerLayout = finder.castView(view, R.id.bannerLayout, "field 'bannerLayout'");
    // The four click areas are looked up only to attach listeners, so none of them is kept in a
    // field.
    view = finder.findRequiredView(source, R.id.layoutSnack, "method 'onClickSnack'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which forwards
    // to the holder method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickSnack();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutSign, "method 'onClickSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickSign();
      }
    });
    view = finder.findRequiredView(source, R.id.home_category_express_layout, "method 'onExpressPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onExpressPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.home_category_special_offer_layout, "method 'onSpecialOfferPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSpecialOfferPressed();
      }
    });
  }

  /**
   * Clears only the six view fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mAnnouncementLayout = null;
    target.mAnnouncementTextView = null;
    target.mHomeAnnouncementForward = null;
    target.imageViewSnack = null;
    target.textViewSnack = null;
    target.bannerLayout = null;
  }
}
