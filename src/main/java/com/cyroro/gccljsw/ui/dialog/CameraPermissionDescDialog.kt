/*
 * Popup that inflates the camera permission description layout and adds no behavior of its own.
 */
package com.cyroro.gccljsw.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.PositionPopupView
import com.cyroro.gccljsw.R

@SuppressLint("ViewConstructor")
class CameraPermissionDescDialog(
    context: Context,
) : PositionPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_camera_permission_desc_layout

    /**
     * The screen's current pixel width, so the popup spans the full display.
     */
    override fun getPopupWidth(): Int = context.resources.displayMetrics.widthPixels
}
