/*
 * Shows the delete-account alert through the shared alert fragment; the current strategy builds
 * its view model for ALERT_DELETE_ACCOUNT, and the cast throws if that strategy returns another
 * model type.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalAlertDeleteAccountFragment : BaseExternalAlertFragment<ExternalAlertDeleteAccountFragmentModel>() {
    override fun onSetupViewModel(): ExternalAlertDeleteAccountFragmentModel {
        return strategy.createViewModel(this, ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT) as ExternalAlertDeleteAccountFragmentModel
    }
}
