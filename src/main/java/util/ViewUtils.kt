package util

import android.view.View
import android.view.ViewGroup

/**
 * 从父布局中移除 [view]; a view without a parent is left as it is.
 */
fun removeFromParent(view: View?) {
    (view?.parent as? ViewGroup)?.removeView(view)
}
