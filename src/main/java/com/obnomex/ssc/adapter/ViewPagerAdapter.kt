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

    fun addFragment(fragment: Fragment, title: String) {
        mList.add(fragment)
        mTitles.add(title)
        notifyDataSetChanged()
    }

    fun reset() {
        mList.clear()
        mTitles.clear()
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = mList[position]

    override fun getCount(): Int = mList.size

    override fun getPageTitle(position: Int): CharSequence = mTitles[position]
}
