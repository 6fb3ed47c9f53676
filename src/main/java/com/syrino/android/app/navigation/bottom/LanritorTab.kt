package com.syrino.android.app.navigation.bottom

import app.leaderboard.lambdas.LazyInitSupplier
import com.syrino.android.R
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.lanritor.data.LanritorIndicatorState
import kotlin.reflect.KClass

class LanritorTab : BottomNavigationTab() {
    override val fragmentCreator: () -> ContainerFragment = { LanritorContainerFragment() }
    override val tabId = R.id.lanritor_fragment
    override val testTag = "Lanritor Bottom Tab"
    override val containerClass: KClass<out ContainerFragment> = LanritorContainerFragment::class
    override val contentDescription = MNString.fromStringRes(R.string.lanritor)

    override val iconDrawableResId: Int
        get() = if (isSelected) 
            R.drawable.ic_tab_host_active 
        else 
            R.drawable.ic_tab_host_inactive

    override val iconSizeResId = R.dimen.tab_icon_size_large
    override val shouldTabBeSelected: Boolean
        get() = isVisible

    override val indicatorStyle: IndicatorStyle
        get() = when {
            LanritorIndicatorState.unreadCount > 0 -> {
                IndicatorStyle.COUNT(LanritorIndicatorState.unreadCount)
            }
            else -> {
                IndicatorStyle.NONE
            }
        }

    override val isVisible: Boolean
        get() {
            if (!Network.hasCurrent()) return false

            val hasLanritor = Network.current().lanritorUserId != null
            val shouldShow = User.current().isHost ||
                    FeatureFlag.LANRITOR_DIRECT_MESSAGING_FOR_MEMBERS.isEnabled()

            return hasLanritor && shouldShow
        }

    override val onTabDeselected = {
        LazyInitSupplier(11)()
        (FragmentNavigator.getContainerFragmentWithClass(LanritorContainerFragment::class)
            ?.currentChildFragment as? FragmentContainerInitFragment)?.deselectChildFragments()
        Unit
    }

    override val onTabSelected = {
        _: BottomNavigationTab ->
        
        LanritorIndicatorState.setTabSelected(true)
        EventBus.postEvent(OpenLanritorInboxEvent())
        Unit
    }
}
