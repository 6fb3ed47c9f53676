/*
 * Resolves which space a screen belongs to. A screen gives its primary space through the interface
 * property, which defaults to the current network. The companion's helpers read that property from
 * a given fragment, or from the fragment that FragmentNavigator reports as current. When there is
 * no fragment they fall back to the current network or to OwnableSpace.EMPTY. Secondary spaces
 * come from DualSpaceContext, and the in-context checks compare ids against the resolved primary
 * space.
 */
package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.ui.fragments.MBFragment

interface SpaceContext
{
    /**
     * The space this screen belongs to. Screens that belong to no space in particular are in the
     * current network.
     */
    val primarySpaceContext: OwnableSpace
        get() = Network.current()

    companion object
    {
        // Uses the current fragment that FragmentNavigator reports while skipping dialogs, and
        // falls back to the current network.
        @JvmStatic
        fun getPrimaryNonDialogSpace(): OwnableSpace {
            return Companion.getPrimaryNonDialogSpace(
                FragmentNavigator.getCurrentFragmentNonDialog(),
                true
            )
        }

        @JvmStatic
        fun getPrimarySpace(): OwnableSpace {
            return Companion.getPrimarySpace(
                FragmentNavigator.getCurrentFragment(),
                true
            )
        }

        @JvmStatic
        fun getSecondarySpace(): NonOwnableSpace {
            return DualSpaceContext.getSecondarySpace()
        }

        // Compares by id only, against the current fragment's primary space. With no current
        // fragment, it matches only a space that has the current network's id.
        @JvmStatic
        fun isSpaceInContext(space: Space): Boolean {
            return Companion.getPrimarySpace().id == space.id
        }

        @JvmStatic
        fun getPrimaryNonDialogSpace(fragment: MBFragment?): OwnableSpace {
            return Companion.getPrimaryNonDialogSpace(fragment, true)
        }

        @JvmStatic
        fun getPrimarySpace(fragment: MBFragment?): OwnableSpace {
            return Companion.getPrimarySpace(fragment, true)
        }

        @JvmStatic
        fun getSecondarySpace(fragment: MBFragment): NonOwnableSpace {
            return DualSpaceContext.getSecondarySpace(fragment)
        }

        @JvmStatic
        fun isSpaceInContext(spaceId: Long): Boolean {
            return Companion.getPrimarySpace().id == spaceId
        }

        // Resolves exactly like getPrimarySpace for the fragment passed in. The dialog-skipping
        // choice is made only by the no-argument overload, which picks the fragment.
        @JvmStatic
        fun getPrimaryNonDialogSpace(
            fragment: MBFragment?,
            fallbackToNetwork: Boolean
        ): OwnableSpace {
            return Companion.getPrimarySpace(fragment, fallbackToNetwork)
        }

        @JvmStatic
        fun getPrimarySpace(fragment: MBFragment?, fallbackToNetwork: Boolean): OwnableSpace {
            fragment?.primarySpaceContext?.let {
                return it
            }

            // Reached when the fragment is null; the flag picks between the current network and
            // OwnableSpace.EMPTY.
            return if (fallbackToNetwork) Network.current() else OwnableSpace.EMPTY
        }
    }
}
