/*
 * Supplies the view model for the wallet-confirmation step. It only sets screen to
 * WALLET_CONFIRMATION and otherwise behaves like its base class.
 */
package com.syrino.android.features.web3.screens.internal

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalWalletConfirmationFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen: InternalOnboardingScreen = InternalOnboardingScreen.WALLET_CONFIRMATION

}
