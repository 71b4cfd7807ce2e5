/*
 * Binds the views of the activity_measure_vip layout, whose root is a NestedScrollView, to final
 * typed fields. Inflation goes through bind, which looks up eleven ids under the root and throws
 * on the first one it cannot find. Unlike the sibling bindings, main here is a child found by id,
 * while the root itself is exposed as both rootView and nestedScrollView.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class ActivityMeasureVipBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as nestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RectangleIndicator bannerIndicator;

  @NonNull
  public final AppCompatImageView btnAgreementSelector;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final AppCompatImageView btnVipCancel;

  @NonNull
  public final LinearLayout llVipAgreement;

  /**
   * A ConstraintLayout found below the scroll view by its main id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final RecyclerView rvPayChannel;

  @NonNull
  public final RecyclerView rvVipCommodity;

  @NonNull
  public final AppCompatTextView tvVipAgreement;

  @NonNull
  public final Banner vipBanner;

  /**
   * Assigns each argument to its field without checking it. Only bind ensures that none is null.
   */
  public ActivityMeasureVipBinding(@NonNull NestedScrollView rootView,
      @NonNull RectangleIndicator bannerIndicator,
      @NonNull AppCompatImageView btnAgreementSelector, @NonNull AppCompatButton btnPay,
      @NonNull AppCompatImageView btnVipCancel, @NonNull LinearLayout llVipAgreement,
      @NonNull ConstraintLayout main, @NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout payLayout, @NonNull RecyclerView rvPayChannel,
      @NonNull RecyclerView rvVipCommodity, @NonNull AppCompatTextView tvVipAgreement,
      @NonNull Banner vipBanner) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.btnAgreementSelector = btnAgreementSelector;
    this.btnPay = btnPay;
    this.btnVipCancel = btnVipCancel;
    this.llVipAgreement = llVipAgreement;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.payLayout = payLayout;
    this.rvPayChannel = rvPayChannel;
    this.rvVipCommodity = rvVipCommodity;
    this.tvVipAgreement = tvVipAgreement;
    this.vipBanner = vipBanner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container and no attachment, by delegating with null and false.
   */
  @NonNull
  public static ActivityMeasureVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the view passed to bind is always the layout's
   * NestedScrollView root. If attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static ActivityMeasureVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_measure_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a NestedScrollView. Any other type fails at the casts with
   * ClassCastException instead of the missing-id error.
   */
  @NonNull
  public static ActivityMeasureVipBinding bind(@NonNull View rootView) {
     // Updated before every lookup, so a break leaves the failing id in place for the error
     // message.
     int id;
    // Breaking out of this block on a null lookup skips the return and reaches the throw below.
    missingId: {
      id = R.id.banner_indicator;
      RectangleIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }
      id = R.id.btn_agreement_selector;
      AppCompatImageView btnAgreementSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreementSelector == null) {
        break missingId;
      }
      id = R.id.btn_pay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }
      id = R.id.btn_vip_cancel;
      AppCompatImageView btnVipCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnVipCancel == null) {
        break missingId;
      }
      id = R.id.ll_vip_agreement;
      LinearLayout llVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llVipAgreement == null) {
        break missingId;
      }
      // main is searched for like any other child, because the root here is the scroll view, not
      // the ConstraintLayout.
      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      // The root takes the nestedScrollView slot directly, so this step needs no lookup and no
      // null check.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;
      id = R.id.pay_layout;
      ConstraintLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }
      id = R.id.rv_pay_channel;
      RecyclerView rvPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvPayChannel == null) {
        break missingId;
      }
      id = R.id.rv_vip_commodity;
      RecyclerView rvVipCommodity = ViewBindings.findChildViewById(rootView, id);
      if (rvVipCommodity == null) {
        break missingId;
      }
      id = R.id.tv_vip_agreement;
      AppCompatTextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }
      id = R.id.vip_banner;
      Banner vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }
      // rootView is passed both as the root and as nestedScrollView.
      return new ActivityMeasureVipBinding((NestedScrollView) rootView, bannerIndicator,
          btnAgreementSelector, btnPay, btnVipCancel, llVipAgreement, main, nestedScrollView,
          payLayout, rvPayChannel, rvVipCommodity, tvVipAgreement, vipBanner);
    }
    // Resolves the failing id to its resource name, so a missing vip_banner, for instance, shows
    // up as id/vip_banner.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported; the message joins the decoded prefix with that name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
