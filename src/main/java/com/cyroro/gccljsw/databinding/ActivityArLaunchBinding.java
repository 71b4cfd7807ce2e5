/*
 * View binding for the AR launch layout. inflate builds it, and bind finds the splash ad container
 * and the progress bar by id. The ConstraintLayout root doubles as the main field.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityArLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSplashAds;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private ActivityArLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flSplashAds,
      @NonNull ConstraintLayout main, @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.flSplashAds = flSplashAds;
    this.main = main;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation; attaching happens
    // afterwards with addView, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.activity_ar_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArLaunchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.fl_splash_ads;
      FrameLayout flSplashAds = ViewBindings.findChildViewById(rootView, id);
      if (flSplashAds == null) {
        break missingId;
      }

      // main is the root itself, so it needs no lookup and can never be reported missing; the cast
      // fails if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ActivityArLaunchBinding((ConstraintLayout) rootView, flSplashAds, main, progressIndicator);
    }
    // The thrown NullPointerException ends with the resource name of the first view absent from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
