/*
 * Wraps the vip_commodity_layout resource in a binding whose fields give typed access to its root
 * and six child views. Both inflate overloads build the view tree detached and pass it to bind,
 * which looks the children up by id in a fixed order. A binding is built only when every child is
 * found. The first missing child stops the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class VipCommodityLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root itself for this field instead
   * of finding a child.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final AppCompatImageView ivVipBg;

  @NonNull
  public final ShapeTextView ivVipTag;

  @NonNull
  public final AppCompatTextView tvVipInfo;

  @NonNull
  public final AppCompatTextView tvVipName;

  @NonNull
  public final AppCompatTextView tvVipPrice;

  @NonNull
  public final AppCompatTextView tvVipPriceOld;

  public VipCommodityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull AppCompatImageView ivVipBg,
      @NonNull ShapeTextView ivVipTag, @NonNull AppCompatTextView tvVipInfo,
      @NonNull AppCompatTextView tvVipName, @NonNull AppCompatTextView tvVipPrice,
      @NonNull AppCompatTextView tvVipPriceOld) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivVipBg = ivVipBg;
    this.ivVipTag = ivVipTag;
    this.tvVipInfo = tvVipInfo;
    this.tvVipName = tvVipName;
    this.tvVipPrice = tvVipPrice;
    this.tvVipPriceOld = tvVipPriceOld;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and the view is left unattached.
   */
  @NonNull
  public static VipCommodityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCommodityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and parent only supplies layout params. Attaching is
    // done by hand below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.vip_commodity_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCommodityLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // any lookup.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it still names the child that was not
      // found.
      id = R.id.iv_vip_bg;
      AppCompatImageView ivVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ShapeTextView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.tv_vip_info;
      AppCompatTextView tvVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVipInfo == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      AppCompatTextView tvVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      AppCompatTextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_old;
      AppCompatTextView tvVipPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPriceOld == null) {
        break missingId;
      }

      return new VipCommodityLayoutBinding((ConstraintLayout) rootView, itemRoot, ivVipBg, ivVipTag,
          tvVipInfo, tvVipName, tvVipPrice, tvVipPriceOld);
    }
    // For example, if only tv_vip_price is absent, the first four lookups succeed and id holds
    // R.id.tv_vip_price, whose full resource name is fetched here for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
