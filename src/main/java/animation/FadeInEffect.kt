/*
 * Animates a view's alpha from a configurable starting value up to fully opaque over 300 ms each
 * time apply is called.
 */
package animation

import android.animation.ObjectAnimator
import android.view.View

class FadeInEffect @JvmOverloads constructor(private val startAlpha: Float = DEFAULT_START_ALPHA) : ViewEffect {
    companion object {
        private const val DEFAULT_START_ALPHA = 0f
    }

    override fun apply(view: View) {
        ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
            .setDuration(300)
            .start()
    }
}
