/*
 * Binds the views of the activity_measure_hw_sub layout to typed final fields, so callers can
 * reach them without repeated lookups. Both inflate overloads end in bind, and a caller may also
 * pass an already inflated root to bind directly. bind resolves each required view by id under the
 * root. If any view is absent, it stops at the first miss and throws using that id's resource
 * name. Otherwise it builds an instance whose fields never change afterward.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

/**
 * 订阅页面
 */
public final class ActivityMeasureHwSubBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value of getRoot. It is the same object as main, because
   * bind casts the root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final AppCompatImageView btnSubCancel;

  @NonNull
  public final AppCompatImageView btnVipAgreement;

  @NonNull
  public final AppCompatImageView btnVipAutoRenewal;

  @NonNull
  public final AppCompatImageView ivImg1;

  @NonNull
  public final AppCompatImageView ivImg2;

  @NonNull
  public final ConstraintLayout llVipAgreement;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ShapeTextView tvVipAgreement;

  @NonNull
  public final ShapeTextView tvVipAutoRenewal;

  @NonNull
  public final AppCompatTextView tvVipOldPrice;

  @NonNull
  public final AppCompatTextView tvVipPrice;

  @NonNull
  public final AppCompatTextView tvVipTips;

  @NonNull
  public final View vDivider;

  /**
   * Stores the views as given, with no checks. bind is the path that makes sure each argument was
   * actually found, so a direct caller takes on the non-null promise itself.
   */
  public ActivityMeasureHwSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPay, @NonNull AppCompatImageView btnSubCancel,
      @NonNull AppCompatImageView btnVipAgreement, @NonNull AppCompatImageView btnVipAutoRenewal,
      @NonNull AppCompatImageView ivImg1, @NonNull AppCompatImageView ivImg2,
      @NonNull ConstraintLayout llVipAgreement, @NonNull ConstraintLayout main,
      @NonNull AppCompatTextView tvTitle, @NonNull ShapeTextView tvVipAgreement,
      @NonNull ShapeTextView tvVipAutoRenewal, @NonNull AppCompatTextView tvVipOldPrice,
      @NonNull AppCompatTextView tvVipPrice, @NonNull AppCompatTextView tvVipTips,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.btnSubCancel = btnSubCancel;
    this.btnVipAgreement = btnVipAgreement;
    this.btnVipAutoRenewal = btnVipAutoRenewal;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.llVipAgreement = llVipAgreement;
    this.main = main;
    this.tvTitle = tvTitle;
    this.tvVipAgreement = tvVipAgreement;
    this.tvVipAutoRenewal = tvVipAutoRenewal;
    this.tvVipOldPrice = tvVipOldPrice;
    this.tvVipPrice = tvVipPrice;
    this.tvVipTips = tvVipTips;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. It is the same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityMeasureHwSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so that layout params are built for that container, but always passes
   * attachToRoot false. Attaching is done afterward with addView, so that root stays the layout's
   * own root instead of becoming the parent that LayoutInflater would return. When attachToParent
   * is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityMeasureHwSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_measure_hw_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up 14 views by id in a fixed order. The root must be a ConstraintLayout, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ActivityMeasureHwSubBinding bind(@NonNull View rootView) {
     // Set before each lookup, so that after a break it still holds the id of the view that was
     // missing.
     int id;
    // Any null lookup breaks out of this labeled block past the return and falls into the error
    // code below. Reaching the return means every view was found.
    missingId: {
      id = R.id.btn_pay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }
      id = R.id.btn_sub_cancel;
      AppCompatImageView btnSubCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSubCancel == null) {
        break missingId;
      }
      id = R.id.btn_vip_agreement;
      AppCompatImageView btnVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnVipAgreement == null) {
        break missingId;
      }
      id = R.id.btn_vip_auto_renewal;
      AppCompatImageView btnVipAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnVipAutoRenewal == null) {
        break missingId;
      }
      id = R.id.iv_img_1;
      AppCompatImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }
      id = R.id.iv_img_2;
      AppCompatImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }
      id = R.id.ll_vip_agreement;
      ConstraintLayout llVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llVipAgreement == null) {
        break missingId;
      }
      // The root itself serves as main, so it is cast instead of searched for and needs no null
      // check.
      ConstraintLayout main = (ConstraintLayout) rootView;
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_vip_agreement;
      ShapeTextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }
      id = R.id.tv_vip_auto_renewal;
      ShapeTextView tvVipAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAutoRenewal == null) {
        break missingId;
      }
      id = R.id.tv_vip_old_price;
      AppCompatTextView tvVipOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipOldPrice == null) {
        break missingId;
      }
      id = R.id.tv_vip_price;
      AppCompatTextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }
      id = R.id.tv_vip_tips;
      AppCompatTextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }
      // rootView goes into the instance twice: once as rootView and once through main.
      return new ActivityMeasureHwSubBinding((ConstraintLayout) rootView, btnPay, btnSubCancel,
          btnVipAgreement, btnVipAutoRenewal, ivImg1, ivImg2, llVipAgreement, main, tvTitle,
          tvVipAgreement, tvVipAutoRenewal, tvVipOldPrice, tvVipPrice, tvVipTips, vDivider);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing btn_pay
    // is reported with id/btn_pay in the text instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringDecoder.decode result followed by that resource name. Only the
    // first missing view in lookup order is reported.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
