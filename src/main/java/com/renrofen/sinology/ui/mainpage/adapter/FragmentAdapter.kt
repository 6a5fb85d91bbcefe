/*
 * Each page is built from its nav item's id by ContentFragment.newInstance.
 * FragmentStatePagerAdapter keeps only the saved state of pages that are far from the one shown.
 */
package com.renrofen.sinology.ui.mainpage.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.renrofen.sinology.code.bean.NavInfoResult.NavInfo
import com.renrofen.sinology.ui.mainpage.ContentFragment

/**
 * The main page's pager: one ContentFragment per nav item, in nav bar order. Pages get
 * setUserVisibleHint (ContentFragment reports itself visible from it), and the page the pager
 * shows is kept as the current fragment.
 */
@Suppress("DEPRECATION")
class FragmentAdapter(fm: FragmentManager, private val navInfos: List<NavInfo>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    private var currentFragment: Fragment? = null

    fun getNavInfos(): List<NavInfo> = navInfos

    fun getCurrentFragment(): Fragment? = currentFragment

    override fun getCount(): Int = navInfos.size

    /**
     * This runs when a page is created or re-created after being destroyed, and the saved state of
     * a re-created page is restored onto the new instance.
     */
    override fun getItem(position: Int): Fragment = ContentFragment.newInstance(navInfos[position].id)

    override fun getPageTitle(position: Int): CharSequence? = navInfos[position].title

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // The pager calls this whenever the shown page settles, often several times. The as? cast
        // leaves null when the object is not a Fragment.
        currentFragment = `object` as? Fragment
    }
}
