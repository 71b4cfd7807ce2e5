/*
 * Wraps the subscription-description layout as typed fields: two description texts, two divider
 * containers, a top bar with its title and a back button. inflate creates the view tree and passes
 * its root to bind. bind checks each required id in order, then hands all views to the
 * constructor. A missing id makes bind throw a NullPointerException carrying that id's resource
 * name. The main field reuses the root instead of a looked-up child.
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

import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivitySubscriptionDescBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * llDivider1 and llDivider2 are LinearLayout containers found by the ids ll_divider1 and
   * ll_divider2; bind requires both.
   */
  @NonNull
  public final LinearLayout llDivider1;

  @NonNull
  public final LinearLayout llDivider2;

  /**
   * Same object as rootView, because bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  /**
   * These two fields come from the ids tv_desc_1 and tv_desc_2, which have an underscore before
   * the digit, unlike the divider ids.
   */
  @NonNull
  public final AppCompatTextView tvDesc1;

  @NonNull
  public final AppCompatTextView tvDesc2;

  public ActivitySubscriptionDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout llDivider1,
      @NonNull LinearLayout llDivider2, @NonNull ConstraintLayout main,
      @NonNull RelativeLayout topBar, @NonNull AppCompatTextView topBarTitle,
      @NonNull AppCompatTextView tvDesc1, @NonNull AppCompatTextView tvDesc2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llDivider1 = llDivider1;
    this.llDivider2 = llDivider2;
    this.main = main;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only uses parent for layout params, so the root is not
    // yet part of any hierarchy.
    View root = inflater.inflate(R.layout.activity_subscription_desc, parent, false);
    // Adding the root here requires a non-null parent; leave the flag false when no parent is
    // given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDescBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Lookups run from btn_back down to tv_desc_2. If the dividers and a description are all
      // missing, only ll_divider1 is named, because it is the first to fail.
      id = R.id.ll_divider1;
      LinearLayout llDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider1 == null) {
        break missingId;
      }

      id = R.id.ll_divider2;
      LinearLayout llDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (llDivider2 == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout; other root types throw
      // ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.tv_desc_1;
      AppCompatTextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc_2;
      AppCompatTextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      // Every value passed here is non-null, which keeps the constructor's @NonNull contract.
      return new ActivitySubscriptionDescBinding((ConstraintLayout) rootView, btnBack, llDivider1,
          llDivider2, main, topBar, topBarTitle, tvDesc1, tvDesc2);
    }
    // getResourceName converts the first missing id into its "package:id/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message by appending that name to the decoded prefix and throws it as a
    // NullPointerException.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
