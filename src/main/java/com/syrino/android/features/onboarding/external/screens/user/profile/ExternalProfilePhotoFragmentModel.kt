/*
 * Holds the state and handlers behind the profile photo step: the avatar stack, texts, the
 * add/delete photo button, the signed-in-as row and the footer. Each model is configured in its
 * property initializer, and Kotlin runs these in declaration order. A picked image goes from
 * onImageSelected through decoding and User.current().commitChanges, and on success
 * onImageSubmitted refreshes the avatar and button. retryHandler resends through that same commit
 * path. The prime strategy type decides whether the back button shows, which contextual network is
 * used and whether back clicks do anything; only CREATE_NETWORK enables all three.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import android.graphics.BitmapFactory
import app.settings.handlers.MultiplexConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.utils.DialogUtil
import onboarding.callbacks.ProfilePhotoCallback
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

class ExternalProfilePhotoFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen get() = ExternalOnboardingScreen.PROFILE_PHOTO

    // The footer is configured once, when the model is built
    private val profilePhotoFooterModel = super.footerModel.also { model ->
        model?.let {
            when {
                // The next button reads as Next when the current strategy type already has a user
                // avatar, and as Skip otherwise; it is made visible in both cases.
                ExternalOnboarding.isUserAvatarPresent(strategy.currentStrategyType) -> it.setNextButtonAsNext()
                else -> it.setNextButtonAsSkip()
            }

            it.isNextButtonVisible = true
            // Back shows only for CREATE_NETWORK, which matches onFooterBackClicked ignoring
            // clicks for every other type.
            it.isBackButtonVisible = primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK
            it.setOnNextClickHandler(MNConsumer { onNextClicked() })
        }
    }

    val avatarModel: StackedAvatarModel = StackedAvatarModel().apply {
        size = StackedAvatarSize.HUGE
        // A click runs applyLeadingAvatar again on the clicked model, so the camera icon is put
        // back as the leading avatar.
        onClickHandler = MNConsumer { applyLeadingAvatar(it) }
        applyLeadingAvatar(this)
    }

    val welcomeNameModel = TextModelFactory.fromStyle(R.style.MN_Display1).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        // The user's first name fills the format argument of the welcome string.
        text = MNString.fromStringRes(R.string.external_onboarding_profile_photo_welcome_name_textbox_text, userFirstName)
    }

    val secondaryExplanationModel = TextModel().apply {
        styleResourceId = R.style.MN_Display1
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.external_onboarding_profile_photo_secondary_explanation_textbox_text)
    }

    val addDeleteProfilePhotoButtonModel = ButtonModel().apply {
        setWrapContentWidth()
        horizontalAnchor = HorizontalAlignment.CENTER
        componentStyle = ButtonSecondaryStyle(ButtonSize.SMALL)
        // The button text is picked from whether the current user still has the default avatar.
        updateAddDeleteProfilePhotoButtonText(this, User.current().isDefaultAvatar())
        onClickHandler = MNConsumer { onReplaceExistingImageClicked() }
        markEnabled(true)
        // This call relies on avatarModel being declared above this property, and so already
        // initialized.
        refreshAvatar(avatarModel, this)
    }

    val signedInAsModel = ExternalSignedInAsModel().apply {
        componentStyle = ExternalSignedInAsOnboardingStyle()
        email = User.current().email
        onClickHandler = MNConsumer { onSignedInAsClicked() }

        // In the network creation prime strategy, the signed-in-as row is hidden; any other
        // strategy leaves it as configured.
        when(strategy) {
            is ExternalNetworkCreationPrimeStrategy -> this.gone()
            else -> {}
        }
    }

    // Callbacks kept for the image picking flow
    private val onImageSubmittedCallback: () -> Unit = { onImageSubmitted() }

    private val onImageSelectedCallback: (Uri?) -> Unit = { uri -> onImageSelected(uri) }

    /** A button's retry: the pending avatar change is sent again, and the avatar refreshes once it is in. */
    val retryHandler: MNConsumer<ButtonModel> = MNConsumer {
        // Success goes through onImageSubmittedCallback to refresh the avatar and button; a
        // failure shows its error in a dialog, and nothing is refreshed.
        User.current().commitChanges(handler, { onImageSubmittedCallback() }, { DialogUtil.showError(it) })
    }

    /** A button's refresh: the avatar and the button show the user's current avatar again. */
    val refreshHandler: MNConsumer<ButtonModel> = MNConsumer { button -> refreshAvatar(avatarModel, button) }

    /**
     * Returns the footer configured once at construction.
     */
    override val footerModel get() = profilePhotoFooterModel

    companion object {
        /** Puts the camera icon first in the avatar stack. */
        @JvmStatic
        fun applyLeadingAvatar(model: StackedAvatarModel) {
            // markDirty runs only after the new leading avatar is set, so the flag covers the
            // change.
            model.setLeadingAvatar(AvatarDrawableResItem(R.drawable.ic_avatar_camera, MNColor.iconEmphasisColor)).also {
                model.markDirty()
            }
        }
    }

    // A default avatar opens the camera; any other avatar is cleared (MultiplexConsumer case 16).
    private fun onReplaceExistingImageClicked() {
        MultiplexConsumer(this, handler, 16).accept(addDeleteProfilePhotoButtonModel)
    }

    private fun onSignedInAsClicked() {
        signOut()
    }

    private fun onImageSelected(uri: Uri?) {
        // Monitoring restarts first, whatever the outcome below, since the fragment's onStop stops
        // it.
        startInviteRequestUpdateMonitoring()

        // With a null uri nothing is decoded or committed; only the membership status is
        // refreshed, with empty success and failure callbacks.
        uri?.also { image ->
            val bitmap = MBApplication.context.contentResolver.openInputStream(image)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                User.current().setNewAvatar(bitmap)
                // The new avatar is set on the user first, then commitChanges sends it; success
                // refreshes the avatar and button through onImageSubmitted.
                User.current().commitChanges(handler, { onImageSubmittedCallback() }, { DialogUtil.showError(it) })
            }
        } ?: run { AppSession.membershipStatus.refreshMembershipStatus(handler, {}, {}) }
    }

    private fun onImageSubmitted() {
        refreshAvatar(avatarModel, addDeleteProfilePhotoButtonModel)
    }

    private fun onNextClicked() {
        // Logs the profile step's completion, then moves on (ProfilePhotoCallback mode 0).
        ProfilePhotoCallback(this, 0).accept(profilePhotoFooterModel)
    }

    override val contextualNetwork: Network get() = when(primeStrategyType) {
        // Creating a network uses Network.EMPTY as context; every other strategy type keeps the
        // base model's network.
        ExternalOnboardingStrategy.CREATE_NETWORK -> Network.EMPTY
        else -> super.contextualNetwork
    }

    override fun onFooterBackClicked() {
        when (primeStrategyType) {
            // Only CREATE_NETWORK passes back to the base handling; for any other type the click
            // does nothing.
            ExternalOnboardingStrategy.CREATE_NETWORK -> super.onFooterBackClicked()
            else -> {}
        }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // The subtitle is set after the base setup, so it replaces any subtitle the base put
        // there.
        model.subTitle = MNString.fromStringRes(R.string.step_2_of_2_profile_photo_explaination)
    }
}
