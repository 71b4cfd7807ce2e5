/*
 * Checks that the R constants the code compiles against equal the ids the resource table gives by
 * name. It also checks that bindings inflate with every bound view. Finally, the main and
 * QR-generate screens are measured and laid out at a 360x720 dp size, and every bound view must
 * get a non-empty box that overlaps no other. Layouts inflate through a Theme_AR wrapper so their
 * theme attributes resolve.
 */
package com.cyroro.gccljsw

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.databinding.ActivityMainBinding
import com.cyroro.gccljsw.databinding.ActivityMeasureVipBinding
import com.cyroro.gccljsw.databinding.ActivityQrCodeGenerateBinding
import com.cyroro.gccljsw.databinding.DialogPrivacyPolicyLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ResourcesAndBindingsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun handWrittenIdsAreTheResourceTableIds() {
        val res = context.resources
        // getIdentifier returns 0 for an unknown name, so a mismatch shows as the expected id
        // against 0 or against a different id.
        assertEquals(R.id.main, res.getIdentifier("main", "id", context.packageName))
        assertEquals(R.layout.activity_main, res.getIdentifier("activity_main", "layout", context.packageName))
        assertEquals(R.string.app_name, res.getIdentifier("app_name", "string", context.packageName))
        assertEquals(R.drawable.img_home_top_bg, res.getIdentifier("img_home_top_bg", "drawable", context.packageName))
        // Style resource names keep their dots while the R field uses underscores, so the lookup
        // is by Theme.AR.
        assertEquals(R.style.Theme_AR, res.getIdentifier("Theme.AR", "style", context.packageName))
    }

    @Test
    fun bindingsInflateTheirLayoutsWithEveryBoundView() {
        // cloneInContext keeps the inflater's factories but resolves attributes against the
        // Theme_AR wrapper.
        val inflater = LayoutInflater.from(context).cloneInContext(android.view.ContextThemeWrapper(context, R.style.Theme_AR))
        val main = ActivityMainBinding.inflate(inflater)
        // The root view carries the id main, so the binding exposes it twice, as root and as main.
        // assertSame checks that both are one object.
        assertSame(main.root, main.main)
        assertEquals(R.id.main, main.root.id)
        assertEquals(R.id.view_pager2, main.viewPager2.id)
        val vip = ActivityMeasureVipBinding.inflate(inflater)
        assertEquals(R.id.nested_scroll_view, vip.nestedScrollView.id)
        assertEquals(R.id.rv_vip_commodity, vip.rvVipCommodity.id)
        val privacy = DialogPrivacyPolicyLayoutBinding.inflate(inflater)
        assertEquals(R.id.tv_privacy, privacy.tvPrivacy.id)
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    fun mainAndQrGenerateScreensLayTheirViewsApartAtPhoneSize() {
        val inflater = LayoutInflater.from(context).cloneInContext(android.view.ContextThemeWrapper(context, R.style.Theme_AR))
        for (binding in listOf(ActivityMainBinding.inflate(inflater), ActivityQrCodeGenerateBinding.inflate(inflater))) {
            val root = binding.root
            val metrics = context.resources.displayMetrics
            // EXACTLY specs force the root to the full screen size. Without a measure pass, layout
            // would place children at zero measured sizes.
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
            // Reads the binding's public fields by reflection, keeping View values other than the
            // root. This also drops a field such as main that holds the root itself. Each
            // remaining view is keyed by its resource entry name.
            val bound = binding.javaClass.fields.map { it.get(binding) }.filterIsInstance<View>().filter { it !== root }
                .associate { view ->
                    val name = context.resources.getResourceEntryName(view.id)
                    // getDrawingRect gives the box in the view's own coordinates.
                    // offsetDescendantRectToMyCoords shifts it into the root's coordinates, so
                    // views under different parents can be compared.
                    name to Rect().also { view.getDrawingRect(it); (root as ViewGroup).offsetDescendantRectToMyCoords(view, it) }
                }
            // A view fails only when both sides are zero; a 0x40 box passes.
            for ((name, rect) in bound) assertFalse("$name is 0x0", rect.width() == 0 && rect.height() == 0)
            // The a < b name comparison checks each unordered pair once and never compares a view
            // with itself. Rect.intersects is false for boxes that only share an edge, so adjacent
            // views pass.
            for ((a, ra) in bound) for ((b, rb) in bound) if (a < b) assertFalse("$a $ra lies over $b $rb", Rect.intersects(ra, rb))
        }
    }
}
