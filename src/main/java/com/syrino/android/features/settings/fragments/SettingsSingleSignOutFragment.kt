package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Sign-out screen of single-sign-on networks: the account itself is managed by the network's
 * identity provider, so the app only ends its own session here.
 */
class SettingsSingleSignOutFragment : BaseSettingsFragment<SettingsSingleSignOutFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.sign_out)
        addSimpleButton(true, R.string.sign_out) {
            LoadingDialog.showDark()
            App.signOut(this)
        }
    }
}
