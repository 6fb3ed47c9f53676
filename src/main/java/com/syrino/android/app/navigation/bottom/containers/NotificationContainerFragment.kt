/*
 * Sets up the notifications tab, whose back stack begins with one notification list screen.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.notifications.screens.NotificationFragment

/**
 * The notifications tab: its stack starts with the notification list.
 */
@NavigationType(NotificationNavigation::class)
class NotificationContainerFragment : ContainerFragment()
{
    /**
     * Created once, by the property initializer, when this container is constructed.
     */
    override val initialFragment: InitialFragment = InitialFragment(NotificationFragment.create())
}
