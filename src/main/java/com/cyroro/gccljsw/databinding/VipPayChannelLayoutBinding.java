/*
 * Wraps the vip_pay_channel_layout resource in a binding that exposes its LinearLayoutCompat root
 * and three child views. The inflate overloads produce an unattached tree and delegate to bind,
 * which resolves each child by id. bind builds the binding only when all three children exist, and
 * otherwise throws a NullPointerException naming the absent view.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class VipPayChannelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, because bind reuses the cast root for this field.
   */
  @NonNull
  public final LinearLayoutCompat itemRoot;

  @NonNull
  public final AppCompatImageView ivPayIcon;

  @NonNull
  public final AppCompatImageView ivPaySelect;

  @NonNull
  public final AppCompatTextView tvPayName;

  public VipPayChannelLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemRoot, @NonNull AppCompatImageView ivPayIcon,
      @NonNull AppCompatImageView ivPaySelect, @NonNull AppCompatTextView tvPayName) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivPayIcon = ivPayIcon;
    this.ivPaySelect = ivPaySelect;
    this.tvPayName = tvPayName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPayChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPayChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects. The
    // optional attach happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_pay_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPayChannelLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat itemRoot = (LinearLayoutCompat) rootView;

      id = R.id.iv_pay_icon;
      AppCompatImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      // Each reassignment keeps id pointing at the child being looked up, which is what the
      // failure path reports.
      id = R.id.iv_pay_select;
      AppCompatImageView ivPaySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPaySelect == null) {
        break missingId;
      }

      id = R.id.tv_pay_name;
      AppCompatTextView tvPayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayName == null) {
        break missingId;
      }

      return new VipPayChannelLayoutBinding((LinearLayoutCompat) rootView, itemRoot, ivPayIcon,
          ivPaySelect, tvPayName);
    }
    // For example, with iv_pay_select absent, the block breaks right after iv_pay_icon is found,
    // and id holds R.id.iv_pay_select here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
