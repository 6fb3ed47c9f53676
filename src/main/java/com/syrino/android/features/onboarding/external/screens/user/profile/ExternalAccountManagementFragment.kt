/*
 * Builds the account management screen from components bound to the models in
 * ExternalAccountManagementFragmentModel. The body holds a row of first and last name fields, the
 * email field, a row pairing the avatar with the add/delete photo button, and a delete account
 * text, and the footer holds save and sign-out buttons. The view model comes from the onboarding
 * strategy. Invite request monitoring is started on each resume and stopped on stop. Components
 * only render models, so enabling, text and click behavior are decided in the view model.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.text.TextComponent

class ExternalAccountManagementFragment :
    BaseExternalOnboardingComponentFragment<ExternalAccountManagementFragmentModel>() {

    private lateinit var firstNameInput: EditComponent
    private lateinit var lastNameInput: EditComponent
    private lateinit var avatarComponent: StackedAvatarComponent
    private lateinit var addDeleteProfilePhotoButton: ButtonComponent

    /**
     * The cast throws ClassCastException if the strategy returns another model type for
     * ACCOUNT_MANAGEMENT.
     */
    override fun onSetupViewModel(): ExternalAccountManagementFragmentModel {
        return strategy.createViewModel(this, ExternalOnboardingScreen.ACCOUNT_MANAGEMENT)
                as ExternalAccountManagementFragmentModel
    }

    override fun onResume() {
        super.onResume()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The name fields are not added to the body themselves; the split container below holds
        // them, and they share one margin resource on their inner sides.
        firstNameInput = EditComponent(viewModel.firstName).apply {
            withRightMarginRes(2131166648)
        }

        lastNameInput = EditComponent(viewModel.lastName).apply {
            withLeftMarginRes(2131166648)
        }

        // First and last name side by side
        HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
            model.columnWidth = 0
            leftComponent = firstNameInput
            rightComponent = lastNameInput
            withBottomMarginRes(2131166648)
            // Body components appear in the order they are added: name row, email, avatar row,
            // then delete account text.
            addBodyComponent(this)
        }

        EditComponent(viewModel.emailModel).apply {
            withBottomMarginRes(2131167093)
            addBodyComponent(this)
        }

        avatarComponent = StackedAvatarComponent(viewModel.avatarModel).apply {
            horizontalAlignment = 0
            withRightMarginRes(2131167093)
        }

        addDeleteProfilePhotoButton = ButtonComponent(viewModel.addDeleteProfilePhotoButtonModel).apply {
            // Seeds the button text from isDefaultAvatar; refreshAvatar at the end of setup
            // recomputes it from the strategy's avatar check and also shows or hides the avatar.
            viewModel.updateAddDeleteProfilePhotoButtonText(
                viewModel.addDeleteProfilePhotoButtonModel,
                User.current().isDefaultAvatar()
            )
        }

        // Avatar next to the add/delete photo button
        HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
            model.columnWidth = 4
            leftComponent = avatarComponent
            rightComponent = addDeleteProfilePhotoButton
            withBottomMarginRes(2131167093)
            addBodyComponent(this)
        }

        TextComponent(viewModel.deleteAccountTextModel).apply {
            withBottomMarginRes(2131166993)
            addBodyComponent(this)
        }

        viewModel.refreshAvatar()
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()

        // Save is added before sign-out, so it sits above it in the footer.
        ButtonComponent(viewModel.saveButtonModel).apply {
            withHorizontalMarginsRes(2131166266)
            addFooterComponent(this)
        }

        ButtonComponent(viewModel.signOutButtonModel).apply {
            withHorizontalMarginsRes(2131166266)
            withVerticalMarginRes(2131166266)
            addFooterComponent(this)
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }
}
