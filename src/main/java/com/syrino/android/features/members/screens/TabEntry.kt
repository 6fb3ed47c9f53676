package com.syrino.android.features.members.screens

import androidx.fragment.app.Fragment

/**
 * One tab of a tabbed members screen: what the tab shows, the page fragment and its title. The
 * tab's index in the screen's list is its pager position.
 */
data class TabEntry<T>(
    val type: T,
    val fragment: Fragment,
    val title: String
)
