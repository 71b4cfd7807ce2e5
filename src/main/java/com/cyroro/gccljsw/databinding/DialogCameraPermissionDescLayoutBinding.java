/*
 * Binds the camera permission description dialog layout, whose root is a ShapeConstraintLayout, to
 * typed fields for an icon frame, an icon image, a title and a subtitle. An instance comes from
 * inflate followed by bind, or from bind alone on an existing root. bind requires all four
 * children and checks them in the order fl_icon, iv_icon, tv_subtitle, tv_title. On the first miss
 * it throws a NullPointerException whose message ends with that id's resource name.
 * DialogMediaImagePermissionDescLayoutBinding has the same fields and lookup order and differs
 * only in the inflated layout.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class DialogCameraPermissionDescLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout flIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogCameraPermissionDescLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeFrameLayout flIcon, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraPermissionDescLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraPermissionDescLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root; attaching, when asked for, is done
    // separately by addView.
    View root = inflater.inflate(R.layout.dialog_camera_permission_desc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraPermissionDescLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break carries the id of the view that could not be found
    // into the error below.
    missingId: {
      id = R.id.fl_icon;
      ShapeFrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      return new DialogCameraPermissionDescLayoutBinding((ShapeConstraintLayout) rootView, flIcon,
          ivIcon, tvSubtitle, tvTitle);
    }
    // The resource name, such as com.cyroro.gccljsw:id/fl_icon, makes the missing view
    // identifiable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
