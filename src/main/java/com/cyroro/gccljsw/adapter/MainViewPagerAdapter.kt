/*
 * Feeds ViewPager2 three pages from a table that maps positions to fragment constructors.
 * createFragment builds a new instance each time, and the page count is the table's size.
 */
package com.cyroro.gccljsw.adapter

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cyroro.gccljsw.ui.fragment.FeatureFragment
import com.cyroro.gccljsw.ui.fragment.HomeFragment
import com.cyroro.gccljsw.ui.fragment.ProfileFragment

class MainViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    // 1. 独立维护一份 Fragment 构造表
    private val fragments = SparseArray<() -> Fragment>(3).apply {
        put(0, ::HomeFragment)
        put(1, ::FeatureFragment)
        put(2, ::ProfileFragment)
    }

    override fun createFragment(position: Int): Fragment {
        // 2. 每次按位置新建 Fragment，取不到则创建新的 HomeFragment
        return fragments[position]?.invoke() ?: HomeFragment()
    }

    /**
     * Any gap in keys 0..size-1 would show HomeFragment at that position. Keys must therefore stay
     * contiguous when pages are added.
     */
    override fun getItemCount(): Int = fragments.size()
}
