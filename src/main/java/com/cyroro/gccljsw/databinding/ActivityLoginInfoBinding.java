/*
 * Gives typed, final access to the six child views of the activity_login_info layout plus its
 * ShapeLinearLayout root. Both inflate overloads end in bind, which resolves each id in
 * declaration order and throws on the first one not found. A binding built through bind therefore
 * has every field non-null. The public constructor performs no checks of its own.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityLoginInfoBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeButton btnLogoutUser;

  @NonNull
  public final ShapeButton btnOffUser;

  @NonNull
  public final AppCompatImageView icInfoPortrait;

  @NonNull
  public final TitleBar titleAppBar;

  @NonNull
  public final AppCompatTextView tvInfoId;

  @NonNull
  public final AppCompatTextView tvInfoName;

  public ActivityLoginInfoBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeButton btnLogoutUser, @NonNull ShapeButton btnOffUser,
      @NonNull AppCompatImageView icInfoPortrait, @NonNull TitleBar titleAppBar,
      @NonNull AppCompatTextView tvInfoId, @NonNull AppCompatTextView tvInfoName) {
    this.rootView = rootView;
    this.btnLogoutUser = btnLogoutUser;
    this.btnOffUser = btnOffUser;
    this.icInfoPortrait = icInfoPortrait;
    this.titleAppBar = titleAppBar;
    this.tvInfoId = tvInfoId;
    this.tvInfoName = tvInfoName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root gets no layout params from a parent
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from it
    // without adding the view. The addView below does the attaching, so the root is added at most
    // once.
    View root = inflater.inflate(R.layout.activity_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, and on a miss the break carries that id out. For example,
    // if btn_off_user is absent, the first check passes, id becomes R.id.btn_off_user, and the
    // remaining four lookups never run.
    missingId: {
      id = R.id.btn_logout_user;
      ShapeButton btnLogoutUser = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutUser == null) {
        break missingId;
      }

      id = R.id.btn_off_user;
      ShapeButton btnOffUser = ViewBindings.findChildViewById(rootView, id);
      if (btnOffUser == null) {
        break missingId;
      }

      id = R.id.ic_info_portrait;
      AppCompatImageView icInfoPortrait = ViewBindings.findChildViewById(rootView, id);
      if (icInfoPortrait == null) {
        break missingId;
      }

      id = R.id.title_app_bar;
      TitleBar titleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppBar == null) {
        break missingId;
      }

      id = R.id.tv_info_id;
      AppCompatTextView tvInfoId = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoId == null) {
        break missingId;
      }

      id = R.id.tv_info_name;
      AppCompatTextView tvInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoName == null) {
        break missingId;
      }

      return new ActivityLoginInfoBinding((ShapeLinearLayout) rootView, btnLogoutUser, btnOffUser,
          icInfoPortrait, titleAppBar, tvInfoId, tvInfoName);
    }
    // getResourceName turns the numeric id into its package:type/name form, which is appended to
    // the decoded prefix so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
