/*
 * Binds the dev popup layout: inflate builds it from layout_dev_popup, and bind finds the dismiss
 * button and the list and wraps them with the LinearLayoutCompat root. btn_dismiss is looked up
 * before rlv_view, so if both are missing the error names btn_dismiss.
 */
package com.daldero.library.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldero.library.net.R;
import com.cyroro.gccljsw.StringDecoder;

public final class LayoutDevPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnDismiss;

  @NonNull
  public final RecyclerView rlvView;

  public LayoutDevPopupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnDismiss, @NonNull RecyclerView rlvView) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.rlvView = rlvView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent only supplies the layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dev_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevPopupBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor with id still set to the view that failed.
    missingId: {
      id = R.id.btn_dismiss;
      AppCompatTextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.rlv_view;
      RecyclerView rlvView = ViewBindings.findChildViewById(rootView, id);
      if (rlvView == null) {
        break missingId;
      }

      return new LayoutDevPopupBinding((LinearLayoutCompat) rootView, btnDismiss, rlvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined to the full resource name, for example one ending in
    // id/rlv_view when the list is missing.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
