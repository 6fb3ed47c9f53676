package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User
import kotlin.reflect.KClass

class ProfileTab : BottomNavigationTab() {
    override val tabId = R.id.nav_profile
    override val testTag = "Profile Bottom Tab"
    override val fragmentCreator: () -> ContainerFragment = { ProfileContainerFragment() }
    override val contentDescription = MNString.fromStringRes(R.string.label_profile_bottom_nav_desc)
    override var containerClass: KClass<out ContainerFragment> = ProfileContainerFragment::class
    /**
     * Read on every access, so the icon follows the current user and selection: the full avatar
     * when selected, the greyscale one otherwise.
     */
    override val iconUrl: String
        get() = if (isSelected) User.current().avatarUrl else User.current().greyscaleAvatarUrl
    override val indicatorStyle: IndicatorStyle
        get() {
            // A count badge appears only when there is at least one unread conversation; otherwise
            // the tab shows no indicator.
            return if (IntercomUtil.client.unreadConversationCount > 0) {
                IndicatorStyle.COUNT(IntercomUtil.client.unreadConversationCount)
            } else {
                IndicatorStyle.NONE
            }
        }
    override val isVisible: Boolean
        get() = false
}
