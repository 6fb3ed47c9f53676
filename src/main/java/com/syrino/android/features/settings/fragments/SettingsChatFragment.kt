/*
 * Builds the chat settings screen from two switch rows, and closes the screen whenever private
 * chat is not fully available on the current network. onResume checks two feature flags each time
 * the screen comes forward. onSetupComponents builds the rows from the current User's state and
 * subscribes to toggle events, so the screen refreshes after a private chat change.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>() {
    override fun onResume() {
        super.onResume()

        // This is true unless both flags are on. For example, PRIVATE_CHAT on with
        // INDIVIDUAL_PRIVATE_CHAT_CONTROL off gives true, so the screen is popped through
        // handleBackPressed.
        val shouldParkActivity = !(Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL))

        if (shouldParkActivity) {
            FragmentNavigator.handleBackPressed()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Rebuilds the rows after a private chat toggle, so the first switch shows the new value
        // read from User.current().
        TogglePrivateChatHandler().subscribeToEvent(this) { refresh() }

        setTitle(R.string.social_settings_chat_settings)

        addBodyComponent(
            SettingsSwitchComponent(SettingsSwitchModel()
                .setTitle(R.string.settings_private_chat_toggle)
                .setDescription(R.string.settings_private_chat_toggle_desc)
                .setToggled(User.current().isPrivateChatEnabled())
                .setShowDivider(false)
                .setOnClickHandler { TogglePrivateChatHandler().togglePrivateChat(this) }
            )
        )

        // Unlike the row above, this switch writes its new toggled state straight to the user
        // model instead of going through TogglePrivateChatHandler.
        addBodyComponent(
            SettingsSwitchComponent(SettingsSwitchModel()
                .setTitle(R.string.settings_show_hidden_conversations)
                .setDescription(R.string.settings_show_hidden_conversations_desc)
                .setToggled(User.current().isShowMutedConversationsEnabled())
                .setShowDivider(false)
                .setOnClickHandler { User.current().toggleShowMutedConversations(it.toggled) }
            )
        )

        LegacyAnalytics.sendGAScreen("Chat")
    }
}
