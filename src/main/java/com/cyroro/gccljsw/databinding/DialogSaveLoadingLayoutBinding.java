/*
 * Binds the dialog_save_loading_layout layout, a ShapeLinearLayout root with one title text view.
 * inflate builds the root and forwards it to bind. bind requires tv_title to exist below the root
 * and throws NullPointerException naming that id otherwise.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

public final class DialogSaveLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogSaveLoadingLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root rather than parent; addView attaches it only on request, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_save_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveLoadingLayoutBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.tv_title;
      // findChildViewById searches below rootView, not rootView itself, so tv_title must be a
      // descendant of the root.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ShapeLinearLayout, or the cast throws ClassCastException.
      return new DialogSaveLoadingLayoutBinding((ShapeLinearLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With a single lookup, the message always ends with the tv_title resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
