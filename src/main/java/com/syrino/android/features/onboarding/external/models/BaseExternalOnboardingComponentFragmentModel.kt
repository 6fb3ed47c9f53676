/*
 * Holds the shared behavior of external onboarding screen models: it builds the header and footer
 * on construction, themes edit fields and buttons from the contextual network, and drives sign-in
 * or sign-up for the chosen strategy. The header and footer initializers call the open onSetup
 * hooks, so subclasses customize them during base construction. Invite-request monitoring
 * registers one realtime listener on the current user's private channel and routes each update to
 * the accepted or rejected hook. stopInviteRequestUpdateMonitoring unregisters that listener.
 * Profile-photo helpers keep an avatar model and its add/delete button text in step.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.events.InviteRequestUpdateEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.compose.SmallDialog
import timber.log.Timber

abstract class BaseExternalOnboardingComponentFragmentModel(
    val handler: SubscriptionHandler
) : ExternalOnboardingFragmentModel {

    /**
     * The let block returns Unit, which is non-null, so the elvis branch runs only when the update
     * has no data: a null payload counts as a rejection and any payload as an acceptance.
     */
    private val inviteRequestHandler: (InviteRequestUpdateData?) -> Unit = { data ->
        data?.let { onInviteRequestAccepted(it) } ?: onInviteRequestRejected()
    }

    open val headerModel: ExternalOnboardingHeaderModel? = ExternalOnboardingHeaderModel().apply {
        onClickHandler = {
            onHeaderClicked()
        }
        // The overridable hook runs inside this initializer, so an override executes before any
        // subclass property initializers. markDirty then flags the configured header for redraw.
        onSetupHeaderModel(this)
        markDirty()
    }

    open val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
        // Back presses go through onFooterBackClicked, which by default asks the strategy to go
        // back.
        onBackClickHandler = MNConsumer {
            onFooterBackClicked()
        }
        onSetupFooterModel(this)
    }

    /**
     * Non-null exactly while a listener is registered; it keeps start from registering twice and
     * lets stop be called when nothing is registered.
     */
    private var inviteRequestUpdateEvent: InviteRequestUpdateEvent? = null

    // region FRAGMENT MODEL OVERRIDES
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? get() = null
    // endregion

    open fun onSetupFooterModel(model: ExternalOnboardingFooterModel) {
        // The footer is themed from the contextual network, the same call used for the edit and
        // button models built below.
        model.setThemeContext(contextualNetwork.theme, false)
    }

    /** Override to customize the header's titles and avatar. */
    open fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        when (contextualNetwork.isNotValid) {
            true -> {
                // No space has been chosen yet, so the app itself is represented.
                model.superTitle = MNString.fromString(AppUtil.getAppName())
                model.avatarResId = 2131231718
            }
            // A valid network supplies its own name and an avatar URL resolved with the main
            // activity.
            false -> {
                model.superTitle = MNString.fromString(contextualNetwork.name)
                model.avatar = contextualNetwork.getAvatarUrl(MBApplication.getMainActivity())
            }
        }
    }

    /** Override to hook custom arrow navigation behavior [strategy] doesn't support. */
    open fun onHeaderClicked() {
        // Do nothing by default
    }

    /** Override to hook custom arrow navigation behavior [strategy] doesn't support. */
    open fun onFooterBackClicked() {
        strategy.goBack()
    }

    /** Override to change what happens after an invite request is accepted. */
    open fun onInviteRequestAccepted(payload: InviteRequestUpdateData) {
        // The callback is optional; when none is set, the accepted update is dropped.
        ExternalOnboarding.onInviteRequestAccepted?.accept(payload)
    }

    /** Override to change what happens after an invite request is rejected. */
    open fun onInviteRequestRejected() {
        // Cancelling the dialog calls startInviteRequestUpdateMonitoring, which registers again
        // only if no listener is currently held.
        SmallDialog {
            DeniedInviteRequestDialogContent(
                onCancel = {
                    startInviteRequestUpdateMonitoring()
                }
            )
        }.show()
    }

    /** Asks for the camera permission before letting the user take a profile photo. */
    fun launchProfilePhotoCamera(hasExistingUser: Boolean, dismissListener: OnDialogDismissListener) {
        // The camera dialog opens only when the permission callback reports true; a denial does
        // nothing here.
        DevicePermissionHandler.handlePermission(
            true, { if (it) ProfilePhotoCameraDialog(hasExistingUser, dismissListener).show() },
            DevicePermissionHandler.Permission.CAMERA
        )
    }

    open fun startInviteRequestUpdateMonitoring() {
        // Returning early keeps a second call from registering a duplicate listener.
        if (inviteRequestUpdateEvent != null) {
            return
        }

        Timber.d("Registering Invite Request Update Realtime Event")

        inviteRequestUpdateEvent = InviteRequestUpdateEvent(inviteRequestHandler).apply {
            // Registers on the private channel of whichever user is current at this moment.
            RealtimeSession.registerPrivateEventListener(User.current().channelName, this)
        }
    }

    fun stopInviteRequestUpdateMonitoring() {
        inviteRequestUpdateEvent?.let {
            Timber.d("Unregistering Invite Request Update Realtime Event")
            RealtimeSession.unregisterPrivateEventListener(User.current().channelName, it)
        }
        // Cleared even when nothing was registered, so calling stop twice or before start has no
        // effect.
        inviteRequestUpdateEvent = null
    }

    /**
     * Shows the chosen avatar bitmap or the current user's avatar, and sets the matching
     * add/delete text on the [ButtonModel].
     */
    fun refreshAvatar(avatarModel: StackedAvatarModel, buttonModel: ButtonModel) {
        // The cases are checked in order. A chosen bitmap gets delete text and shows that bitmap,
        // but only the text changes if the bitmap reads null. Otherwise a usable current user with
        // a non-default avatar shows their avatar URL with delete text. Otherwise the button gets
        // add text and the avatar model is left as it was.
        if (ExternalOnboarding.userCredentials.hasAvatarBitmap()) {
            buttonModel.buttonText = getAddDeleteProfilePhotoText(false)
            ExternalOnboarding.userCredentials.avatarBitmap?.let {
                avatarModel.setLeadingAvatar(AvatarBitmapItem(it, StackedAvatarBorderStyle.NONE))
            }
        } else {
            if (canUseCurrentUser && !User.current().isDefaultAvatar()) {
                buttonModel.buttonText = getAddDeleteProfilePhotoText(false)
                avatarModel.setLeadingAvatar(
                    AvatarUrlItem(
                        User.current().avatarUrl,
                        StackedAvatarBorderStyle.NONE
                    )
                )
            } else {
                buttonModel.buttonText = getAddDeleteProfilePhotoText(true)
            }
        }

        // Both models are marked dirty in every branch, so the new text and avatar are redrawn.
        avatarModel.markDirty()
        buttonModel.markDirty()
    }

    /** Signs the user out, which ends this onboarding and boots the app again. */
    fun signOut() = AppUtil.signOut(handler)

    fun updateAddDeleteProfilePhotoButtonText(buttonModel: ButtonModel, isAddProfilePhoto: Boolean) {
        buttonModel.buttonText = getAddDeleteProfilePhotoText(isAddProfilePhoto)
    }

    fun performUserAuthorization(
        bypassMembershipValidation: Boolean,
        onComplete: MNConsumer<AppSessionResult>,
        onRerouted: MNAction = MNAction { }
    ) {
        // Wraps onComplete. With bypassMembershipValidation the session result is passed straight
        // through; otherwise validation is started and is handed onComplete and onRerouted instead
        // of the result.
        val authenticationResult = MNConsumer<AppSessionResult> {
            if (bypassMembershipValidation) {
                onComplete.accept(it)
            } else {
                ExternalSignOnSession.INSTANCE.validateExternalOnboardingForAuthenticatedUser(
                    this,
                    onComplete,
                    onRerouted
                )
            }
        }

        // For network creation, onComplete receives an invalid-state result at once and no session
        // call is made.
        if (this.primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK) {
            Timber.e("User Authorization not available for a New Network!")

            onComplete.accept(AppSessionResult.invalidState())
            return
        }

        // Sign-in is checked before sign-up, so a strategy flagged as both signs in. Both calls
        // use the shared userCredentials and report through authenticationResult.
        if (this.primeStrategyType.isSignInStrategy) {
            Timber.d("Signing User In...")
            AppSession.intermediateSignIn(
                handler,
                ExternalOnboarding.userCredentials,
                authenticationResult
            )
        } else if (this.primeStrategyType.isSignUpStrategy) {
            Timber.d("Signing User Up...")
            AppSession.intermediateSignUp(
                handler,
                ExternalOnboarding.userCredentials,
                authenticationResult
            )
        } else {
            // A strategy that is neither sign-in nor sign-up also ends with an invalid-state
            // result.
            Timber.e("Attempted to authorize user without a known prime authorization flow.")

            onComplete.accept(AppSessionResult.invalidState())
        }
    }

    fun createPasswordEditComponentModel() = EditModel().apply {
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        // The password field uses the hide-password right icon and only a default style; unlike
        // the email field, it sets no focused or error style.
        inputStyle = EditComponentInputStyle.PASSWORD
        rightIconBehavior = EditComponentRightIconBehavior.HIDE_PASSWORD
        hintText = MNString.fromStringRes(2131953717)
        setThemeContext(contextualNetwork.theme, false)
    }

    fun createFacebookButtonModel(): ExternalSocialSignInButtonModel {
        return ExternalSocialSignInButtonModel.createForFacebook()
    }

    fun createGoogleButtonModel(): ExternalSocialSignInButtonModel {
        return ExternalSocialSignInButtonModel.createForGoogle()
    }

    fun createLinkedInButtonModel(): ExternalSocialSignInButtonModel {
        return ExternalSocialSignInButtonModel.createForLinkedIn()
    }

    fun createEmailEditComponentModel() = EditModel().apply {
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        inputStyle = EditComponentInputStyle.EMAIL
        hintText = MNString.fromStringRes(2131952272)
        setThemeContext(contextualNetwork.theme, false)
    }

    /**
     * The primary and secondary factories build the same themed button; the caller assigns the
     * component style, as the alert model does with the primary and secondary styles.
     */
    fun createPrimaryActionButtonModel(
        text: MNString = MNString.EMPTY
    ) = ButtonModel().apply {
        buttonText = text
        setThemeContext(contextualNetwork.theme, false)
    }

    fun createSecondaryActionButtonModel(
        text: MNString = MNString.EMPTY
    ) = ButtonModel().apply {
        buttonText = text
        setThemeContext(contextualNetwork.theme, false)
    }

    /**
     * This is a getter, so the fallback is recomputed on every read. A blank or whitespace-only
     * membership bundle name falls through to the next case.
     */
    val fallbackHeaderSuperTitle: MNString get() {
        return MNString.fromString(
            when {
                // 1. AppSession's membership status.
                !AppSession.membershipStatus.bundleName.isBlank()
                -> AppSession.membershipStatus.bundleName
                // 2. Bundle Name - Defined when a bundle is selected.
                ExternalOnboarding.userCredentials.isBundleSelected()
                -> ExternalOnboarding.userCredentials.bundle.name
                // 3. Network Name.
                contextualNetwork.isValid -> contextualNetwork.name
                // 4. App Name - Fallback if the other states are invalid.
                else -> AppUtil.getAppName()
            }
        )
    }

    companion object {
        /**
         * True selects the add-photo string and false the delete-photo string; refreshAvatar
         * passes false whenever an avatar is shown.
         */
        @JvmStatic
        protected fun getAddDeleteProfilePhotoText(isAddProfilePhoto: Boolean): MNString {
            return MNString.fromStringRes(
                if (isAddProfilePhoto) {
                    2131951678
                } else {
                    2131952220
                }
            )
        }
    }

}
