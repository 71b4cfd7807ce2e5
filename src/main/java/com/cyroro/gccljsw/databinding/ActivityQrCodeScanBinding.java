/*
 * Wraps the QR-code scan layout as typed fields: a camera PreviewView, a ScannerView overlay,
 * flashlight and photo-album buttons and a top bar. inflate passes the new root to bind, and bind
 * searches for each required child id in a fixed order before calling the constructor. The first
 * id that is not found ends the search and is reported by name in a NullPointerException. Unlike
 * the other screens, main here is a separate ConstraintLayout found inside the root, not the root
 * itself.
 */
package com.cyroro.gccljsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;
import com.cyroro.gccljsw.widget.ScannerView;

public final class ActivityQrCodeScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * The flashlight and photo-album buttons are ShapeLinearLayout containers rather than button
   * widgets, so bind's lookups expect that type for their ids.
   */
  @NonNull
  public final ShapeLinearLayout btnFlashlight;

  @NonNull
  public final ShapeLinearLayout btnPhotoAlbum;

  /**
   * Unlike rootView, this is a descendant found by R.id.main, so it is a different view from the
   * root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  public ActivityQrCodeScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ShapeLinearLayout btnFlashlight,
      @NonNull ShapeLinearLayout btnPhotoAlbum, @NonNull ConstraintLayout main,
      @NonNull PreviewView previewView, @NonNull ScannerView scannerView,
      @NonNull RelativeLayout topBar, @NonNull AppCompatTextView topBarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFlashlight = btnFlashlight;
    this.btnPhotoAlbum = btnPhotoAlbum;
    this.main = main;
    this.previewView = previewView;
    this.scannerView = scannerView;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; parent only supplies layout params unless
    // the branch below adds the root.
    View root = inflater.inflate(R.layout.activity_qr_code_scan, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeScanBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_flashlight;
      ShapeLinearLayout btnFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (btnFlashlight == null) {
        break missingId;
      }

      id = R.id.btn_photo_album;
      ShapeLinearLayout btnPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoAlbum == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants rather than the root, so a root that
      // carries the main id would not satisfy this check; the main id must be on a view inside it.
      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The camera preview id is previewView, in mixed case, unlike the underscore style of the
      // other ids; bind must use it exactly as written.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The ScannerView type must match the view declared under scanner_view in the layout for
      // this assignment to succeed.
      id = R.id.scanner_view;
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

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

      // The root is cast to ConstraintLayout only here, after every lookup has passed, so a root
      // of another type throws ClassCastException at this point.
      return new ActivityQrCodeScanBinding((ConstraintLayout) rootView, btnBack, btnFlashlight,
          btnPhotoAlbum, main, previewView, scannerView, topBar, topBarTitle);
    }
    // Reached only through a break, with id set to the first missing id; its full resource name is
    // appended to the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
