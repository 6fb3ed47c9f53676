/*
 * Sets up the profile tab, whose back stack begins with the signed-in user's profile at its
 * default scroll target.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.data.models.User
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.screens.ProfileFragment

/**
 * The profile tab: its stack starts with the signed-in user's profile.
 */
@NavigationType(ProfileNavigation::class)
class ProfileContainerFragment : ContainerFragment()
{
    /**
     * User.current() is read once, at construction; a later change of user does not reach this
     * container.
     */
    override val initialFragment: InitialFragment =
        InitialFragment(ProfileFragment.createForUser(User.current().id, ProfileScrollTarget.DEFAULT))
}
