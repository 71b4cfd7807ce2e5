/*
 * Wraps the ads unlock loading dialog layout, exposing its RelativeLayout root and one hint text
 * view; inflate builds the layout detached, adds it to a parent if asked, and bind resolves
 * tv_hint_text or throws with that id's resource name.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class DialogAdsUnlockLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvHintText;

  public DialogAdsUnlockLoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvHintText) {
    this.rootView = rootView;
    this.tvHintText = tvHintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsUnlockLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsUnlockLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the View passed to bind is the layout root; the addView below
    // performs the optional attachment.
    View root = inflater.inflate(R.layout.dialog_ads_unlock_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsUnlockLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_hint_text;
      AppCompatTextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException instead of the NullPointerException below.
      return new DialogAdsUnlockLoadingLayoutBinding((RelativeLayout) rootView, tvHintText);
    }
    // Only one lookup precedes this, so a failure here always names tv_hint_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
