/*
 * Binds the app-market connection layout's cancel and install buttons and its message text to
 * typed fields. The inflate overloads end in bind, which looks up each child by id and throws with
 * the resource name of the first missing view. main is the root itself, cast to LinearLayout.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityConnectionAppMarketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final ShapeButton btnInstall;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * Assigns the references without checks; when built by bind, rootView and main are the same
   * view.
   */
  public ActivityConnectionAppMarketBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnCancel, @NonNull ShapeButton btnInstall,
      @NonNull LinearLayout main, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnInstall = btnInstall;
    this.main = main;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionAppMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root by hand, so the View passed to bind is the
   * layout root and not the parent; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityConnectionAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connection_app_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout, and throws NullPointerException naming the first of
   * the three ids it cannot find.
   */
  @NonNull
  public static ActivityConnectionAppMarketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ShapeButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_install;
      ShapeButton btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      // The cast comes after the two button lookups, so a root that is not a LinearLayout fails
      // with ClassCastException, not the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ActivityConnectionAppMarketBinding((LinearLayout) rootView, btnCancel, btnInstall,
          main, tvMessage);
    }
    // After a break, id still holds the last id tried. If btn_cancel was found but btn_install was
    // not, R.id.btn_install is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
