/*
 * Drives an abstract sign-up form of first name, last name, email and password, along with social
 * sign-up and a sign-in link. Typing in the email or password schedules passwordCheckDelay. When
 * it fires, it records the text in lastRatedPassword and asks NetworkPresenter.ratePassword to
 * rate it. A fresh result lands in passwordStrengthData, sets the password message and enables or
 * disables the create-account button. Submitting, by the button or the password field's Done
 * action, goes through validateAndRun, which first waits for a rating of the current password and
 * then checks the fields in order before running the action that copies them into
 * ExternalOnboarding.userCredentials and calls the subclass's onSignUpButtonPressed.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingClickAnalyticsEventModel
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.extensions.buildCreateAccountTermsText
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSuccessStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

import app.ui.widgets.TextModelFactory

import timber.log.Timber

abstract class ExternalSignUpFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP
    /**
     * Hides the inherited footer on this screen; it stays null if the base model has none.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply { gone() }

    /**
     * Has no informer text of its own: the getter yields MNString.EMPTY on every read.
     */
    val informerTextHtml: MNString
        get() = MNString.EMPTY
    override val viewScreenAnalyticsEventModel: OnboardingViewScreenAnalyticsEventModel =
        OnboardingViewScreenAnalyticsEventModel.createWithIntermediateNetwork(ViewScreenEvent.SIGN_UP, ObjectType.MEMBER_FUNNEL)

    private val primaryButtonStyle =
        ButtonPrimaryStyle(ButtonSize.LARGE)

    /**
     * Rating of the text in lastRatedPassword; null while no password is entered, while a request
     * is pending, or once a stale reply has been dropped.
     */
    var passwordStrengthData: PasswordStrengthData? = null
    /**
     * Password text most recently sent for rating, set before the request leaves; validateAndRun
     * compares it with the field to tell whether the current text still needs a rating.
     */
    var lastRatedPassword: String? = null

    // Rates the password once typing has paused
    val passwordCheckDelay = MNDelayed(500L) {
        // Recording the text before the request lets validateAndRun treat it as already being
        // rated instead of starting a second request.
        lastRatedPassword = passwordModel.inputText.get(handler)
        checkPasswordStrength(null)
    }

    val socialSignUpClickAnalyticModel: OnboardingClickAnalyticsEventModel =
        OnboardingClickAnalyticsEventModel.createWithIntermediateNetwork(ClickEvent.SOCIAL_SIGN_UP, ObjectType.MEMBER_FUNNEL)

    abstract val linkedInSignInButtonModel: ExternalSocialSignInButtonModel
    abstract val googleSignInButtonModel: ExternalSocialSignInButtonModel
    abstract val facebookSignInButtonModel: ExternalSocialSignInButtonModel

    val firstName: EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.first_name)
        inputStyle = EditComponentInputStyle.NAME
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        // The Next action moves focus down the chain of first name, last name, email and password;
        // Done on the password field submits.
        setEditorActionHandler { _, _ -> lastName.requestFocus(); true }
        // Prefilled from the inherited userFirstName; the last name and email fields below are
        // prefilled the same way.
        inputText = userFirstName
        setThemeContext(contextualNetwork.theme, false)
        // While this field shows an error, each focus change calls validate on the password field;
        // the last name and email fields do the same.
        setOnFocusChangedHandler(MNConsumer {
            if(firstName.hasError) {
                passwordModel.validate()
            }
        })
    }

    val lastName: EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.last_name)
        inputStyle = EditComponentInputStyle.NAME
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        setEditorActionHandler { _, _ -> emailModel.requestFocus(); true }
        inputText = userLastName
        setThemeContext(contextualNetwork.theme, false)
        setOnFocusChangedHandler(MNConsumer {
            if(lastName.hasError) {
                passwordModel.validate()
            }
        })
    }

    val emailModel: EditModel = createEmailEditComponentModel().apply {
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        setEditorActionHandler { _, _ -> passwordModel.requestFocus(); true }
        setOnFocusChangedHandler(MNConsumer {
            if(emailModel.hasError) {
                passwordModel.validate()
            }
        })
        // The email is rated together with the password, so a changed email is rated again.
        setTextChangeHandler { passwordCheckDelay.run() }
        inputText = userEmailAddress
    }

    val passwordModel: EditModel = createPasswordEditComponentModel().apply {
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        successComponentStyle = ExternalEditComponentSuccessStyle()
        // Each keystroke cancels a pending rating and reschedules it, so only a pause triggers a
        // rating. Once some text has been rated, the success look holds only while the field
        // equals lastRatedPassword with no error. For example, if "abc12345" was rated, typing
        // "abc123456" clears the success look, and deleting back to "abc12345" restores it.
        setTextChangeHandler {
            passwordCheckDelay.cancel()
            lastRatedPassword?.let {
                if(it != passwordModel.inputText.get(handler)) {
                    this.isSuccessfullyValidated = false
                } else {
                    this.isSuccessfullyValidated = !this.hasError
                }
            }
            passwordCheckDelay.run()
        }
        imeOptions = EditComponentImeOptions.ACTION_DONE
        setEditorActionHandler { _, _ -> submitSignUp(); true }
        // Losing focus shows the message for the latest rating, if there is one, and redraws the
        // field.
        setOnFocusChangedHandler(MNConsumer { hasFocus ->
            if(!hasFocus) {
                updatePasswordStrengthMessage()
                markDirty()
            }
        })
    }

    val termsTextModel: TextModel = TextModelFactory.createTextModel(R.style.Text_MM_Body_2).apply {
        color = MNColor.textTertiaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        maxLines = 4
        isHtmlText = true
        isHtmlLinkUsingThemeContext = false
        // The terms text is HTML built for the intermediate network and may wrap to four lines.
        this.text = Network.intermediate().buildCreateAccountTermsText()
    }

    val createAccountButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.create_account)).apply {
        componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
        onClickHandler = { submitSignUp() }
        clickAnalyticsEventModel = OnboardingClickAnalyticsEventModel.createWithIntermediateNetwork(ClickEvent.SIGN_UP, ObjectType.MEMBER_FUNNEL)
        // Starts disabled; validateAndRun and each rating change this.
        markEnabled(false)
        markDirty()
    }

    val signInTextModel: TextModel = TextModelFactory.createTextModel(R.style.Text_MM_Body_4).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        isHtmlText = true
        isHtmlLinkUsingThemeContext = false
        isHtmlLinkClickEnabled = false
        text = MNString.fromStringRes(R.string.or_sign_in)
        // Tapping the sign-in text starts network sign-in through the onboarding navigator.
        onClickHandler = MNConsumer { ExternalOnboarding.navigator.beginNetworkSignIn() }
    }

    val informerContainerModel = ContainerModel().apply { setBackgroundColor() }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel)
    {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.create_account)
    }

    abstract fun onSignUpButtonPressed()

    /** Checks the typed fields, hands them to the onboarding credentials, then signs up. */
    private fun submitSignUp() = validateAndRun {
        // Runs only after validateAndRun passes. Inside with, the bare names firstName and
        // lastName mean the credentials' properties, so the edit models are reached through
        // this@ExternalSignUpFragmentModel.
        with(ExternalOnboarding.userCredentials) {
            firstName = this@ExternalSignUpFragmentModel.firstName.inputText.get(handler)
            lastName = this@ExternalSignUpFragmentModel.lastName.inputText.get(handler)
            email = emailModel.inputText.get(handler)
            password = passwordModel.inputText.get(handler)
        }
        onSignUpButtonPressed()
    }

    /**
     * Hook for subclasses, with an empty default.
     */
    open fun onComponentsCreated()
    {

    }

    /**
     * The three social entry points share handleSocialSignUp and differ only in the auth screen
     * they pass.
     */
    fun signInWithGoogle() = handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE)

    fun signInWithFacebook() = handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK)

    fun signInWithLinkedIn() = handleSocialSignUp(ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN)

    /**
     * Signs up through the provider whose auth screen is given: its auth strategy runs as a
     * bypass, and onboarding then goes on to completion. Other screens are ignored.
     */
    fun handleSocialSignUp(screen: ExternalOnboardingScreen)
    {
        val authStrategy = when (screen)
        {
            ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE -> ExternalOnboardingStrategy.GOOGLE_AUTH
            ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK -> ExternalOnboardingStrategy.FACEBOOK_AUTH
            ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN -> ExternalOnboardingStrategy.LINKEDIN_AUTH
            else -> return
        }
        beginBypassStrategy(authStrategy, ExternalOnboardingScreen.NONE, ExternalOnboardingStrategy.COMPLETION)
    }

    /**
     * Runs action only once the form passes. If the password has text that differs from
     * lastRatedPassword, it starts a rating and re-enters itself from that rating's callback. That
     * callback fires only for a reply that matches the current text, so a stale or failed rating
     * ends the attempt with no action. Otherwise the checks run in order: names filled, email
     * valid, length, rating present, rating not rejected. The first failure disables the button,
     * sets it idle and returns.
     */
    fun validateAndRun(action: MNAction) {
        // An unrated password is rated first, then validation runs again
        if(!passwordModel.inputText.isBlank() && passwordModel.inputText.get(handler) != lastRatedPassword) {
            passwordCheckDelay.cancel()
            // Set before the request, so a second submit with the same text skips this branch. It
            // then meets the rating that checkPasswordStrength has just cleared to null and stops
            // at the missing-rating check, with no duplicate request.
            lastRatedPassword = passwordModel.inputText.get(handler)
            checkPasswordStrength { validateAndRun(action) }
            return
        }

        with(createAccountButtonModel) {
            // The button is busy through the checks, and each failure path below sets it idle
            // again.
            markBusy(true)

            // Old messages on the three text fields are cleared before re-checking; the password
            // message is left as it is.
            val editsToReset = listOf(firstName, lastName, emailModel)
            val previouslyErroredEdits = listOf(firstName, lastName)

            editsToReset.forEach {
                it.leftMessageText = MNString.EMPTY
                it.markDirty()
            }
            // Enabled up front; whichever check fails disables it again.
            markEnabled(true)
            markDirty()

            // Stops at the first blank name: with both names blank, only the first name gets the
            // required message.
            for (editModel in previouslyErroredEdits) {
                if (editModel.inputText.isBlank()) {
                    editModel.leftMessageText = MNString.fromStringRes(R.string.required_error)
                    editModel.hasError = true
                    editModel.markDirty()
                    Timber.e("Required field not filled out")

                    markEnabled(false)
                    markIdle()
                    return
                }
            }

            if (!StringUtil.isValidEmailAddress(emailModel.inputText.get(handler))) {
                emailModel.leftMessageText = MNString.fromStringRes(R.string.please_enter_a_valid_email_address_error)
                emailModel.hasError = true
                emailModel.markDirty()
                Timber.e("Invalid Email Address")

                markEnabled(false)
                markIdle()
                return
            }

            val password = passwordModel.inputText.get(handler)
            // Example: with a minimum of 8, "abc1234" (7 characters) fails here and the message
            // carries 8.
            val minPasswordLength = AppConfig.getMinimumPasswordLength()

            if (password.length <  minPasswordLength) {
                passwordModel.leftMessageText = MNString.fromStringRes(R.string.password_length_error, minPasswordLength)
                passwordModel.hasError = true
                passwordModel.markPropertyChanged("LEFT_MESSAGE")
                Timber.e("Invalid Password Length")

                markEnabled(false)
                markIdle()
                return
            }

            // There is no rating yet because it is pending, failed or was dropped as stale; the
            // button is disabled with no message shown.
            if (passwordStrengthData == null) {
                markEnabled(false)
                markIdle()
                return
            }

            // A rejection counts only when the rating belongs to the text now in the field. The
            // message then shows the rating's strength text, or an empty string when it has none.
            if (passwordStrengthData != null && password == lastRatedPassword) {
                passwordStrengthData?.let { data ->
                    if(data.reject) {
                        passwordModel.leftMessageText = MNString.fromString(data.strength ?: String.empty())
                        passwordModel.hasError = true
                        passwordModel.markPropertyChanged("LEFT_MESSAGE")
                        Timber.e("Password Too Weak")

                        markEnabled(false)
                        markIdle()
                        return
                    }
                }
            }
            // The keyboard is hidden before the action runs.
            AppUtil.hideKeyboard()
            action.run()
        }
    }

    /**
     * Does nothing until a rating is stored.
     */
    fun updatePasswordStrengthMessage() {
        passwordStrengthData?.let { data ->
            val strength = data.strength
            val normalizedStrength = strength.lowercase()
            // The match ignores case, so "Weak" or "WEAK" shows the length message with the
            // configured minimum instead; any other strength, such as "Strong", is shown as sent.
            val message = when (normalizedStrength) {
                "weak" ->
                    MNString.fromStringRes(
                        R.string.password_length_error,
                        AppConfig.getMinimumPasswordLength()
                    )
                else ->
                    MNString.fromString(strength)
            }

            passwordModel.apply {
                leftMessageText = message
                // The success look comes from the rating's status and the error flag is its
                // opposite, so exactly one of the two is set.
                isSuccessfullyValidated = ExternalPasswordStrength.isSufficientStrength(data.status)
                hasError = !isSuccessfullyValidated
            }
        }
    }

    /**
     * Clearing the stored rating first means validateAndRun sees no rating while the request is
     * out. An empty field resets the password message and flags and disables the button without
     * sending a request. Otherwise the email and password are sent together, and onRated runs only
     * when the reply is applied.
     */
    private fun checkPasswordStrength(onRated: (() -> Unit)?) {
        passwordStrengthData = null
        val password = passwordModel.inputText.get(handler)
        if (password.isEmpty()) {
            createAccountButtonModel.markEnabled(false)
            passwordModel.leftMessageText = MNString.EMPTY
            passwordModel.hasError = false
            passwordModel.isSuccessfullyValidated = false
            passwordModel.markPropertyChanged("LEFT_MESSAGE")
            return
        }
        val email = emailModel.inputText.get(handler)
        NetworkPresenter.ratePassword(handler, email, password, {
            // A reply is applied only if the field still holds the text it rated: a reply for
            // "secret12" that arrives after the user typed "secret123" is dropped.
            if(password == passwordModel.inputText.get(handler)) {
                passwordStrengthData = it
                updatePasswordStrengthMessage()
                // A rejected password disables the sign-up button; any other rating enables it.
                createAccountButtonModel.markEnabled(!it.reject)
                createAccountButtonModel.markDirty()
                onRated?.invoke()
            } else if(passwordModel.inputText.get(handler) != lastRatedPassword) {
                passwordModel.isSuccessfullyValidated = false
                passwordStrengthData = null
            }

        }, {
            // A failed rating leaves the text unrated, so the next submit requests it again.
            if(lastRatedPassword == password) {
                lastRatedPassword = null
            }
        })
    }
}
