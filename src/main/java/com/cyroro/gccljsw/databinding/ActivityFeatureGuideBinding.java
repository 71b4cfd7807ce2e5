/*
 * Binds the feature guide layout, which holds a banner, its rectangle indicator, a next-step
 * button and a countdown text. The inflate overloads end in bind, which checks five ids in turn
 * and throws with the resource name of the first missing view. Unlike the other bindings here,
 * main is looked up by id under the root instead of being the root itself, so the layout must
 * contain a view carrying R.id.main.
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

import com.hjq.shape.view.ShapeButton;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class ActivityFeatureGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RectangleIndicator bannerIndicator;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ShapeButton btnNextStep;

  /**
   * Whatever view under the root carries R.id.main; it is looked up, so it is not assumed to be
   * rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatTextView tvCountdown;

  public ActivityFeatureGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RectangleIndicator bannerIndicator, @NonNull Banner bannerView,
      @NonNull ShapeButton btnNextStep, @NonNull ConstraintLayout main,
      @NonNull AppCompatTextView tvCountdown) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerView = bannerView;
    this.btnNextStep = btnNextStep;
    this.main = main;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned View is the layout root, then adds it to parent
   * only when asked; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityFeatureGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feature_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order banner_indicator, banner_view, btn_next_step, main, tv_countdown,
   * and stops at the first miss. The root must be a ConstraintLayout, which is checked only by the
   * cast in the return statement.
   */
  @NonNull
  public static ActivityFeatureGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_indicator;
      RectangleIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      ShapeButton btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      // If no view under the root carries this id, bind throws and the message names main as the
      // missing view.
      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      AppCompatTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // The root cast happens only here, after all five lookups succeed, so a wrong root type
      // shows up as ClassCastException and only in a layout with no missing views.
      return new ActivityFeatureGuideBinding((ConstraintLayout) rootView, bannerIndicator,
          bannerView, btnNextStep, main, tvCountdown);
    }
    // id holds the id that failed; if tv_countdown alone is absent, R.id.tv_countdown is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
