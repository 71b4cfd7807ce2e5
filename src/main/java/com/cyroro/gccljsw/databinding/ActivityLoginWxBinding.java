/*
 * Holds the eight child views of the activity_login_wx layout and its RelativeLayout root as final
 * typed fields. inflate builds the tree and passes it to bind, which finds each id in turn and
 * creates the binding only when none is missing. The first absent id is reported in a
 * NullPointerException. Some ids match those in the phone login layout, yet here btn_mobile_login
 * and btn_wx_login are AppCompatButtons, so each binding must be used with its own layout.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityLoginWxBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HuaweiIdAuthButton btnHuaweiLogin;

  @NonNull
  public final AppCompatButton btnMobileLogin;

  @NonNull
  public final AppCompatButton btnWxLogin;

  @NonNull
  public final CheckBox cbView;

  @NonNull
  public final TitleBar titleAppBar;

  @NonNull
  public final ShapeTextView tvAppEula;

  @NonNull
  public final ShapeTextView tvAppWelcome;

  @NonNull
  public final ShapeTextView tvText3;

  /**
   * Stores the views as given, without null checks; bind is the path that ensures each argument is
   * non-null.
   */
  public ActivityLoginWxBinding(@NonNull RelativeLayout rootView,
      @NonNull HuaweiIdAuthButton btnHuaweiLogin, @NonNull AppCompatButton btnMobileLogin,
      @NonNull AppCompatButton btnWxLogin, @NonNull CheckBox cbView,
      @NonNull TitleBar titleAppBar, @NonNull ShapeTextView tvAppEula,
      @NonNull ShapeTextView tvAppWelcome, @NonNull ShapeTextView tvText3) {
    this.rootView = rootView;
    this.btnHuaweiLogin = btnHuaweiLogin;
    this.btnMobileLogin = btnMobileLogin;
    this.btnWxLogin = btnWxLogin;
    this.cbView = cbView;
    this.titleAppBar = titleAppBar;
    this.tvAppEula = tvAppEula;
    this.tvAppWelcome = tvAppWelcome;
    this.tvText3 = tvText3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, which bind needs. Attaching is then done by addView when requested.
    View root = inflater.inflate(R.layout.activity_login_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWxBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit: any failed lookup breaks out with id still holding the
    // id just searched. For example, id is R.id.cb_view if the first three views are present but
    // the check box is not.
    missingId: {
      id = R.id.btn_huawei_login;
      HuaweiIdAuthButton btnHuaweiLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnHuaweiLogin == null) {
        break missingId;
      }

      id = R.id.btn_mobile_login;
      AppCompatButton btnMobileLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnMobileLogin == null) {
        break missingId;
      }

      id = R.id.btn_wx_login;
      AppCompatButton btnWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWxLogin == null) {
        break missingId;
      }

      id = R.id.cb_view;
      CheckBox cbView = ViewBindings.findChildViewById(rootView, id);
      if (cbView == null) {
        break missingId;
      }

      id = R.id.title_app_bar;
      TitleBar titleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppBar == null) {
        break missingId;
      }

      id = R.id.tv_app_eula;
      ShapeTextView tvAppEula = ViewBindings.findChildViewById(rootView, id);
      if (tvAppEula == null) {
        break missingId;
      }

      id = R.id.tv_app_welcome;
      ShapeTextView tvAppWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvAppWelcome == null) {
        break missingId;
      }

      id = R.id.tv_text_3;
      ShapeTextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityLoginWxBinding((RelativeLayout) rootView, btnHuaweiLogin, btnMobileLogin,
          btnWxLogin, cbView, titleAppBar, tvAppEula, tvAppWelcome, tvText3);
    }
    // Runs only after a break, naming the missing view by its resource name after a decoded
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
