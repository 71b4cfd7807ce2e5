/*
 * Hosts MainViewPagerAdapter on a FragmentActivity and checks that it has three positions creating
 * the home, feature and profile fragments in that order.
 */
package com.cyroro.gccljsw.adapter

import androidx.fragment.app.FragmentActivity
import com.cyroro.gccljsw.ui.fragment.FeatureFragment
import com.cyroro.gccljsw.ui.fragment.HomeFragment
import com.cyroro.gccljsw.ui.fragment.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewPagerAdapterTest {
    @Test
    fun theTabsAreHomeFeaturesAndProfile() {
        // setup brings the host activity to the resumed state before the adapter is built on it;
        // destroy at the end tears it down.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val adapter = MainViewPagerAdapter(controller.get())
        assertEquals(3, adapter.itemCount)
        // Each createFragment call builds a fresh fragment that is only type-checked, never
        // attached.
        assertTrue(adapter.createFragment(0) is HomeFragment)
        assertTrue(adapter.createFragment(1) is FeatureFragment)
        assertTrue(adapter.createFragment(2) is ProfileFragment)
        controller.destroy()
    }
}
