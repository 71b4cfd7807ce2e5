/*
 * Scales a view's width and height together from a starting factor back to full size over 300 ms.
 */
package animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

class ScaleEffect @JvmOverloads constructor(private val scale: Float = DEFAULT_SCALE) : ViewEffect {
    companion object {
        private const val DEFAULT_SCALE = 0.5f
    }

    override fun apply(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1f)
        // The duration set on the AnimatorSet applies to both child animators, so they stay in
        // step.
        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 300
            start()
        }
    }
}
