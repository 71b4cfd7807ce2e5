package com.cyroro.gccljsw

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.databinding.ActivityMainBinding
import com.cyroro.gccljsw.databinding.ActivityMeasureVipBinding
import com.cyroro.gccljsw.databinding.DialogPrivacyPolicyLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesAndBindingsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun handWrittenIdsAreTheResourceTableIds() {
        val res = context.resources
        assertEquals(R.id.main, res.getIdentifier("main", "id", context.packageName))
        assertEquals(R.layout.activity_main, res.getIdentifier("activity_main", "layout", context.packageName))
        assertEquals(R.string.app_name, res.getIdentifier("app_name", "string", context.packageName))
        assertEquals(R.drawable.img_home_top_bg, res.getIdentifier("img_home_top_bg", "drawable", context.packageName))
        assertEquals(R.style.Theme_AR, res.getIdentifier("Theme.AR", "style", context.packageName))
    }

    @Test
    fun bindingsInflateTheirLayoutsWithEveryBoundView() {
        val inflater = LayoutInflater.from(context).cloneInContext(android.view.ContextThemeWrapper(context, R.style.Theme_AR))
        val main = ActivityMainBinding.inflate(inflater)
        assertSame(main.root, main.main)
        assertEquals(R.id.main, main.root.id)
        assertEquals(R.id.view_pager2, main.viewPager2.id)
        val vip = ActivityMeasureVipBinding.inflate(inflater)
        assertEquals(R.id.nested_scroll_view, vip.nestedScrollView.id)
        assertEquals(R.id.rv_vip_commodity, vip.rvVipCommodity.id)
        val privacy = DialogPrivacyPolicyLayoutBinding.inflate(inflater)
        assertEquals(R.id.tv_privacy, privacy.tvPrivacy.id)
    }
}
