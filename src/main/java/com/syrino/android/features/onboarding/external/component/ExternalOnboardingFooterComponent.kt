/*
 * Renders the shared footer of the external onboarding screens from an
 * ExternalOnboardingFooterModel. onInitializeLayout wires the click listeners once and gives the
 * model a toggle for the action button. onPopulateView copies the progress, the texts and the
 * action button's state, and onRenderLayout sets the visibility and enablement of the back and
 * next buttons. actionButtonVisible records whether the action button was last faded in, so a fade
 * runs only when that state changes. Clicks go to ExternalOnboardingFooterClickListener with an
 * index: 0 for back, 1 for the action button and 2 for next.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.callbacks.MNConsumer
import android.view.Gravity
import android.view.View
import androidx.annotation.LayoutRes
import com.syrino.android.R
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.SpinnerView
import features.onboarding.footer.ExternalOnboardingFooterClickListener

/**
 * Shows a back button, a next button and a progress bar.
 * Optionally shows an action button with a retry button that holds a spinner or an image.
 */
class ExternalOnboardingFooterComponent(model: ExternalOnboardingFooterModel) :
    BaseComponent<ExternalOnboardingFooterComponent, ExternalOnboardingFooterModel>(model) {
    val model: ExternalOnboardingFooterModel = model

    @LayoutRes
    override fun getLayoutResource(): Int = R.layout.component_external_onboarding_footer

    val binding: ComponentExternalOnboardingFooterBinding by AutoComponentViewBinding(this) {
        ComponentExternalOnboardingFooterBinding.bind(rootView)
    }
    /**
     * Starts false even when the layout is already shown at init. So the first onPopulateView with
     * a showable button still runs the fade-in.
     */
    private var actionButtonVisible = false

    override fun onInitializeLayout(view: View) {
        binding.backButton.setOnClickListener(
            ExternalOnboardingFooterClickListener(
                this,
                0
            )
        )

        binding.actionButtonLayout.apply {
            paintBackground(2131099875)
            setOnClickListener(
                ExternalOnboardingFooterClickListener(
                    this@ExternalOnboardingFooterComponent,
                    1
                )
            )
        }
        binding.actionButtonLayout.visible(model.isActionButtonShown)

        binding.retryImage.paint(R.color.interfaceDarkCharcoal)

        // Each call flips the button between faded in and faded out, whatever value is passed. It
        // keeps actionButtonVisible in step so that onPopulateView doesn't repeat the same fade.
        model.onAnimateActionButton = MNConsumer { _ ->
            if (actionButtonVisible) {
                AnimationHelper.fadeOut(binding.actionButtonLayout)
                actionButtonVisible = false
            } else {
                AnimationHelper.fadeIn(binding.actionButtonLayout)
                actionButtonVisible = true
            }
        }

        binding.nextButton.apply {
            setSpinnerColor(SpinnerView.Color.LIGHT)
            setSize(ButtonSize.SMALL)
            setButtonFromStyle(LegacyButtonStyle.FILL_SPACE_SMALL, themeContext)
            setTextAllCaps(true)
            setOnClickListener(
                ExternalOnboardingFooterClickListener(
                    this@ExternalOnboardingFooterComponent,
                    2
                )
            )
        }
    }

    override fun onPopulateView() {
        binding.progressBar.progress = model.progressPercentage
        binding.actionButton.text = model.actionButtonText.get(this)
        // Showing checks isActionButtonShowable while hiding checks isActionButtonShown, and when
        // neither branch matches the button keeps its state. For example, with shown false and
        // visible true the button fades out once, visible becomes false, and later passes do
        // nothing.
        if (model.isActionButtonShowable() && !actionButtonVisible) {
            AnimationHelper.fadeInSetup(binding.actionButtonLayout)
            binding.actionButtonLayout.visible()
            AnimationHelper.fadeIn(binding.actionButtonLayout)
            actionButtonVisible = true
        } else if (!model.isActionButtonShown && actionButtonVisible) {
            AnimationHelper.fadeOut(binding.actionButtonLayout)
            actionButtonVisible = false
        }

        // Busy takes priority over retry. A busy button shows the spinner and a retry button shows
        // the image, and both move the text to the left. Otherwise the text is centred and the
        // retry area is hidden.
        if (model.isActionButtonShown) {
            if (model.isActionButtonBusy) {
                binding.actionButton.gravity = Gravity.LEFT
                binding.retryButton.visible(true)
                binding.retryProgressBar.visible(true)
                binding.retryImage.gone()
            } else if (model.isActionButtonShowingRetry) {
                binding.actionButton.gravity = Gravity.LEFT
                binding.retryProgressBar.gone()
                binding.retryButton.visible(true)
                binding.retryImage.visible(true)
            } else {
                binding.actionButton.gravity = Gravity.CENTER
                binding.retryButton.gone()
            }
        }

        binding.nextButton.apply {
            setText(model.nextButtonText)
            // The spinner is updated only while the next button is visible, so a hidden button
            // keeps its last spinner state.
            if (model.isNextButtonVisible) {
                showSpinner(model.isNextButtonBusy)
            }
        }
    }

    override fun onRenderLayout() {
        binding.backButton.visible(model.isBackButtonVisible)
        // A disabled back button stays visible but takes no clicks, and it is painted gray instead
        // of charcoal.
        if (model.isBackButtonEnabled) {
            binding.backButton.isClickable = true
            binding.backButton.paint(R.color.interfaceDarkCharcoal)
        } else {
            binding.backButton.isClickable = false
            binding.backButton.paint(R.color.interfaceDarkGray)
        }

        // Visibility and enablement are set separately, so a visible next button can still be
        // disabled.
        binding.nextButton.visible(model.isNextButtonVisible)
        binding.nextButton.isEnabled = model.isNextButtonEnabled
    }
}
