/*
 * Slides a view up from one measured height below its place; an unmeasured view gets offset 0.
 */
package animation

import android.animation.ObjectAnimator
import android.view.View

class SlideUpEffect : ViewEffect {
    override fun apply(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
            .setDuration(300)
            .start()
    }
}
