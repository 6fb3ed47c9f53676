package com.syrino.android.features.settings.fragments

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.syrino.android.R

/**
 * Privacy screen (offered from Android 13): the app's permissions, such as notifications and
 * photos, are granted and withdrawn in the system's settings page for this app.
 */
class SettingsPrivacyFragment : BaseSettingsFragment<SettingsPrivacyFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_privacy_title)
        addSimpleButton(true, R.string.settings_privacy_title) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", viewContext.packageName, null))
            startActivity(intent)
        }
    }
}
