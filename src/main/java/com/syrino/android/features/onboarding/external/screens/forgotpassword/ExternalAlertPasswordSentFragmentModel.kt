/*
 * Supplies the texts and actions of the password-sent alert: a title, a section description built
 * around the stored onboarding email, and a single primary action that requests the login screen.
 * There is no secondary action. beginRealtimeMonitoring registers a callback with AppConfig that
 * also requests login, so the user reaches login either by tapping the action or when that
 * callback fires.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAlertPasswordSentFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {
    /**
     * Guards beginRealtimeMonitoring so that repeated resumes of the same model register the
     * callback only once.
     */
    var monitoringStarted = false

    override val primaryCallToActionModel = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.external_onboarding_forgot_password_sent_primary_action_title),
        listener = { ExternalOnboardingDispatcher.requestLogin() }
    )

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT

    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_onboarding_forgot_password)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.external_onboarding_forgot_password_sent_section_title)

    /**
     * Being a getter, it reads the email from the shared credentials on each access.
     */
    override val sectionDescription: MNString
        get() = MNString.fromStringRes(
            R.string.external_onboarding_forgot_password_sent_section_description,
            ExternalOnboarding.userCredentials.email
        )

    override val secondaryCallToActionModel: ExternalCallToActionModel?
        get() = null

    fun beginRealtimeMonitoring() {
        if (monitoringStarted) return
        monitoringStarted = true

        AppConfig.registerInstallationChannel {
            ExternalOnboardingDispatcher.requestLogin()
        }
    }
}
