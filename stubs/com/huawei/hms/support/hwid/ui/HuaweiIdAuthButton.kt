// Plain stand-in for the Huawei ID sign-in button (HMS Account, not served; sign-in is not rebuilt).
package com.huawei.hms.support.hwid.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A plain button, without the Huawei ID sign-in styling.
 */
open class HuaweiIdAuthButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)
