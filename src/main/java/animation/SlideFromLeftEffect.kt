/*
 * Slides a view in from the left, starting it one root-view width off to the left.
 */
package animation

import android.animation.ObjectAnimator
import android.view.View

class SlideFromLeftEffect : ViewEffect {
    override fun apply(view: View) {
        ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0f)
            .setDuration(300)
            .start()
    }
}
