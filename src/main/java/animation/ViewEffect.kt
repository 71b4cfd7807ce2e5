/*
 * One-method contract: each implementer animates the view it is given.
 */
package animation

import android.view.View

/** An animation effect played on a view, ending with the view in its normal place, size and opacity. */
interface ViewEffect {
    fun apply(view: View)
}
