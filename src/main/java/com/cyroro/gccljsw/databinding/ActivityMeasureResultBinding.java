/*
 * Binds the views of the activity_measure_result layout to final typed fields. The inflate
 * overloads inflate the layout and hand the root to bind, which checks ten child ids in order and
 * either returns a filled instance or throws naming the first id it could not find. The root
 * ConstraintLayout is kept both as rootView and as main.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityMeasureResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as main.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ShapeTextView btnRephotography;

  @NonNull
  public final ShapeTextView btnSaveAlbum;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final AppCompatImageView imgResult;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topTitle;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvResult;

  /**
   * Plain field assignment with no null checks. The guarantee that each view exists comes only
   * from bind.
   */
  public ActivityMeasureResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ShapeTextView btnRephotography,
      @NonNull ShapeTextView btnSaveAlbum, @NonNull AppCompatImageView btnShare,
      @NonNull AppCompatImageView imgResult, @NonNull LinearLayout llAction,
      @NonNull ConstraintLayout main, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topTitle, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvResult) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRephotography = btnRephotography;
    this.btnSaveAlbum = btnSaveAlbum;
    this.btnShare = btnShare;
    this.imgResult = imgResult;
    this.llAction = llAction;
    this.main = main;
    this.topBar = topBar;
    this.topTitle = topTitle;
    this.tvFileName = tvFileName;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityMeasureResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attaching happens through addView
   * when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityMeasureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_measure_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnBack, btnRephotography, btnSaveAlbum, btnShare, imgResult, llAction, topBar,
   * topTitle, tvFileName and tvResult in that order. rootView has to be a ConstraintLayout for the
   * casts to succeed.
   */
  @NonNull
  public static ActivityMeasureResultBinding bind(@NonNull View rootView) {
     // Tracks the id currently being searched, so the error path knows which one failed.
     int id;
    // A null result at any step leaves this block early and skips the constructor call.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btn_rephotography;
      ShapeTextView btnRephotography = ViewBindings.findChildViewById(rootView, id);
      if (btnRephotography == null) {
        break missingId;
      }
      id = R.id.btn_save_album;
      ShapeTextView btnSaveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAlbum == null) {
        break missingId;
      }
      id = R.id.btn_share;
      AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }
      id = R.id.img_result;
      AppCompatImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }
      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }
      // main is the root cast to its type, not a looked-up child, so it cannot be missing.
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
      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }
      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }
      // Reached only when all ten lookups returned views.
      return new ActivityMeasureResultBinding((ConstraintLayout) rootView, btnBack, btnRephotography,
          btnSaveAlbum, btnShare, imgResult, llAction, main, topBar, topTitle, tvFileName,
          tvResult);
    }
    // Converts the failing numeric id into a readable resource name for the message. For example,
    // if imgResult were absent, the name would end in id/img_result.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the decoded prefix joined to that name. Later views are
    // not checked once one is missing.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
