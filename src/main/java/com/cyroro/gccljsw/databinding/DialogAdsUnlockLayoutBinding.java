/*
 * Binds the four required child views of the ads unlock dialog layout to final fields. inflate
 * creates the layout detached, adds it to a parent if asked, then delegates to bind. bind resolves
 * btn_unlock_ads, btn_unlock_vip, iv_camera_close and tv_tag in that order, then builds the
 * binding or throws a NullPointerException carrying the resource name of the first id not found.
 * The layout root must be a RelativeLayout, because bind casts it to one.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class DialogAdsUnlockLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnUnlockAds;

  @NonNull
  public final AppCompatImageView btnUnlockVip;

  @NonNull
  public final AppCompatImageView ivCameraClose;

  @NonNull
  public final ShapeTextView tvTag;

  public DialogAdsUnlockLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnUnlockAds, @NonNull AppCompatImageView btnUnlockVip,
      @NonNull AppCompatImageView ivCameraClose, @NonNull ShapeTextView tvTag) {
    this.rootView = rootView;
    this.btnUnlockAds = btnUnlockAds;
    this.btnUnlockVip = btnUnlockVip;
    this.ivCameraClose = ivCameraClose;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsUnlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsUnlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the layout root rather than the
    // parent; parent is passed only so the root's layout parameters can be built.
    View root = inflater.inflate(R.layout.dialog_ads_unlock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsUnlockLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the id of the missing view, which
    // the message below names.
    missingId: {
      id = R.id.btn_unlock_ads;
      AppCompatImageView btnUnlockAds = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAds == null) {
        break missingId;
      }

      id = R.id.btn_unlock_vip;
      AppCompatImageView btnUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockVip == null) {
        break missingId;
      }

      id = R.id.iv_camera_close;
      AppCompatImageView ivCameraClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraClose == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      ShapeTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new DialogAdsUnlockLayoutBinding((RelativeLayout) rootView, btnUnlockAds,
          btnUnlockVip, ivCameraClose, tvTag);
    }
    // getResourceName turns the numeric id into its package:id/name form for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
