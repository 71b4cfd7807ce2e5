/*
 * Binds the privacy policy again dialog layout: a ConstraintLayout root with a cancel control, a
 * confirm button, a title, a subtitle and a description text. inflate builds the layout detached,
 * attaches it when asked, and delegates to bind. bind resolves btn_cancel, btn_confirm, tv_desc,
 * tv_subtitle and tv_title in that order, and if any is missing it throws a NullPointerException
 * carrying the resource name of the first missing id. btnCancel is typed as a MaterialTextView
 * while btnConfirm is a MaterialButton, so the two need different handling in calling code.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class DialogPrivacyPolicyAgainLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound as a MaterialTextView, not a button type, so only text view methods are available on it.
   */
  @NonNull
  public final MaterialTextView btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogPrivacyPolicyAgainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvDesc = tvDesc;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyAgainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; getRoot() must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyAgainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the View passed to bind is this layout's root; addView below does
    // the optional attach.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_again_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyAgainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that a break leaves it on the view not found; with
    // five lookups, the earliest missing one in this order is reported.
    missingId: {
      id = R.id.btn_cancel;
      MaterialTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found; another root
      // type throws ClassCastException here.
      return new DialogPrivacyPolicyAgainLayoutBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, tvDesc, tvSubtitle, tvTitle);
    }
    // Converts the failing id to its package:id/name form and appends it to a decoded prefix for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
