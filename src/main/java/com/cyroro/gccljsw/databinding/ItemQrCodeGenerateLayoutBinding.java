/*
 * Binds the item_qr_code_generate_layout layout: a ShapeLinearLayout root holding an image view, a
 * subtitle and a title. inflate builds the root and passes it to bind. bind uses the root itself
 * as itemRoot, then resolves iv_image, tv_subtitle and tv_title in order, throwing
 * NullPointerException with the resource name of the first one missing.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ItemQrCodeGenerateLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final ShapeLinearLayout itemRoot;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemQrCodeGenerateLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout itemRoot, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivImage = ivImage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrCodeGenerateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrCodeGenerateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned, not parent; addView attaches it only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_qr_code_generate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrCodeGenerateLayoutBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // itemRoot comes from a cast of the root, not from a lookup, so it cannot be missing; a root
      // of another type throws ClassCastException here, before any id is checked.
      ShapeLinearLayout itemRoot = (ShapeLinearLayout) rootView;

      id = R.id.iv_image;
      // findChildViewById searches below rootView only, so the three children are looked up among
      // the root's descendants.
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and itemRoot receive the same view, so both fields point to the one root.
      return new ItemQrCodeGenerateLayoutBinding((ShapeLinearLayout) rootView, itemRoot, ivImage,
          tvSubtitle, tvTitle);
    }
    // id holds the lookup that failed; if iv_image is found but tv_subtitle is not, the message
    // ends with the tv_subtitle resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
