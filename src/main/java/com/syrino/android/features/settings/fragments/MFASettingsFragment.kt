/*
 * Settings screen with a single button whose onHold handler calls onResetMFA on the view model.
 * The view model is obtained through viewModels(), so it is scoped to this fragment.
 */
package com.syrino.android.features.settings.fragments

import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel

/**
 * Two-factor authentication settings: a button that asks to reset the user's second factor.
 */
class MFASettingsFragment : BaseSettingsFragment<MFASettingsFragment>() {
    val viewModel: MFASettingsFragmentModel by viewModels()

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.configure_mfa)

        addButton(
            title = MNString.fromString("Reset MFA"),
            onHold = { viewModel.onResetMFA() },
        )
    }
}
