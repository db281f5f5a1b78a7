/*
 * Binds ButterKnife views and clicks for an AccountInfoActivity. bind looks up three required
 * views by id and casts them into the target's fields, then puts click listeners on the avatar,
 * nickname and gender row layouts that call the matching press methods. Because findRequiredView
 * is used, a layout missing any of these ids makes bind throw instead of leaving a field null. The
 * string argument names the field or method in that error. unbind clears only the three view
 * fields and leaves the click listeners on their views.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_info_avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.account_info_avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.account_info_nickname_textview, "field 'mNickNameTextView'");
    target.mNickNameTextView = finder.castView(view, R.id.account_info_nickname_textview, "field 'mNickNameTextView'");
    view = finder.findRequiredView(source, R.id.account_info_gender_textview, "field 'mGenderTextView'");
    target.mGenderTextView = finder.castView(view, R.id.account_info_gender_textview, "field 'mGenderTextView'");
    view = finder.findRequiredView(source, R.id.account_info_avatar_layout, "method 'pressSetAvatar'");
    // DebouncingOnClickListener drops taps that arrive right after one it has just handled. A
    // quick double tap on a row therefore calls its press method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pressSetAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.account_info_nickname_layout, "method 'pressSetNickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pressSetNickName();
        }
      });
    view = finder.findRequiredView(source, R.id.account_info_gender_layout, "method 'pressSetGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pressSetGender();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mAvatarImageView = null;
    target.mNickNameTextView = null;
    target.mGenderTextView = null;
  }
}
