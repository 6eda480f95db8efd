package com.velriro.business.widget

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Builds the tabs of a TabLayout from a list of titles, each with a custom view, and keeps them in
 * step with a ViewPager: a tab tap moves the pager, a page swipe selects the tab.
 */
class CustomTabItem private constructor() {

    interface TabReselectListener {
        fun onTabSelect(position: Int)
        fun onTabReselected(position: Int)
        fun onClickByTab(position: Int)
    }

    interface TabViewGenerateListener {
        fun getTabView(position: Int, content: String): View
        fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean)
    }

    companion object {
        fun create(): CustomTabItem = CustomTabItem()
    }

    private var context: Context? = null
    private var titles: MutableList<String> = mutableListOf()
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var reselectListener: TabReselectListener? = null
    private var generateListener: TabViewGenerateListener? = null
    private var defaultPosition = 0

    fun setContext(context: Context, titles: MutableList<String>): CustomTabItem {
        this.context = context
        this.titles = titles
        return this
    }

    fun setViewPager(viewPager: ViewPager?): CustomTabItem {
        this.viewPager = viewPager
        return this
    }

    fun setTabReselectListener(listener: TabReselectListener): CustomTabItem {
        reselectListener = listener
        return this
    }

    fun setTabViewGenerateListener(listener: TabViewGenerateListener): CustomTabItem {
        generateListener = listener
        return this
    }

    fun setDefaultSelectedPosition(position: Int): CustomTabItem {
        defaultPosition = position
        return this
    }

    fun setTabLayout(tabLayout: TabLayout): CustomTabItem {
        this.tabLayout = tabLayout
        return this
    }

    fun build(): CustomTabItem {
        val layout = tabLayout ?: return this
        layout.removeAllTabs()
        titles.forEachIndexed { index, title ->
            val tab = layout.newTab()
            generateListener?.let { tab.customView = it.getTabView(index, title) }
            // The tab view still selects its tab after this listener has run.
            tab.view.setOnClickListener { reselectListener?.onClickByTab(index) }
            layout.addTab(tab, false)
        }
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                generateListener?.changeTabStatus(tab, true)
                if (viewPager != null && viewPager!!.currentItem != tab.position) {
                    viewPager!!.setCurrentItem(tab.position, false)
                }
                reselectListener?.onTabSelect(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                generateListener?.changeTabStatus(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                reselectListener?.onTabReselected(tab.position)
            }
        })
        layout.getTabAt(defaultPosition)?.select()
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val tab = layout.getTabAt(position)
                if (tab != null && !tab.isSelected) tab.select()
            }
        })
        if (viewPager != null && defaultPosition < (viewPager!!.adapter?.count ?: 0)) {
            viewPager!!.setCurrentItem(defaultPosition, false)
        }
        return this
    }
}
