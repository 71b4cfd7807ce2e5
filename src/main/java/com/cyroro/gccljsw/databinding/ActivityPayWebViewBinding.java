/*
 * Binds the views of the activity_pay_web_view layout, which has a LinearLayout root, to final
 * typed fields. The inflate overloads pass the root to bind. bind looks up four child ids and
 * throws on the first one missing. The root doubles as main.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityPayWebViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as main.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  /**
   * Stores the views unchecked. Callers should normally obtain instances through bind or inflate,
   * which have already confirmed every view exists.
   */
  public ActivityPayWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout main, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topBarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llRoot = llRoot;
    this.main = main;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent params and no attachment.
   */
  @NonNull
  public static ActivityPayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches afterward, so bind receives the
   * LinearLayout root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityPayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds btnBack, llRoot, topBar and topBarTitle in that order. rootView must be a LinearLayout
   * for the casts to work.
   */
  @NonNull
  public static ActivityPayWebViewBinding bind(@NonNull View rootView) {
     // Holds the id of the current lookup, so the failure path can name it.
     int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }
      // main is the root itself, cast and used without a lookup.
      LinearLayout main = (LinearLayout) rootView;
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
      return new ActivityPayWebViewBinding((LinearLayout) rootView, btnBack, llRoot, main, topBar,
          topBarTitle);
    }
    // Turns the id left by the failed lookup into a readable resource name, so the message ends in
    // something like id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at the first missing view, with the decoded prefix joined to that name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
