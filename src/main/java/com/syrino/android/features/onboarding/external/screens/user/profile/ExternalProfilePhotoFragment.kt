/*
 * Builds the profile photo step's screen from ExternalProfilePhotoFragmentModel, which owns all
 * the display state and click handling. Setup puts four components in a centred body that does not
 * scroll: the stacked avatar, the welcome line, the explanation and the add/delete photo button.
 * The signed-in-as row goes in the footer. Invite request update monitoring runs while the
 * fragment is resumed: onResume starts it and onStop stops it.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.ui.components.text.TextComponent

class ExternalProfilePhotoFragment : BaseExternalOnboardingComponentFragment<ExternalProfilePhotoFragmentModel>()
{
    /**
     * The model is built directly here, not through the strategy's createViewModel as the alert
     * and screening questions fragments do.
     */
    override fun onSetupViewModel() = ExternalProfilePhotoFragmentModel(this)

    override fun canBodyScroll(): Boolean = false

    override fun onResume()
    {
        super.onResume()

        strategy.currentStrategyType
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyCenterGravity()

        StackedAvatarComponent(viewModel.avatarModel).apply {
            setHorizontalAlignment(1)
            withBottomMarginRes(R.dimen.spacing_xlarge)
        }.also {
            addBodyComponent(it)
        }

        TextComponent(viewModel.welcomeNameModel).also {
            addBodyComponent(it)
        }

        TextComponent(viewModel.secondaryExplanationModel).apply {
            withBottomMarginRes(R.dimen.spacing_xlarge)
        }.also {
            addBodyComponent(it)
        }

        ButtonComponent(viewModel.addDeleteProfilePhotoButtonModel).apply {
            withHorizontalPaddingRes(R.dimen.spacing_large)
        }.also {
            addBodyComponent(it)
        }
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()

        ExternalSignedInAsComponent(viewModel.signedInAsModel).apply {
            withVerticalMarginRes(R.dimen.spacing_medium)
        }.also {
            addFooterComponent(it)
        }
    }

    override fun onStop()
    {
        super.onStop()

        // The main activity's drawer is disabled on every stop of this fragment, before monitoring
        // is stopped.
        MBApplication.getMainActivity().disableDrawer()

        viewModel.stopInviteRequestUpdateMonitoring()
    }
}
