/*
 * Drives the prompt that collects an email address for the network list. It blanks the title and
 * header texts, shows a fixed section title and description, and turns the footer's Next button
 * into a Done button. Text changes in the email field, which is prefilled from the stored user
 * credentials, set the error state and Next's enabled flag together. Pressing Next hands the typed
 * address to the navigation coordinator, records this screen as the last one and moves on to
 * NETWORK_LIST_SENDING. The init block configures the footer before the email field exists,
 * because the prefill and validation steps write to the footer.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class ExternalNetworkListPromptFragmentModel(
    handler: SubscriptionHandler,
) : BaseExternalAlertFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.NETWORK_LIST_PROMPT

    /**
     * Each read takes the base getter's value and runs onSetupHeaderModel on it. It then empties
     * superTitle and subTitle, so those two are blank whatever the setup put there.
     */
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = super.headerModel
            ?.also { onSetupHeaderModel(it) }
            ?.also {
                it.superTitle = MNString.EMPTY
                it.subTitle = MNString.EMPTY
            }

    override val title: MNString get() = MNString.EMPTY

    override val sectionTitle: MNString get() = MNString.fromStringRes(R.string.enter_name_and_email_find_networks_alert_title)

    override val sectionDescription: MNString get() = MNString.fromStringRes(R.string.enter_name_and_email_find_networks_alert_text)

    /**
     * Returns the footer configured once in init, so the text handler and showInvalidEmailError
     * change the same object this getter hands out.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = _footerModel

    override fun getPrimaryButtonModel(): ButtonModel? = null

    override val primaryCallToActionModel: ExternalCallToActionModel? get() = null

    override val secondaryCallToActionModel: ExternalCallToActionModel? get() = null

    override val contextualNetwork: Network
        get() = Network.EMPTY

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? =
        ViewScreenAnalyticsEventModel.createEventModelNoUserSession(
            ViewScreenEvent.FIND_NETWORKS_PROMPT,
            ObjectType.MEMBER_FUNNEL
        )

    /**
     * Both are assigned in init, _footerModel first. The Next handler reads emailInputModel only
     * when clicked, and by then it is set.
     */
    val emailInputModel: EditModel
    private val _footerModel: ExternalOnboardingFooterModel?

    val informerTextHtml: MNString =
        MNString.fromStringRes(
            R.string.enter_email_screen_informer_text,
            AppConfig.getReportProblemLink()
        )

// region Construction and Binding
    init {
        _footerModel = super.footerModel?.also {
            it.isNextButtonVisible = true
            it.isNextButtonEnabled = false
            it.nextButtonText = MNString.fromStringRes(R.string.done)
            it.nextButtonClickAnalyticModel = ClickAnalyticsEventModel.createEventModelNoUserSession(
                    ClickEvent.REQUEST_NETWORK_LIST,
                    ObjectType.MEMBER_FUNNEL
                )
            it.setOnNextClickHandler {
                // The address is read from the field at click time, not captured when the handler
                // is installed.
                navigationCoordinator.setResultEmail(emailInputModel.inputText.get(handler))
                navigationCoordinator.setLastScreen(screen)
                screenConnector.navigateToScreen(ExternalOnboardingScreen.NETWORK_LIST_SENDING)
            }
        }

        emailInputModel = createEmailEditComponentModel()
        emailInputModel.also {
            // With a stored email, Next is enabled before any check and the validity check below
            // may undo it. For example, a stored "abc" is prefilled and enabled here, then flagged
            // invalid and disabled.
            if (ExternalOnboarding.userCredentials.hasEmail()) {
                it.inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
                _footerModel?.isNextButtonEnabled = true
                _footerModel?.markDirty()
            }

            // Blank text counts as no error, so an empty field only leaves Next disabled as the
            // footer setup left it.
            if (!StringUtil.isValidEmailAddress(it.inputText.get(handler)) && it.inputText.isNotBlank()) {
                showInvalidEmailError()
            }

            // A valid address clears the error and its message and enables Next. Non-blank invalid
            // text flags the field and disables Next; an empty field clears the error and disables
            // Next.
            it.setTextChangeHandler { str: String ->
                val isValid = StringUtil.isValidEmailAddress(str)
                if (!isValid && str.isNotBlank()) {
                    showInvalidEmailError()
                } else {
                    it.hasError = false
                    it.leftMessageText = MNString.EMPTY
                    _footerModel?.isNextButtonEnabled = isValid
                    _footerModel?.markDirty()
                    it.markDirty()
                }
            }
            // Caps the field at 254 characters.
            it.inputLimit = 254
        }
    }

    /**
     * Flags the field, shows the invalid-input message and disables Next. It marks both models
     * dirty so the field and the footer redraw. It is called from init and from every invalid,
     * non-blank text change.
     */
    fun showInvalidEmailError() {
        Timber.d("Invalid Email Address")
        emailInputModel.hasError = true
        emailInputModel.leftMessageText = MNString.fromStringRes(R.string.enter_email_screen_invalid_input)
        emailInputModel.markDirty()
        _footerModel?.isNextButtonEnabled = false
        _footerModel?.markDirty()
    }

    // endregion
}
