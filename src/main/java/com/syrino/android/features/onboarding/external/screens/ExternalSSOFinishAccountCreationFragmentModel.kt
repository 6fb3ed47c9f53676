/*
 * Drives the SSO account-completion step, which collects first and last names before the
 * onboarding goes on. Text changes in either field re-evaluate whether continue is enabled.
 * Continue, or the editor action on the last-name field, validates both names, writes them onto
 * `User.current()`, and commits through the subscription handler. A successful commit releases the
 * button and calls `goForward`; a failed one only releases the button and the `isCommitting`
 * guard. The sign-out button marks itself busy and hands the handler to `AppUtil.signOut`.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonTertiaryStyle
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class ExternalSSOFinishAccountCreationFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SSO_COMPLETION
    /**
     * A null footer leaves the continue and sign-out buttons, which the fragment places in the
     * body, as the only way forward.
     */
    override val footerModel: ExternalOnboardingFooterModel? = null

    var firstNameModel: EditModel
    var lastNameModel: EditModel
    /**
     * Set just before the commit starts and cleared in both commit callbacks. Only the last-name
     * editor action checks it, so a repeated IME action cannot start a second commit.
     */
    private var isCommitting = false
    val continueButtonModel: ButtonModel
    val signOutButtonModel: ButtonModel

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // The header keeps the base setup and only replaces its subtitle with the completion text.
        model.subTitle = MNString.fromStringRes(R.string.sso_completion_text)
    }

    init {
        firstNameModel = EditModel().apply {
            defaultComponentStyle = ExternalEditComponentOnboardingStyle()
            focusedComponentStyle = ExternalEditComponentFocusedStyle()
            errorComponentStyle = ExternalEditComponentWarningStyle()
            inputStyle = EditComponentInputStyle.NAME
            hintText = MNString.fromStringRes(R.string.member_first_name)
            setThemeContext(contextualNetwork.theme, false)
            setTextChangeHandler {
                updateContinueButtonEnabled()
            }
        }

        lastNameModel = EditModel().apply {
            defaultComponentStyle = ExternalEditComponentOnboardingStyle()
            focusedComponentStyle = ExternalEditComponentFocusedStyle()
            errorComponentStyle = ExternalEditComponentWarningStyle()
            inputStyle = EditComponentInputStyle.NAME
            hintText = MNString.fromStringRes(R.string.member_last_name)
            setThemeContext(contextualNetwork.theme, false)
            setTextChangeHandler {
                updateContinueButtonEnabled()
            }
            // The action is consumed by returning true for every action id, whether or not a
            // submit starts.
            setEditorActionHandler { _, _ ->
                if (!isCommitting) submitAccountDetails()
                true
            }
        }

        continueButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.global_continue)).apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            onClickHandler = MNConsumer { submitAccountDetails() }
            clickAnalyticsEventModel =
                OnboardingClickAnalyticsEventModel.createWithIntermediateNetwork(
                    clickEvent = ClickEvent.SIGN_UP, objectType = ObjectType.MEMBER_FUNNEL
                )
            // Continue starts disabled, because both fields are empty until a text change calls
            // `updateContinueButtonEnabled`.
            markEnabled(false)
            markDirty()
        }

        signOutButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.sso_complete_sign_out_btn)).apply {
            componentStyle = ButtonTertiaryStyle(ButtonSize.LARGE)
            onClickHandler = MNConsumer {
                markBusy(true)
                // The busy state is not cleared in this model once sign-out is started.
                AppUtil.signOut(handler)
            }
        }
    }

    /**
     * The first pass stops at the first blank field. For example, with first "Ann" and last "",
     * first name passes, last name gets the required-field message and error, and the method
     * returns without committing. With both filled, the second pass clears any error left from an
     * earlier attempt.
     */
    fun submitAccountDetails() {
        listOf(firstNameModel, lastNameModel).forEach {
            if (it.inputText.isBlank()) {
                Timber.e("Required field not filled out")
                it.leftMessageText = MNString.fromStringRes(R.string.sso_complete_field_required_text)
                it.hasError = true
                it.markDirty()
                return
            }
        }
        listOf(firstNameModel, lastNameModel).forEach {
            it.hasError = false
            it.markDirty()
            if (it.inputText.isBlank()) {
                it.leftMessageText = MNString.fromStringRes(R.string.sso_complete_field_required_text)
                it.hasError = true
                it.markDirty()
                return
            }
        }

        val user = User.current()
        // The names are stored on the current user object before `commitChanges` sends them.
        user.firstName = firstNameModel.inputText.get(handler)
        user.lastName = lastNameModel.inputText.get(handler)

        // Busy and `isCommitting` are set before the commit starts. The failure lambda resets both
        // so the user can try again.
        continueButtonModel.markBusy(true)
        isCommitting = true
        User.current().commitChanges(
            handler,
            { onAccountCreated() },
            { isCommitting = false; continueButtonModel.markBusy(false) }
        )
    }

    /**
     * Whitespace counts as blank. "Ann" and "  " give false, so continue stays disabled until both
     * fields hold visible text.
     */
    fun updateContinueButtonEnabled() {
        val hasAllNames = firstNameModel.inputText.isNotBlank() && lastNameModel.inputText.isNotBlank()
        continueButtonModel.markEnabled(hasAllNames)
    }

    /** The names are saved: the button is released and the onboarding goes on to completion. */
    private fun onAccountCreated() {
        isCommitting = false
        continueButtonModel.markBusy(false)
        goForward()
    }
}
