/*
 * Popup that inflates the media image permission description layout and adds no behavior of its
 * own.
 */
package com.cyroro.gccljsw.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.PositionPopupView
import com.cyroro.gccljsw.R

@SuppressLint("ViewConstructor")
class MediaImagePermissionDescDialog(
    context: Context,
) : PositionPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_media_image_permission_desc_layout

    /**
     * The screen's current pixel width, so the popup spans the full display.
     */
    override fun getPopupWidth(): Int = context.resources.displayMetrics.widthPixels
}
