package com.syrino.android.app.navigation.bottom

import com.syrino.android.ui.fragments.MBFragment

/**
 * A tab's root screen that hosts child screens of its own (feature tabs). The bottom tabs tell it
 * when their tab loses focus, and it reports each child it finished animating in.
 */
interface FragmentContainerInitFragment
{
    var afterAnimationListener: ((MBFragment) -> Unit)?

    fun deselectChildFragments()
}
