/*
 * Binds the views of the AR measuring screen's layout to typed final fields, so callers reach them
 * without repeated lookups. Callers either use one of the inflate overloads, which end in bind, or
 * call bind on a root they already inflated. bind looks up every required child by id in a fixed
 * order and stops at the first one it cannot find, throwing with that view's resource name. Only
 * when every lookup succeeds does it build the binding through the constructor. The instance keeps
 * no state beyond these view references.
 */
package com.cyroro.gccljsw.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.cyroro.gccljsw.R;
import com.cyroro.gccljsw.StringDecoder;

/**
 * Each field is assigned once in the constructor and never reassigned, and the fields follow the
 * constructor's parameter order.
 */
public final class ActivityArMeasureBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the value getRoot returns; when built by bind it is the
   * same object as main.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAngle;

  @NonNull
  public final LinearLayout btnArea;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnCancelUnitPanel;

  @NonNull
  public final ShapeTextView btnClearPoint;

  @NonNull
  public final LinearLayout btnLength;

  @NonNull
  public final AppCompatImageView btnMeasure;

  @NonNull
  public final AppCompatTextView btnTips;

  @NonNull
  public final AppCompatTextView btnToggleUnit;

  @NonNull
  public final ConstraintLayout controlPanel;

  /**
   * Not found by id: bind casts the root view itself to ConstraintLayout, so main and rootView
   * refer to one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout modePanel;

  /**
   * The binding only holds this reference; nothing here sets a renderer or touches its lifecycle.
   */
  @NonNull
  public final GLSurfaceView surfaceView;

  @NonNull
  public final FrameLayout textOverlay;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  @NonNull
  public final ShapeTextView tvArTips;

  @NonNull
  public final AppCompatTextView tvMeasureTips;

  @NonNull
  public final ShapeTextView tvMeasurementResult;

  @NonNull
  public final ShapeTextView tvUnitCm;

  @NonNull
  public final ShapeTextView tvUnitM;

  @NonNull
  public final ShapeTextView tvUnitMm;

  @NonNull
  public final ConstraintLayout unitPanel;

  public ActivityArMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAngle, @NonNull LinearLayout btnArea,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnCancelUnitPanel,
      @NonNull ShapeTextView btnClearPoint, @NonNull LinearLayout btnLength,
      @NonNull AppCompatImageView btnMeasure, @NonNull AppCompatTextView btnTips,
      @NonNull AppCompatTextView btnToggleUnit, @NonNull ConstraintLayout controlPanel,
      @NonNull ConstraintLayout main, @NonNull LinearLayout modePanel,
      @NonNull GLSurfaceView surfaceView, @NonNull FrameLayout textOverlay,
      @NonNull RelativeLayout topBar, @NonNull AppCompatTextView topBarTitle,
      @NonNull ShapeTextView tvArTips, @NonNull AppCompatTextView tvMeasureTips,
      @NonNull ShapeTextView tvMeasurementResult, @NonNull ShapeTextView tvUnitCm,
      @NonNull ShapeTextView tvUnitM, @NonNull ShapeTextView tvUnitMm,
      @NonNull ConstraintLayout unitPanel) {
    this.rootView = rootView;
    this.btnAngle = btnAngle;
    this.btnArea = btnArea;
    this.btnBack = btnBack;
    this.btnCancelUnitPanel = btnCancelUnitPanel;
    this.btnClearPoint = btnClearPoint;
    this.btnLength = btnLength;
    this.btnMeasure = btnMeasure;
    this.btnTips = btnTips;
    this.btnToggleUnit = btnToggleUnit;
    this.controlPanel = controlPanel;
    this.main = main;
    this.modePanel = modePanel;
    this.surfaceView = surfaceView;
    this.textOverlay = textOverlay;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
    this.tvArTips = tvArTips;
    this.tvMeasureTips = tvMeasureTips;
    this.tvMeasurementResult = tvMeasurementResult;
    this.tvUnitCm = tvUnitCm;
    this.tvUnitM = tvUnitM;
    this.tvUnitMm = tvUnitMm;
    this.unitPanel = unitPanel;
  }

  /**
   * Satisfies ViewBinding, typed as ConstraintLayout because bind casts the root to that class
   * before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityArMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so a given parent can still supply layout params for the
   * root, then attaches by hand only when asked; attachToParent true therefore needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityArMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ar_velladex, parent, false);
    // Adding the view here, rather than passing true to LayoutInflater.inflate, keeps root as the
    // inflated layout; with true that call would return the parent, and bind would be given the
    // wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout; otherwise a cast throws ClassCastException. A
   * missing child instead produces a NullPointerException that names the first id not found.
   */
  @NonNull
  public static ActivityArMeasureBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that failed. For
    // example, if btn_angle is found but btn_area is not, id equals R.id.btn_area when control
    // reaches the throw.
    int id;
    // The labeled block is a shared failure exit: each failed lookup breaks to the error code
    // below it, and success returns from inside, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.btn_angle;
      LinearLayout btnAngle = ViewBindings.findChildViewById(rootView, id);
      if (btnAngle == null) {
        break missingId;
      }

      id = R.id.btn_area;
      LinearLayout btnArea = ViewBindings.findChildViewById(rootView, id);
      if (btnArea == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel_unit_panel;
      AppCompatImageView btnCancelUnitPanel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUnitPanel == null) {
        break missingId;
      }

      id = R.id.btn_clear_point;
      ShapeTextView btnClearPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPoint == null) {
        break missingId;
      }

      id = R.id.btn_length;
      LinearLayout btnLength = ViewBindings.findChildViewById(rootView, id);
      if (btnLength == null) {
        break missingId;
      }

      id = R.id.btn_measure;
      AppCompatImageView btnMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasure == null) {
        break missingId;
      }

      id = R.id.btn_tips;
      AppCompatTextView btnTips = ViewBindings.findChildViewById(rootView, id);
      if (btnTips == null) {
        break missingId;
      }

      id = R.id.btn_toggle_unit;
      AppCompatTextView btnToggleUnit = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleUnit == null) {
        break missingId;
      }

      id = R.id.control_panel;
      ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      // Casting here instead of looking the view up means a wrong root type fails with
      // ClassCastException, not the missing-view error, and only after the ten lookups above
      // succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mode_panel;
      LinearLayout modePanel = ViewBindings.findChildViewById(rootView, id);
      if (modePanel == null) {
        break missingId;
      }

      id = R.id.surface_view;
      GLSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.text_overlay;
      FrameLayout textOverlay = ViewBindings.findChildViewById(rootView, id);
      if (textOverlay == null) {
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

      id = R.id.tv_ar_tips;
      ShapeTextView tvArTips = ViewBindings.findChildViewById(rootView, id);
      if (tvArTips == null) {
        break missingId;
      }

      id = R.id.tv_measure_tips;
      AppCompatTextView tvMeasureTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTips == null) {
        break missingId;
      }

      id = R.id.tv_measurement_result;
      ShapeTextView tvMeasurementResult = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementResult == null) {
        break missingId;
      }

      id = R.id.tv_unit_cm;
      ShapeTextView tvUnitCm = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitCm == null) {
        break missingId;
      }

      id = R.id.tv_unit_m;
      ShapeTextView tvUnitM = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitM == null) {
        break missingId;
      }

      id = R.id.tv_unit_mm;
      ShapeTextView tvUnitMm = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMm == null) {
        break missingId;
      }

      id = R.id.unit_panel;
      ConstraintLayout unitPanel = ViewBindings.findChildViewById(rootView, id);
      if (unitPanel == null) {
        break missingId;
      }

      // Reached only when all 22 looked-up views are non-null; the root is passed twice, as
      // rootView and as main.
      return new ActivityArMeasureBinding((ConstraintLayout) rootView, btnAngle, btnArea, btnBack,
          btnCancelUnitPanel, btnClearPoint, btnLength, btnMeasure, btnTips, btnToggleUnit,
          controlPanel, main, modePanel, surfaceView, textOverlay, topBar, topBarTitle, tvArTips,
          tvMeasureTips, tvMeasurementResult, tvUnitCm, tvUnitM, tvUnitMm, unitPanel);
    }
    // Turns the failed id into its full resource name in package:type/entry form, so the error
    // says which view the layout lacks. The local may share the label's name because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is whatever StringDecoder.decode returns, followed by that resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
