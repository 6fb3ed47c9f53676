/*
 * Alert screen confirming the password email was sent; each resume asks the model to start
 * monitoring, which the model itself limits to once.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment

class ExternalAlertPasswordSentFragment : BaseExternalAlertFragment<ExternalAlertPasswordSentFragmentModel>() {
    override fun onSetupViewModel() = ExternalAlertPasswordSentFragmentModel(this)

    override fun onResume() {
        super.onResume()

        viewModel.beginRealtimeMonitoring()
    }
}
