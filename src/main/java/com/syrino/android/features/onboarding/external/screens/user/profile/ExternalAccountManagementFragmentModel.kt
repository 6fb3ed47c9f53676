/*
 * Holds the state and actions behind the account management screen: editable first and last name,
 * a disabled email field, the avatar, a photo button, a delete account text, and save and sign-out
 * buttons. Fields are seeded from User.current() at construction, and each text change
 * re-evaluates whether save is enabled. When the network reports SSO, the name fields, the photo
 * button and the save button are disabled. Saving validates the names and the email, writes them
 * into the current user and commits. Success moves forward in onboarding, while failure shows a
 * toast and re-enables the button.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import app.compose.wrappers.NoArgCallbackDispatcher
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import timber.log.Timber
import app.ui.widgets.TextModelFactory

class ExternalAccountManagementFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ACCOUNT_MANAGEMENT
    /**
     * Uses the base footer with its next button hidden, and stays null if the base footer is null.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        isNextButtonVisible = false
    }

    val firstName: EditModel = EditModel().apply {
        // SSO accounts cannot edit names here: the field is disabled and drawn half transparent.
        if (Network.intermediate(true).isSSO) {
            markDisabled()
            setHalfTransparent()
        }

        // The default and focused styles each get the same hint and NAME input style; errors
        // switch to the warning style.
        ExternalEditComponentOnboardingStyle().also {
            hintText = MNString.fromStringRes(R.string.hint_first_name)
            inputStyle = EditComponentInputStyle.NAME
            defaultComponentStyle = it
        }

        ExternalEditComponentFocusedStyle().also {
            hintText = MNString.fromStringRes(R.string.hint_first_name)
            inputStyle = EditComponentInputStyle.NAME
            focusedComponentStyle = it
        }

        errorComponentStyle = ExternalEditComponentWarningStyle()
        inputText = MNString.fromString(User.current().firstName)
        // The handler calls updateSaveButtonEnabled, which reads saveButtonModel, declared further
        // down. Attaching it as a callback rather than calling it here avoids touching that
        // property before it is initialized.
        setTextChangeHandler { updateSaveButtonEnabled() }
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        // Next moves focus to lastName. The lambda reads lastName only when invoked, after
        // construction, so referring to a property declared below works.
        setEditorActionHandler { _, _ ->
            lastName.requestFocus()
            true
        }
    }

    val lastName: EditModel = EditModel().apply {
        if (Network.intermediate(true).isSSO) {
            markDisabled()
            setHalfTransparent()
        }

        ExternalEditComponentOnboardingStyle().also {
            hintText = MNString.fromStringRes(R.string.hint_last_name)
            inputStyle = EditComponentInputStyle.NAME
            defaultComponentStyle = it
        }

        ExternalEditComponentFocusedStyle().also {
            hintText = MNString.fromStringRes(R.string.hint_last_name)
            inputStyle = EditComponentInputStyle.NAME
            focusedComponentStyle = it
        }

        errorComponentStyle = ExternalEditComponentWarningStyle()
        inputText = MNString.fromString(User.current().lastName)
        setTextChangeHandler { updateSaveButtonEnabled() }
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        // Next from the last name goes to the email field, whose Done action clears focus.
        setEditorActionHandler { _, _ ->
            emailModel.requestFocus()
            true
        }
    }

    val emailModel: EditModel = createEmailEditComponentModel().apply {
        if (Network.intermediate(true).isSSO) {
            markDisabled()
            setHalfTransparent()
        }
        markDisabled()
        inputText = MNString.fromString(User.current().email)
        setTextChangeHandler { updateSaveButtonEnabled() }
        imeOptions = EditComponentImeOptions.ACTION_DONE
        setEditorActionHandler { _, _ ->
            clearFocus()
            true
        }
    }

    val avatarModel = StackedAvatarModel().apply {
        size = StackedAvatarSize.SMALL
    }

    /** Hint next to the avatar; hidden once the photo is removed (NoArgCallbackDispatcher 27). */
    val photoHintModel: TextModel = TextModel()

    /**
     * Starts with empty text, which refreshAvatar fills through
     * updateAddDeleteProfilePhotoButtonText. Clicks go through NoArgCallbackDispatcher with the
     * view model, this button model and the handler.
     */
    val addDeleteProfilePhotoButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.EMPTY).apply {
        if (Network.intermediate(true).isSSO) {
            markDisabled()
        }
        componentStyle = ButtonSecondaryStyle(ButtonSize.MEDIUM)
        onClickHandler = {
            NoArgCallbackDispatcher(this@ExternalAccountManagementFragmentModel, this, 27, handler).invoke()
        }
    }

    val deleteAccountTextModel: TextModel = TextModelFactory.createTextModel(R.style.TextMediumMedium).apply {
        color = MNColor.textTertiaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.us_profile_delete_account)
        onClickHandler = { onDeleteAccountClick() }
    }

    val saveButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.save)).apply {
        if (Network.intermediate(true).isSSO) {
            markDisabled()
        }
        componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
        onClickHandler = { saveProfile() }
    }

    /**
     * Unlike the other actions, sign-out is not disabled for SSO accounts.
     */
    val signOutButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.signout)).apply {
        componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
        onClickHandler = { signOut() }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)

        model.subTitle = MNString.fromStringRes(R.string.us_profile_custom_description)
    }

    /**
     * Branches on the strategy's avatar check. With an avatar, the button gets the false variant
     * of its text and the avatar is shown and filled. Without one, it gets the true variant and
     * the avatar is hidden. The boolean mirrors the isDefaultAvatar argument the fragment passes
     * at setup.
     */
    fun refreshAvatar() {
        if (ExternalOnboarding.isUserAvatarPresent(strategy.currentStrategyType)) {
            updateAddDeleteProfilePhotoButtonText(addDeleteProfilePhotoButtonModel, false)
            updateAvatar()
            return
        }
        updateAddDeleteProfilePhotoButtonText(addDeleteProfilePhotoButtonModel, true)
        avatarModel.gone()
    }

    private fun updateAvatar() {
        avatarModel.show()
        // When an avatar is present, the leading avatar is rebuilt on each refresh from the
        // current user's avatarUrl with no border.
        avatarModel.leadingAvatar = AvatarUrlItem(
            User.current().avatarUrl,
            StackedAvatarBorderStyle.NONE
        )
        // Hands both models to the two-argument refreshAvatar overload, not to this method.
        refreshAvatar(avatarModel, addDeleteProfilePhotoButtonModel)
    }

    private fun updateSaveButtonEnabled() {
        // Enabled only if the account is not SSO and all three fields are non-blank; for example,
        // first "Ann", last "  " and a filled email give false.
        saveButtonModel.markEnabled(
            !Network.intermediate(true).isSSO &&
                    firstName.inputText.isNotBlank() &&
                    lastName.inputText.isNotBlank() &&
                    emailModel.inputText.isNotBlank()
        )
    }

    fun saveProfile() {
        // Names are checked in order and the first blank one stops the save, so with both blank
        // only firstName is flagged.
        listOf(firstName, lastName).forEach {
            if (it.inputText.isBlank()) {
                it.leftMessageText = MNString.fromStringRes(2131953936)
                it.hasError = true
                it.markDirty()
                Timber.e("Required field not filled out")
                return
            }
        }
        // Clears any previous email error before revalidating; the format check runs
        // StringUtil.isValidEmailAddress on the plain string from get(handler).
        emailModel.hasError = false
        emailModel.markDirty()

        if (!StringUtil.isValidEmailAddress(emailModel.inputText.get(handler))) {
            emailModel.leftMessageText = MNString.fromStringRes(2131952337)
            emailModel.hasError = true
            emailModel.markDirty()
            Timber.e("Invalid Email Address")
            return
        }

        // The current user is modified in place before commitChanges runs.
        val user = User.current()
        user.firstName = firstName.inputText.get(handler)
        user.lastName = lastName.inputText.get(handler)
        user.email = emailModel.inputText.get(handler)

        // Busy is set before committing; only the failure callback clears it and toasts the error
        // text, while success calls goForward.
        saveButtonModel.markBusy(true)
        User.current().commitChanges(
            handler,
            { goForward() },
            { error -> saveButtonModel.markBusy(false); ToastUtil.showError(error.toString()) }
        )
    }

    private fun onDeleteAccountClick() {
    }
}
