/*
 * Serves a fixed fragment list as pages; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page
 * on screen is resumed.
 */
package com.velriro.business.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages made of the given fragments, in list order.
 */
class FragmentAdapter(fm: FragmentManager, private val fragments: MutableList<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    /**
     * The position is the list index, so page order is list order.
     */
    override fun getItem(position: Int): Fragment = fragments[position]
}
