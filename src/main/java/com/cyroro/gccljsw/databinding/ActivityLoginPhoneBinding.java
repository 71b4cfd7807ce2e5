/*
 * Caches typed references to the eleven child views of the activity_login_phone layout and to its
 * RelativeLayout root. inflate creates the tree and hands it to bind, and bind can also be applied
 * to a tree inflated elsewhere. bind looks up ids one at a time in a fixed order and constructs
 * the binding only after all eleven are found; otherwise it throws with the name of the first
 * missing id. Field types must match the view classes in the layout, because findChildViewById
 * returns the found view as the declared type.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class ActivityLoginPhoneBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, so it is the view a caller attaches or
   * displays.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeTextView btnGetSms;

  @NonNull
  public final ShapeButton btnMobileLogin;

  @NonNull
  public final AppCompatImageView btnWxLogin;

  @NonNull
  public final CheckBox cbView;

  @NonNull
  public final AppCompatEditText etInputCode;

  @NonNull
  public final AppCompatEditText etInputPhone;

  /**
   * A nested RelativeLayout distinct from rootView. Both have the same type, so bind looks this
   * one up by id rather than taking the root.
   */
  @NonNull
  public final RelativeLayout llInputCode;

  @NonNull
  public final TitleBar titleAppBar;

  @NonNull
  public final ShapeTextView tvAppEula;

  @NonNull
  public final ShapeTextView tvAppWelcome;

  @NonNull
  public final ShapeTextView tvText3;

  public ActivityLoginPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeTextView btnGetSms, @NonNull ShapeButton btnMobileLogin,
      @NonNull AppCompatImageView btnWxLogin, @NonNull CheckBox cbView,
      @NonNull AppCompatEditText etInputCode, @NonNull AppCompatEditText etInputPhone,
      @NonNull RelativeLayout llInputCode, @NonNull TitleBar titleAppBar,
      @NonNull ShapeTextView tvAppEula, @NonNull ShapeTextView tvAppWelcome,
      @NonNull ShapeTextView tvText3) {
    this.rootView = rootView;
    this.btnGetSms = btnGetSms;
    this.btnMobileLogin = btnMobileLogin;
    this.btnWxLogin = btnWxLogin;
    this.cbView = cbView;
    this.etInputCode = etInputCode;
    this.etInputPhone = etInputPhone;
    this.llInputCode = llInputCode;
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
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call because with true the inflater would return the
    // parent instead of the layout root, and bind needs the root. Attaching is done by addView
    // only when requested.
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the break carries out the id that failed. For
    // example, a missing et_input_phone leaves id = R.id.et_input_phone after five successful
    // lookups.
    missingId: {
      id = R.id.btn_get_sms;
      ShapeTextView btnGetSms = ViewBindings.findChildViewById(rootView, id);
      if (btnGetSms == null) {
        break missingId;
      }

      id = R.id.btn_mobile_login;
      ShapeButton btnMobileLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnMobileLogin == null) {
        break missingId;
      }

      id = R.id.btn_wx_login;
      AppCompatImageView btnWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWxLogin == null) {
        break missingId;
      }

      id = R.id.cb_view;
      CheckBox cbView = ViewBindings.findChildViewById(rootView, id);
      if (cbView == null) {
        break missingId;
      }

      id = R.id.et_input_code;
      AppCompatEditText etInputCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.et_input_phone;
      AppCompatEditText etInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhone == null) {
        break missingId;
      }

      id = R.id.ll_input_code;
      RelativeLayout llInputCode = ViewBindings.findChildViewById(rootView, id);
      if (llInputCode == null) {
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

      // Reached only when all eleven lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityLoginPhoneBinding((RelativeLayout) rootView, btnGetSms, btnMobileLogin,
          btnWxLogin, cbView, etInputCode, etInputPhone, llInputCode, titleAppBar, tvAppEula,
          tvAppWelcome, tvText3);
    }
    // Resolves the failing id to its resource name for the exception message, appended after a
    // decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
