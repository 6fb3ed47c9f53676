package app.leaderboard.components

import com.syrino.android.ui.fragments.MBFragment

/**
 * One child tab of a tabbed parent fragment: the child fragment and the title its tab shows.
 */
class ChildTabEntry(
    val fragment: MBFragment,
    val title: String,
)
