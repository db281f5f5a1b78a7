/*
 * Wires AccountInfoActivity's views for ButterKnife. bind looks up each view by id in the source
 * and casts three of them into the activity's fields. It also puts click listeners on three
 * layouts that call the activity's press methods, and unbind later clears the fields.
 */
package com.ralsavo.customer.feature.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;

public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.account_info_avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.account_info_avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.account_info_nickname_textview, "field 'mNickNameTextView'");
    target.mNickNameTextView = finder.castView(view, R.id.account_info_nickname_textview, "field 'mNickNameTextView'");
    view = finder.findRequiredView(source, R.id.account_info_gender_textview, "field 'mGenderTextView'");
    target.mGenderTextView = finder.castView(view, R.id.account_info_gender_textview, "field 'mGenderTextView'");
    view = finder.findRequiredView(source, R.id.account_info_avatar_layout, "method 'pressSetAvatar'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it resets on the main
    // thread, so a double tap runs pressSetAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pressSetAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.account_info_nickname_layout, "method 'pressSetNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pressSetNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.account_info_gender_layout, "method 'pressSetGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pressSetGender();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views and keep their
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.mAvatarImageView = null;
    target.mNickNameTextView = null;
    target.mGenderTextView = null;
  }
}
