/*
 * Binds one row of item_child_dev. The root RelativeLayout also serves as rlRoot, and only the
 * key-value text view is searched for, so a missing tv_key_value is the one failure bind reports
 * by name.
 */
package com.daldero.library.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldero.library.net.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ItemChildDevBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final AppCompatTextView tvKeyValue;

  public ItemChildDevBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlRoot,
      @NonNull AppCompatTextView tvKeyValue) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
    this.tvKeyValue = tvKeyValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; parent only gives the layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_child_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildDevBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rlRoot is the root view itself, not a child. A root of another type throws
      // ClassCastException here, before any lookup.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_key_value;
      AppCompatTextView tvKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyValue == null) {
        break missingId;
      }

      return new ItemChildDevBinding((RelativeLayout) rootView, rlRoot, tvKeyValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing view after a decoded prefix; here that view can only be tv_key_value.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
