package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.ui.fragments.MBFragment

/**
 * Interface that any [MBFragment] can implement that denotes that they themselves have a primary space and a [secondarySpaceContext]
 */
interface DualSpaceContext : SpaceContext
{
    val secondarySpaceContext: NonOwnableSpace?

    companion object
    {
        /**
         * Returns the current fragment's [secondarySpaceContext] if the current fragment implements [DualSpaceContext] and has one, else [NonOwnableSpace.EMPTY]
         */
        @JvmStatic
        fun getSecondarySpace(): NonOwnableSpace
        {
            return getSecondarySpace(FragmentNavigator.currentFragment)
        }

        /**
         * Returns the given fragment's [secondarySpaceContext] if the fragment implements [DualSpaceContext] and has one, else [NonOwnableSpace.EMPTY]
         */
        @JvmStatic
        fun getSecondarySpace(fragment: MBFragment?): NonOwnableSpace
        {
            // A null fragment, a fragment that does not implement this interface and a null
            // secondary space all become NonOwnableSpace.EMPTY, so callers never receive null.
            return (fragment as? DualSpaceContext)?.secondarySpaceContext
                ?: NonOwnableSpace.EMPTY
        }
    }
}
