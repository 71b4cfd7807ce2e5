// Stand-in for jenly ViewfinderView (com.king.view.viewfinderview, not served; the served zxing-lite looks it up in
// its scan layout by type only): a plain view.
package com.king.view.viewfinderview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Draws nothing here; the real view draws the scan frame.
 */
class ViewfinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr)
