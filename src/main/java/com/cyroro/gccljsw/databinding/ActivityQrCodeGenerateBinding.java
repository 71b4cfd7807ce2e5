/*
 * Wraps the QR-code generation layout as a set of typed view fields: two text inputs, generate and
 * save buttons, a result container, its title and the image view for the code. inflate turns the
 * layout resource into a view tree and passes the root to bind, and bind looks up every required
 * child and builds the object through the constructor. The lookups run in a fixed order and stop
 * at the first id that is absent. The exception then names that id, so only one missing view is
 * reported per failure, even when several are gone.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityQrCodeGenerateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ShapeButton btnGenerate;

  @NonNull
  public final ShapeButton btnSave;

  /**
   * etQrCodeContent1 and etQrCodeContent2 are separate fields backed by separate ids, and bind
   * requires both to be present.
   */
  @NonNull
  public final ShapeEditText etQrCodeContent1;

  @NonNull
  public final ShapeEditText etQrCodeContent2;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final ShapeLinearLayout llResult;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by looking up a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topTitle;

  @NonNull
  public final AppCompatTextView tvResultTitle;

  public ActivityQrCodeGenerateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ShapeButton btnGenerate,
      @NonNull ShapeButton btnSave, @NonNull ShapeEditText etQrCodeContent1,
      @NonNull ShapeEditText etQrCodeContent2, @NonNull AppCompatImageView ivQrCode,
      @NonNull ShapeLinearLayout llResult, @NonNull ConstraintLayout main,
      @NonNull RelativeLayout topBar, @NonNull AppCompatTextView topTitle,
      @NonNull AppCompatTextView tvResultTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGenerate = btnGenerate;
    this.btnSave = btnSave;
    this.etQrCodeContent1 = etQrCodeContent1;
    this.etQrCodeContent2 = etQrCodeContent2;
    this.ivQrCode = ivQrCode;
    this.llResult = llResult;
    this.main = main;
    this.topBar = topBar;
    this.topTitle = topTitle;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the root, so it can only use parent for layout params; a
    // later addView is the only place it joins parent.
    View root = inflater.inflate(R.layout.activity_qr_code_generate, parent, false);
    // Callers that pass true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeGenerateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The order of checks decides which name the exception reports. For example, if btn_save and
      // iv_qr_code are both missing, the message names btn_save, because it is checked first and
      // the block is left there.
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      ShapeButton btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ShapeButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_qr_code_content1;
      ShapeEditText etQrCodeContent1 = ViewBindings.findChildViewById(rootView, id);
      if (etQrCodeContent1 == null) {
        break missingId;
      }

      id = R.id.et_qr_code_content2;
      ShapeEditText etQrCodeContent2 = ViewBindings.findChildViewById(rootView, id);
      if (etQrCodeContent2 == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_result;
      ShapeLinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-id exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_title;
      AppCompatTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      AppCompatTextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through main, a second time, so the two fields
      // always hold the same view.
      return new ActivityQrCodeGenerateBinding((ConstraintLayout) rootView, btnBack, btnGenerate,
          btnSave, etQrCodeContent1, etQrCodeContent2, ivQrCode, llResult, main, topBar, topTitle,
          tvResultTitle);
    }
    // Only reached by a break, so id is the first id that was not found; getResourceName turns it
    // into a readable "package:id/entry" string.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is the decoded prefix followed by that resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
