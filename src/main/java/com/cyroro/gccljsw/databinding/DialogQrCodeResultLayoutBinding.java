/*
 * Binds the dialog_qr_code_result_layout layout: a ShapeConstraintLayout root holding an image
 * cancel control, a ShapeButton for copying, and a text view for the result. inflate produces the
 * root detached, or added to parent on request, and passes it to bind. bind resolves btn_cancel,
 * btn_copy_result and tv_result in that order, and any miss stops the lookups and throws
 * NullPointerException with the missing id's resource name.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class DialogQrCodeResultLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final ShapeButton btnCopyResult;

  @NonNull
  public final AppCompatTextView tvResult;

  public DialogQrCodeResultLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageView btnCancel, @NonNull ShapeButton btnCopyResult,
      @NonNull AppCompatTextView tvResult) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopyResult = btnCopyResult;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root, not parent, is returned and bound;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_qr_code_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeResultLayoutBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only when btn_cancel was found; a missing btn_copy_result leaves id set to this
      // value for the message below.
      id = R.id.btn_copy_result;
      ShapeButton btnCopyResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyResult == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout, or the cast throws ClassCastException.
      return new DialogQrCodeResultLayoutBinding((ShapeConstraintLayout) rootView, btnCancel,
          btnCopyResult, tvResult);
    }
    // Turns the failed id into its resource name, such as the package:id/tv_result form when only
    // tv_result is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
