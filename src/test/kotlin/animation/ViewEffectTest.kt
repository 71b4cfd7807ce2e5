/*
 * Robolectric test that every view entrance effect moves the view to its start pose on apply and
 * animates it back to rest.
 */
package animation

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewEffectTest {
    @Test
    fun effectsStartAwayAndLeaveTheViewInPlace() {
        val effects = listOf(FadeInEffect(), ScaleEffect(), SlideFromLeftEffect(), SlideFromRightEffect(), SlideUpEffect())
        val views = effects.map { effect ->
            View(ApplicationProvider.getApplicationContext()).also {
                it.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
                // A 200×100 layout gives the size-based starts their values: slide-left starts at
                // −200, slide-right at +200 and slide-up at +100.
                it.layout(0, 0, 200, 100)
                effect.apply(it)
            }
        }
        // The scale effect's start pose isn't asserted, only its end.
        assertEquals(0f, views[0].alpha)
        assertEquals(-200f, views[2].translationX)
        assertEquals(200f, views[3].translationX)
        assertEquals(100f, views[4].translationY)

        // Advancing the main looper 400 ms runs the started animations to their end before the
        // rest pose is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        for (view in views) {
            assertEquals(1f, view.alpha)
            assertEquals(1f, view.scaleX)
            assertEquals(1f, view.scaleY)
            assertEquals(0f, view.translationX)
            assertEquals(0f, view.translationY)
        }
    }
}
