package app.leaderboard.components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/**
 * Pager adapter of a tabbed parent fragment: one page per child tab, in tab order, titled with
 * the tab's title. Only the current page is resumed.
 */
@Suppress("DEPRECATION")
class ChildTabPagerAdapter(
    private val parent: LegacyBaseTabbedParentFragment,
) : FragmentStatePagerAdapter(parent.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = parent.childTabs.size

    override fun getItem(position: Int): Fragment = (parent.childTabs[position] as ChildTabEntry).fragment

    override fun getPageTitle(position: Int): CharSequence = (parent.childTabs[position] as ChildTabEntry).title
}
