/*
 * Keeps fragments and their titles in two parallel lists that addFragment grows together, so one
 * position indexes both. reset empties the lists and bumps a generation counter that is part of
 * every item id, so fragments added afterwards get ids the pager has not used before.
 */
package com.obnomex.ssc.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a list of fragments added one by one, each with its page title.
 */
class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    val mList = ArrayList<Fragment>()
    private val mTitles = ArrayList<String>()
    private var mGeneration = 0L

    fun addFragment(fragment: Fragment, title: String) {
        mList.add(fragment)
        mTitles.add(title)
        notifyDataSetChanged()
    }

    fun reset() {
        mGeneration++
        mList.clear()
        mTitles.clear()
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = mList[position]

    /**
     * The generation fills the high 32 bits and the position the low bits. After one reset,
     * position 2 gets (1 shl 32) + 2 = 4294967298 instead of 2, so FragmentPagerAdapter does not
     * reuse the fragment it stored under the old id.
     */
    override fun getItemId(position: Int): Long = (mGeneration shl 32) + position

    override fun getItemPosition(`object`: Any): Int {
        val index = mList.indexOf(`object`)
        // Fragments no longer in the list, as after reset, answer POSITION_NONE, so the pager
        // drops their pages on notifyDataSetChanged.
        return if (index >= 0) index else POSITION_NONE
    }

    override fun getCount(): Int = mList.size

    override fun getPageTitle(position: Int): CharSequence = mTitles[position]
}
