/*
 * Holds typed references to the views of the activity_launch_ads layout, so callers avoid repeated
 * lookups. An instance comes from inflate, which inflates the layout and then calls bind, or from
 * calling bind on a view tree that is already inflated. The constructor only stores what bind
 * found. bind checks five child ids in a fixed order and fails fast on the first one that is
 * absent, so an object returned by bind never holds a null view.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityLaunchAdsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSplashAds;

  @NonNull
  public final AppCompatImageView ivImg1;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatTextView tvProgressDesc;

  public ActivityLaunchAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSplashAds, @NonNull AppCompatImageView ivImg1,
      @NonNull ConstraintLayout main, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull AppCompatTextView tvProgressDesc) {
    this.rootView = rootView;
    this.flSplashAds = flSplashAds;
    this.ivImg1 = ivImg1;
    this.main = main;
    this.progressIndicator = progressIndicator;
    this.tvProgressDesc = tvProgressDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when the caller asks to attach, so the
    // parent still supplies layout params. The view is then added explicitly, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchAdsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id before searching, so a break leaves id naming
    // the first missing view. For example, if fl_splash_ads is found but iv_img_1 is not, id holds
    // R.id.iv_img_1.
    missingId: {
      id = R.id.fl_splash_ads;
      FrameLayout flSplashAds = ViewBindings.findChildViewById(rootView, id);
      if (flSplashAds == null) {
        break missingId;
      }

      id = R.id.iv_img_1;
      AppCompatImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tv_progress_desc;
      AppCompatTextView tvProgressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDesc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of another type
      // throws ClassCastException here instead of the NullPointerException below.
      return new ActivityLaunchAdsBinding((ConstraintLayout) rootView, flSplashAds, ivImg1, main,
          progressIndicator, tvProgressDesc);
    }
    // Reached only through a break; the resource name of the last id tried is appended to a
    // decoded prefix to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
