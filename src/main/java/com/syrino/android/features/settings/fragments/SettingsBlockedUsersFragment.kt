package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.features.webui.WebUiNavigator

/**
 * Blocked members screen. The app has no request that lists blocked members (blocking and
 * unblocking run from a member's profile), so the button opens the network's account settings
 * page, which lists them.
 */
class SettingsBlockedUsersFragment : BaseSettingsFragment<SettingsBlockedUsersFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_blocked_title)
        addSimpleButton(true, R.string.settings_blocked_title) {
            WebUiNavigator.inNetwork().settingsPath(null).show()
        }
    }
}
