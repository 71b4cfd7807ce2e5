// Stand-in for XPopup (com.lxj.xpopup, not served): the full-screen popup and the confirm / input popups of XPopup.Builder.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener

/** A popup that fills the window. */
open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override val defaultWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    override val implHeight: Int = ViewGroup.LayoutParams.MATCH_PARENT
}

/** A title, a text and cancel / confirm buttons; either button dismisses the popup after its listener. */
open class ConfirmPopupView(
    context: Context,
    private val title: CharSequence?,
    private val content: CharSequence?,
    private val cancelText: CharSequence?,
    private val confirmText: CharSequence?,
    private val confirmListener: OnConfirmListener?,
    private val cancelListener: OnCancelListener?,
    private val isHideCancel: Boolean,
) : CenterPopupView(context) {

    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var cancelButton: Button
    private lateinit var confirmButton: Button

    override val defaultWidth: Int = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()

    /**
     * Builds its views in code on a plain white background; XPopup inflates them from its own
     * confirm layout.
     */
    override fun createImplView(): View {
        val pad = (16 * resources.displayMetrics.density).toInt()
        titleView = TextView(context).apply {
            text = title
            setTypeface(typeface, Typeface.BOLD)
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        contentView = TextView(context).apply {
            text = content
            setPadding(0, pad / 2, 0, pad / 2)
            visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        cancelButton = Button(context).apply {
            text = cancelText ?: context.getString(android.R.string.cancel)
            visibility = if (isHideCancel) View.GONE else View.VISIBLE
            setOnClickListener {
                cancelListener?.onCancel()
                dismiss()
            }
        }
        confirmButton = Button(context).apply {
            text = confirmText ?: context.getString(android.R.string.ok)
            setOnClickListener { onConfirmClick() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
            addView(titleView)
            addView(contentView)
            extraView()?.let { addView(it) }
            addView(LinearLayout(context).apply {
                gravity = Gravity.END
                addView(cancelButton)
                addView(confirmButton)
            })
        }
    }

    internal open fun extraView(): View? = null

    internal open fun onConfirmClick() {
        confirmListener?.onConfirm()
        dismiss()
    }
}

/** A confirm popup with a text field; confirm hands its text to the listener. */
open class InputConfirmPopupView(
    context: Context,
    title: CharSequence?,
    content: CharSequence?,
    private val inputConfirmListener: OnInputConfirmListener?,
) : ConfirmPopupView(context, title, content, null, null, null, null, false) {

    private lateinit var editText: EditText

    override fun extraView(): View = EditText(context).also { editText = it }

    override fun onConfirmClick() {
        inputConfirmListener?.onConfirm(editText.text.toString())
        dismiss()
    }
}
