/*
 * Builds the content of the share-location onboarding screen: a message, a large primary "okay"
 * button and a large secondary "maybe later" button. The footer inherited from the base model is
 * kept, but its back and next buttons are hidden and disabled. "Maybe later" moves straight to the
 * next screen. checkLocationPermission marks the footer's next button busy and asks for location
 * permission. When the permission handler calls back, it marks the button idle and moves on with
 * the given handler.
 */
package com.syrino.android.features.onboarding.external.screens

import app.ui.widgets.TextModelFactory
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil

class ExternalShareLocationFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override var headerModel: ExternalOnboardingHeaderModel? = null
    override val screen = ExternalOnboardingScreen.SHARE_LOCATION

    /**
     * The apply block runs again on every read and changes the object the base class returns. If
     * the base returns null, the footer stays null.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = super.footerModel?.apply {
            isBackButtonEnabled = false
            isBackButtonVisible = false
            isNextButtonEnabled = false
            isNextButtonVisible = false
        }

    val messageViewModel: TextModel = TextModelFactory.create(R.style.MN_H6).apply {
        color = MNColor.textPrimaryColor
        text = MNString.fromStringRes(
            if (primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK) {
                R.string.share_location_message_alt
            } else {
                R.string.share_location_message
            }
        )
    }

    val okayViewModel: ButtonModel = createPrimaryActionButtonModel(
        MNString.fromStringRes(R.string.okay)
    ).apply { componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE) }

    val maybeLaterViewModel: ButtonModel = createSecondaryActionButtonModel(
        MNString.fromStringRes(R.string.maybe_later)
    ).apply {
        componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
        // This calls goToNextScreen without a handler, unlike the permission path below.
        setOnClickHandler { goToNextScreen() }
    }

    fun checkLocationPermission(handler: SubscriptionHandler) {
        // This reads the getter above, so the hide flags are applied again. A null footer shows an
        // error dialog and skips the permission request.
        val footerModel = footerModel ?: run {
            DialogUtil.showError(R.string.error_unexpected)
            return
        }
        // The next button stays busy until the permission callback runs, which first resets it to
        // idle and then navigates.
        footerModel.markNextButtonBusy()
        DevicePermissionHandler.handlePermission(
            true, {
                footerModel.markNextButtonIdle()
                goToNextScreen(handler)
            },
            DevicePermissionHandler.Permission.LOCATION
        )
    }
}
