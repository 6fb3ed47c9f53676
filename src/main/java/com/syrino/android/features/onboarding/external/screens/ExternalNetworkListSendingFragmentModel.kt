/*
 * Holds the display models for the sending screen and the outcome of the network-list request. The
 * header and footer are null, so the screen has no navigation bar. checkEmailSentStatus sends the
 * request for the address taken from the stored credentials when the model was built. It flips
 * successLiveData to true on success, and the fragment observes that value to reveal the lower
 * label.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

class ExternalNetworkListSendingFragmentModel(
    handler: SubscriptionHandler,
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.NETWORK_LIST_SENDING

    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    val upperLabelViewModel: TextModel =
        TextModelFactory.createWithStyle(R.style.BodyText).also {
            it.color = MNColor.textPrimaryColor
            it.horizontalAnchor = HorizontalAlignment.CENTER
            it.text = MNString.fromStringRes(R.string.enter_email_sending_upper_label)
        }

    val spinnerViewModel: NorviNorModel =
        NorviNorModel().also { it.spin() }

    val lowerLabelViewModel: TextModel =
        TextModel().also {
            it.styleResourceId = R.style.BodyText
            it.color = MNColor.textPrimaryColor
            it.horizontalAnchor = HorizontalAlignment.CENTER
            it.text = MNString.fromStringRes(R.string.enter_email_sending_lower_label)
            // Stays invisible until the fragment sees success.
            it.invisible()
        }

    val successLiveData = MutableLiveData(false)
    fun isSuccess(): LiveData<Boolean> = successLiveData

    /**
     * Read once from the stored credentials when the model is constructed.
     */
    var email: String = ExternalOnboarding.userCredentials.email

    /**
     * While success is false, it calls requestNetworkList. The success callback sets the value to
     * true; the failure callback does nothing, so the value stays false and the next call requests
     * again. Once the value is true, this only re-assigns true, which notifies observers again
     * without a new request.
     */
    fun checkEmailSentStatus(subscriptionHandler: SubscriptionHandler) {
        if (isSuccess().value == false) {
            AppConfig.requestNetworkList(
                subscriptionHandler, email,
                { successLiveData.value = true },
                { },
            )
        } else {
            successLiveData.value = true
        }
    }
}
