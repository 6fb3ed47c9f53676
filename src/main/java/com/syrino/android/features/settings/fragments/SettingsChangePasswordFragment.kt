package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * Change-password screen: the member gets an e-mail with a sign-in link to the current network,
 * from which the password is set anew. Once sent, a confirmation is added below the button.
 */
class SettingsChangePasswordFragment : BaseSettingsFragment<SettingsChangePasswordFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.change_password_button_title)
        addSimpleButton(true, R.string.change_password_button_title) { sendPasswordLink() }
    }

    private fun sendPasswordLink() {
        val credentials = ExternalUserCredentials()
        credentials.email = User.current().email
        LoadingDialog.showDark()
        NetworkPresenter.sendMagicLinkEmail(
            this,
            Network.current().id,
            credentials,
            {
                LoadingDialog.close()
                addHeaderText(R.string.external_onboarding_forgot_password_sent_section_title)
                addText(R.string.external_onboarding_forgot_password_sent_section_description)
            },
            { error ->
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        )
    }
}
