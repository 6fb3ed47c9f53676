/*
 * Runs a two-step sign-in screen. The user enters an email, which is checked against the
 * intermediate network; a password field then appears for email-and-password sign-in, with social
 * sign-in buttons and a create-account link alongside. The init block builds the edit and button
 * models and wires their text-change and keyboard handlers to updateButtonStates,
 * onNextButtonClicked and attemptSignIn. Progress is held in currentState, and each real change
 * made through changeState fires onVisibilityChangeCallback, so the view can re-read the
 * SignInState flags.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingClickAnalyticsEventModel
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentDefaultStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSuccessStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextModel
import kotlinx.coroutines.launch
import timber.log.Timber
import app.ui.widgets.TextModelFactory
import app.signin.callbacks.SignInConsumer

open class ExternalSignInFragmentModel(
    handler: SubscriptionHandler,
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    val emailModel: EditModel
    val passwordModel: EditModel
    val nextButtonModel: ButtonModel
    val signInButtonModel: ButtonModel
    /**
     * Open so a subclass can replace it. HTML link clicks are turned off, so a tap anywhere on the
     * text goes to the click handler set below, which runs CreateAccountLink.go().
     */
    open val createAccountButtonModel: TextModel = TextModelFactory.create(R.style.Body2).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        isHtmlText = true
        isHtmlLinkUsingThemeContext = false
        isHtmlLinkClickEnabled = false
        text = MNString.fromStringRes(R.string.external_onboarding_create_account_text)
        setOnClickHandler { CreateAccountLink.go() }
    }
    /**
     * Reuses the base footer but hides it on this screen; it stays null when the base class
     * supplies none.
     */
    override val footerModel: ExternalOnboardingFooterModel? =
        super.footerModel?.apply { gone() }

    val googleSignInButtonModel: ExternalSocialSignInButtonModel
    val facebookSignInButtonModel: ExternalSocialSignInButtonModel
    val linkedInSignInButtonModel: ExternalSocialSignInButtonModel
    val informerContainerModel: ContainerModel


    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_IN

    override val viewScreenAnalyticsEventModel: OnboardingViewScreenAnalyticsEventModel =
        OnboardingViewScreenAnalyticsEventModel.createWithIntermediateNetwork(ViewScreenEvent.SIGN_IN, ObjectType.MEMBER_FUNNEL)

    /**
     * Change this through changeState so that onVisibilityChangeCallback fires. Assigning it
     * directly skips the callback, and the view would not refresh visibility.
     */
    var currentState = SignInState.EMAIL_ENTRY

    /**
     * Null means nothing is listening. It is called only when the state actually changes, not on
     * every changeState call.
     */
    var onVisibilityChangeCallback: (() -> Unit)? = null

    enum class SignInState {
        EMAIL_ENTRY,        // Step 1: Just email field shown
        CHECKING_EMAIL,     // Loading state while checking email
        PASSWORD_ENTRY,     // Step 2: Email + password fields shown
        EMAIL_VERIFICATION, // Email verification in progress
        TERMS_ACCEPTANCE;   // Terms acceptance shown

        /**
         * The next button shows in every state except PASSWORD_ENTRY, including CHECKING_EMAIL,
         * EMAIL_VERIFICATION and TERMS_ACCEPTANCE. The two flags below are its exact complement.
         */
        val shouldShowNextButton: Boolean
            get() = this != PASSWORD_ENTRY

        val shouldShowSignInButton: Boolean
            get() = this == PASSWORD_ENTRY

        val shouldShowPasswordField: Boolean
            get() = this == PASSWORD_ENTRY
    }

    init {
        // One click analytics model is shared by all three social sign-in buttons, so they report
        // the same event.
        val clickAnalyticsEventModel = OnboardingClickAnalyticsEventModel.createWithIntermediateNetwork(ClickEvent.SOCIAL_SIGN_IN, ObjectType.MEMBER_FUNNEL)

        emailModel = createEmailEditComponentModel().apply {
            // Each keystroke re-evaluates which primary button is enabled for the current state.
            setTextChangeHandler({ updateButtonStates() })
            imeOptions = EditComponentImeOptions.ACTION_NEXT
            // The keyboard Next action behaves like tapping Next. Returning false for other
            // actions leaves them to the default editor handling.
            setEditorActionHandler { actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    onNextButtonClicked()
                    true
                } else {
                    false
                }
            }
        }

        passwordModel = createPasswordEditComponentModel().apply {
            focusedComponentStyle = ExternalEditComponentFocusedStyle()
            errorComponentStyle = ExternalEditComponentWarningStyle()
            successComponentStyle = ExternalEditComponentSuccessStyle()
            defaultComponentStyle = object : ExternalEditComponentDefaultStyle() {}
            rightMessageText = MNString.fromStringRes(R.string.external_onboarding_forgot_password)
            // The right-side "forgot password" message opens the reset-password email dialog
            // instead of acting as plain text.
            setRightMessageHandler { ExternalSignInBypasses.presentResetPasswordEmailDialog(handler) }
            setTextChangeHandler { updateButtonStates() }
            imeOptions = EditComponentImeOptions.ACTION_DONE
            // Done on the password keyboard submits, and it runs the same checks as the sign-in
            // button.
            setEditorActionHandler { actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptSignIn()
                    true
                } else {
                    false
                }
            }
        }

        // Starts disabled until updateButtonStates sees a valid email. markDirty makes the view
        // pick up the new style and enabled flag.
        nextButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.next)).apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            setOnClickHandler { onNextButtonClicked() }
            markEnabled(false)
            markDirty()
        }

        signInButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.sign_in)).apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            setOnClickHandler { attemptSignIn() }
            markEnabled(false)
            markDirty()
        }


        googleSignInButtonModel = createGoogleButtonModel().apply {
            setOnClickHandler { ExternalSignInBypasses.initiateGoogleLogin(handler) }
            this.clickAnalyticsEventModel = clickAnalyticsEventModel
        }

        facebookSignInButtonModel = createFacebookButtonModel().apply {
            setOnClickHandler { ExternalSignInBypasses.initiateFacebookLogin(handler) }
            this.clickAnalyticsEventModel = clickAnalyticsEventModel
        }

        linkedInSignInButtonModel = createLinkedInButtonModel().apply {
            setOnClickHandler { ExternalSignInBypasses.initiateLinkedInLogin(handler) }
            this.clickAnalyticsEventModel = clickAnalyticsEventModel
        }

        informerContainerModel = ContainerModel().apply {
            setBackgroundColor()
        }
    }

    /**
     * The subtitle is set after the base setup so that it replaces whatever the base class put
     * there.
     */
    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)

        model.subTitle = MNString.fromStringRes(R.string.sign_in)
    }

    val informerTextHtml: MNString
        get() = MNString.EMPTY

    /**
     * Runs before every validation so that a message from an earlier attempt does not stay on
     * screen.
     */
    private fun clearFieldErrors() {
        listOf(emailModel, passwordModel).forEach {
            it.leftMessageText = MNString.EMPTY
            it.markDirty()
        }
    }

    fun onNextButtonClicked() {
        AppUtil.hideKeyboard()
        clearFieldErrors()

        val email = emailModel.inputText.get(handler)

        // If the email is invalid, the error shows on the email field and the method returns
        // before any state change or network call.
        if (!StringUtil.isValidEmailAddress(email)) {
            emailModel.leftMessageText = MNString.fromStringRes(R.string.external_onboarding_email_invalid)
            emailModel.hasError = true
            emailModel.markDirty()
            return
        }

        // Moving to CHECKING_EMAIL first means any updateButtonStates call made during the request
        // disables both buttons.
        changeState(SignInState.CHECKING_EMAIL)
        nextButtonModel.markBusy()

        // A verified email moves to PASSWORD_ENTRY, so the state goes EMAIL_ENTRY, then
        // CHECKING_EMAIL, then PASSWORD_ENTRY, firing the callback twice. An unverified email
        // sends a verification mail and then returns to EMAIL_ENTRY with Next re-enabled from the
        // current text. A network error also returns to EMAIL_ENTRY.
        checkIfEmailSignIn(email, { isEmailVerified ->
            if (isEmailVerified) {
                changeState(SignInState.PASSWORD_ENTRY)
            } else {
                launchEmailVerificationForSignIn(email) {
                    nextButtonModel.markIdle()
                    changeState(SignInState.EMAIL_ENTRY)
                    updateButtonStates()
                }
            }
        }, {
            nextButtonModel.markIdle()
            changeState(SignInState.EMAIL_ENTRY)
        })
    }

    fun checkIfEmailSignIn(email: String, onResult: (Boolean) -> Unit, onError: (CommandError?) -> Unit) {
        // Looks the email up on the intermediate network's id and forwards the boolean result or
        // the error unchanged.
        NetworkPresenter.validateIdentity(handler, Network.intermediate().id, email, { onResult(it) }, { onError(it) })
    }

    fun attemptSignIn() {
        AppUtil.hideKeyboard()
        clearFieldErrors()

        // The email is checked again because the Done key can reach this method even while the
        // sign-in button is disabled.
        if (!StringUtil.isValidEmailAddress(emailModel.inputText.get(handler))) {
            emailModel.leftMessageText = MNString.fromStringRes(R.string.external_onboarding_email_invalid)
            emailModel.hasError = true
            emailModel.markDirty()
            Timber.e("Invalid Email Address")
            return
        }

        // With a blank password it returns silently, so no message appears and the button never
        // goes busy.
        if (!passwordModel.inputText.isNotBlank()) return

        signInButtonModel.markBusy()

        // The credentials are written to the shared ExternalOnboarding.userCredentials before
        // authorization, with the same password passed as both arguments to setPassword.
        ExternalOnboarding.userCredentials.apply {
            email = emailModel.inputText.get(handler)
            val password = passwordModel.inputText.get(handler)
            setPassword(password, password)
        }

        Timber.d("Attempting Sign In Screen $screen")
        // The last lambda returns the sign-in button to idle, undoing the markBusy above.
        performUserAuthorization(false, SignInConsumer(this, 1), { signInButtonModel.markIdle() })
    }

    private fun changeState(state: SignInState) {
        val previousState = currentState
        currentState = state
        // Setting the same state again is a no-op for listeners. For example, changing from
        // EMAIL_ENTRY to EMAIL_ENTRY fires nothing, while changing from CHECKING_EMAIL to
        // EMAIL_ENTRY fires once.
        if (previousState != state) {
            onVisibilityChangeCallback?.invoke()
        }
    }


    fun updateButtonStates() {
        // EMAIL_ENTRY updates only the next button, and PASSWORD_ENTRY updates only the sign-in
        // button. For example, in PASSWORD_ENTRY with a valid email and password "a" it is
        // enabled, and with password "   " it is disabled. Every other state disables both
        // buttons.
        when (currentState) {
            SignInState.EMAIL_ENTRY -> nextButtonModel.markEnabled(StringUtil.isValidEmailAddress(emailModel.inputText.get(handler)))
            SignInState.PASSWORD_ENTRY -> signInButtonModel.markEnabled(
                StringUtil.isValidEmailAddress(emailModel.inputText.get(handler)) &&
                        passwordModel.inputText.isNotBlank()
            )
            else -> {
                nextButtonModel.markEnabled(false)
                signInButtonModel.markEnabled(false)
            }
        }
    }

    fun launchEmailVerificationForSignIn(
        email: String,
        onComplete: (AppSessionResult) -> Unit,
    ) {
        val emailVerificationService = EmailVerificationServiceImpl()
        var verificationEmailResponse: AppSessionResult? = null

        // This runs on the handler's lifecycleScope, so the request is cancelled with that
        // lifecycle. That coroutine's scope is passed on to the service.
        handler.lifecycleScope.launch {
            emailVerificationService.sendVerificationEmailForSignIn(
                email = email,
                coroutineScope = this,
                onResult = { result ->
                    verificationEmailResponse = result
                    onComplete(result)
                },
                onError = {
                    verificationEmailResponse?.let { onComplete(it) }
                }
            )
        }
    }

}
