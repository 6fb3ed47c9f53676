/*
 * Holds the models behind the SSO sign-in screen: a title and primary sign-in button, and a
 * no-account text with a secondary sign-up button. All four are built once in `init`, and the
 * fragment reads them through the public `sso…ViewModel` getters. Sign-in marks its button busy
 * and hands off to a SwitchingConsumer. Sign-up either runs SSO authorization in an internal
 * browser, with success and failure actions bound to this model, or opens the registration URL
 * externally. The sign-up pair is hidden when the intermediate network has no SSO registration
 * URL, and every click also carries an onboarding analytics event.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingClickAnalyticsEventModel
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory
import app.actions.SwitchingConsumer
import app.compose.actions.SSOAuthAction
import app.compose.actions.SSOAuthFailureAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import timber.log.Timber

class ExternalSSOAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    @JvmField val signInButtonModel: ButtonModel
    @JvmField val signUpButtonModel: ButtonModel
    private val signInTitleModel: TextModel
    private val ssoNoAccountTextModel: TextModel

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SSO_AUTH
    /**
     * Each read of the footer model forces the next button off, whatever the base class set, so
     * this screen only moves on through its own buttons.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = super.footerModel?.apply { isNextButtonVisible = false }
    /**
     * A null header means the screen shows no onboarding header.
     */
    override val headerModel: ExternalOnboardingHeaderModel? = null
    override val viewScreenAnalyticsEventModel = OnboardingViewScreenAnalyticsEventModel.createWithIntermediateNetwork(
        viewScreenEvent = ViewScreenEvent.SSO_AUTH, objectType = ObjectType.MEMBER_FUNNEL
    )

    /**
     * These read-only getters expose the private text models and the button fields to the fragment
     * under the names it uses.
     */
    val ssoNoAccountTextViewModel: TextModel get() = ssoNoAccountTextModel
    val ssoSignUpButtonViewModel: ButtonModel get() = signUpButtonModel
    val ssoSignInTitleViewModel: TextModel get() = signInTitleModel
    val ssoSignInButtonViewModel: ButtonModel get() = signInButtonModel

    init {
        // The no-account text names the network's SSO provider through the string resource's
        // format argument.
        ssoNoAccountTextModel = TextModelFactory.createWithStyle(R.style.MN_BodyText).apply {
            color = MNColor.textPrimaryColor
            text = MNString.fromStringRes(R.string.sso_auth_no_account_msg, Network.intermediate().sSOName)
            // This text and the sign-up button use the same check, so both hide together when the
            // network has no SSO registration URL.
            toggleGone(!Network.intermediate().hasSSORegistrationUrl())
        }

        signUpButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.sign_up)).apply {
            componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
            // The sign-up button's click only delegates. All busy handling lives in
            // `startSSORegistration`.
            onClickHandler = MNConsumer { startSSORegistration() }
            clickAnalyticsEventModel =
                OnboardingClickAnalyticsEventModel.createWithIntermediateNetwork(
                    clickEvent = ClickEvent.SIGN_UP, objectType = ObjectType.MEMBER_FUNNEL
                )
            toggleGone(!Network.intermediate().hasSSORegistrationUrl())
        }

        // The title is built from a plain TextModel with its style set directly, unlike the
        // factory-built no-account text.
        signInTitleModel = TextModel().apply {
            styleResourceId = R.style.MN_BodyText
            color = MNColor.textPrimaryColor
            text = MNString.fromStringRes(R.string.sso_auth_sign_in_msg)
        }

        signInButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.action_sign_in)).apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            clickAnalyticsEventModel =
                OnboardingClickAnalyticsEventModel.createWithIntermediateNetwork(
                    clickEvent = ClickEvent.SIGN_IN, objectType = ObjectType.MEMBER_FUNNEL
                )
            // The button is marked busy before the hand-off, and this handler does not clear it.
            onClickHandler = MNConsumer {
                markBusy(true)
                startSSOSignIn(this)
            }
        }
    }

    /** Signs in through the network's SSO page; the button stays busy until the page reports back. */
    private fun startSSOSignIn(button: ButtonModel) = SwitchingConsumer(button, this, 20).accept(button)

    /** Sign-up counterpart of [startSSOSignIn]: opens the network's SSO registration page. */
    private fun startSSORegistration() {
        // The button turns busy at the start of either path below.
        signUpButtonModel.markBusy()
        Timber.d("Attempting SSO Registration...")
        // In the internal-browser path the button is left busy here. The result is routed to the
        // SSOAuthAction or SSOAuthFailureAction bound to this model.
        if (Network.intermediate().ssoUseInternalBrowser) {
            AppSession.authorizeSso(
                ExternalOnboarding.userCredentials,
                MNString.fromStringRes(R.string.sign_up),
                Network.intermediate().ssoRegistrationUrl,
                SSOAuthAction(this, 1),
                SSOAuthFailureAction(this, 3)
            )
        } else {
            // The external browser gives no callback to this model, so the busy state is cleared
            // right after launching it.
            AppUtil.launchBrowserExclusive(Network.intermediate().ssoRegistrationUrl)
            signUpButtonModel.markBusy(false)
        }
    }
}
