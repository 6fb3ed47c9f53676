package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.features.webui.WebUiNavigator

/**
 * Phone verification screen. The app has no phone verification request of its own, so the button
 * opens the network's account settings page, where the number is verified.
 */
class SettingsPhoneVerificationFragment : BaseSettingsFragment<SettingsPhoneVerificationFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_phone_verification_title)
        addSimpleButton(true, R.string.settings_phone_verification_title) {
            WebUiNavigator.inNetwork().settingsPath(null).show()
        }
    }
}
