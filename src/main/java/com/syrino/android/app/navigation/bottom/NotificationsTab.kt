/*
 * Notifications tab that shows the unread notification count as a badge and swaps active and
 * inactive icons with selection, at the large icon size.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.features.notifications.NotificationManager
import kotlin.reflect.KClass

class NotificationsTab : BottomNavigationTab()
{
    override val fragmentCreator: () -> ContainerFragment = { NotificationContainerFragment() }
    override val tabId = R.id.main_fragment_notifications
    override val testTag = "Notifications Bottom Tab"
    override val containerClass: KClass<out ContainerFragment> = NotificationContainerFragment::class
    override val contentDescription = MNString.fromStringRes(R.string.notifications)
    override val indicatorStyle: IndicatorStyle
        get() {
            // No badge while the tab is selected or when no unread notifications are reported.
            // Otherwise the count is shown as given; for example, 7 unread gives COUNT(7).
            if (isSelected || !NotificationManager.hasUnreadNotifications()) {
                return IndicatorStyle.NONE
            }
            return IndicatorStyle.COUNT(NotificationManager.unreadNotificationsCount)
        }

    override val iconDrawableResId: Int
        get() = if (isSelected) 
            R.drawable.ic_tab_notifications_active 
        else 
            R.drawable.ic_tab_notifications_inactive

    override val iconSizeResId = R.dimen.tab_icon_size_large
}
