/*
 * Connects a MeFragment to its inflated layout. bind looks up each required view in the source by
 * resource ID, stores six of them in the fragment's fields and attaches click listeners that call
 * the fragment's handler methods. unbind clears those six fields again. bind must run after the
 * layout exists, which MeFragment arranges by calling ButterKnife.bind in onCreateView, and before
 * any of the fields are read. Two views, layoutWebViewTest and layoutExpressAgency, are both
 * stored and given listeners, so one lookup serves both purposes.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with an error quoting the description
   * string when the ID is absent from the source. Renaming or removing one of these IDs in
   * fragment_me therefore breaks binding at runtime instead of leaving a null field. castView then
   * converts the found View to the field's declared type, for example RoundedImageView for
   * mAvatarImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.me_avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.me_nickname_textview, "field 'mNickNameTextView'");
    target.mNickNameTextView = finder.castView(view, R.id.me_nickname_textview, "field 'mNickNameTextView'");
    view = finder.findRequiredView(source, R.id.me_phone_textview, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.me_phone_textview, "field 'mPhoneTextView'");
    // The description names both the field and the click method because this single view is
    // assigned to layoutWebViewTest and also wired to clickWebViewTest; the same pattern repeats
    // for layoutExpressAgency below.
    view = finder.findRequiredView(source, R.id.layoutWebViewTest, "field 'layoutWebViewTest' and method 'clickWebViewTest'");
    target.layoutWebViewTest = finder.castView(view, R.id.layoutWebViewTest, "field 'layoutWebViewTest'");
    // DebouncingOnClickListener passes a click on to doClick only while no other debounced click
    // is still being handled, so a quick double tap does not open the same screen twice. The
    // clicked view argument is ignored, and every handler on the fragment takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickWebViewTest();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutExpressAgency, "field 'layoutExpressAgency' and method 'clickExpressAgency'");
    target.layoutExpressAgency = finder.castView(view, R.id.layoutExpressAgency, "field 'layoutExpressAgency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickExpressAgency();
      }
    });
    view = finder.findRequiredView(source, R.id.me_account_head, "field 'flHead'");
    target.flHead = finder.castView(view, R.id.me_account_head, "field 'flHead'");
    // From here on the views are only wired to handlers and are not kept in fields, so the
    // fragment cannot reach them after binding and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.me_account_layout, "method 'modifyAccountInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.modifyAccountInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.me_order_layout, "method 'viewOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.me_coupon_layout, "method 'viewCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewCoupons();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutFrequentQuestion, "method 'frequentQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.frequentQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.me_contact_store_layout, "method 'contactStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.contactStore();
      }
    });
    view = finder.findRequiredView(source, R.id.me_contact_support_layout, "method 'contactSupport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.contactSupport();
      }
    });
    view = finder.findRequiredView(source, R.id.me_feedback_layout, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.me_apply_store_layout, "method 'applyStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.applyStore();
      }
    });
    view = finder.findRequiredView(source, R.id.me_check_version_layout, "method 'versionUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.versionUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.me_aboutus_layout, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.aboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutScore, "method 'onLayoutScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLayoutScore();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutInviteFriend, "method 'onInviteFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onInviteFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutAddress, "method 'onAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.me_joinus_layout, "method 'joinUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.joinUs();
      }
    });
    // logout is reached only through this view.
    view = finder.findRequiredView(source, R.id.me_logout_textview, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.logout();
      }
    });
  }

  /**
   * Only the six stored fields are reset to null, so the fragment stops holding references to the
   * old view tree; the click listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mAvatarImageView = null;
    target.mNickNameTextView = null;
    target.mPhoneTextView = null;
    target.layoutWebViewTest = null;
    target.layoutExpressAgency = null;
    target.flHead = null;
  }
}
