/*
 * Wraps the QR-code home layout, whose views are a back button, a top bar with its title and a
 * RecyclerView list, as typed fields. inflate hands the new root to bind, which checks each
 * required child id in turn and builds the binding through the constructor only when all are
 * found. If one is absent, a NullPointerException reports the name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityQrCodeGenerateHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Holds the root itself; bind fills it with a cast of rootView, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  public ActivityQrCodeGenerateHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvList, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topBarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.main = main;
    this.rvList = rvList;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeGenerateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeGenerateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; with false, parent serves only to produce the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_qr_code_generate_home, parent, false);
    // A true flag with a null parent is not supported, because addView is then called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeGenerateHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // rv_list is checked after btn_back, so if both are missing the reported name is btn_back.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      AppCompatTextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // The cast of rootView repeats the one made for main, giving the root field and main the
      // same view.
      return new ActivityQrCodeGenerateHomeBinding((ConstraintLayout) rootView, btnBack, main,
          rvList, topBar, topBarTitle);
    }
    // id still holds the value assigned just before the failed lookup, so the name matches the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
