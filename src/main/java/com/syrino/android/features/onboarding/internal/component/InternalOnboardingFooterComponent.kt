/*
 * Draws the onboarding footer from an InternalOnboardingFooterModel: back, next, an optional
 * action/retry button and a progress bar. Clicks are only forwarded to the model's signal methods,
 * which check the enabled flags and call the handlers. onPopulateView sets progress, texts, the
 * action button's fade and its busy/retry look. onRenderLayout sets visibility, enabled state and
 * colors.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.SpinnerView

class InternalOnboardingFooterComponent(val model: InternalOnboardingFooterModel)
    : BaseComponent<InternalOnboardingFooterComponent, InternalOnboardingFooterModel>(model)
{

    val b by AutoComponentViewBinding(this) { ComponentInternalOnboardingFooterBinding.bind(it) }
    /**
     * Becomes true once the action layout has faded in. It lets onPopulateView fade in only once
     * and fade out only after a fade-in, so repeated population does not replay the animations.
     */
    private var actionButtonAnimated: Boolean = false

    override fun getLayoutResource(): Int = R.layout.component_internal_onboarding_footer

    override fun onInitializeLayout(view: View)
    {
        b.backButton.setOnClickListener { model.signalBackButtonClicked() }
        b.actionButtonLayout.apply {
            paintBackground(R.color.mnBlackWithOpacity)
            setOnClickListener { model.signalActionButtonClicked() }
        }
        // Initial visibility follows isActionButtonShown; later changes come from the fade logic
        // in onPopulateView.
        b.actionButtonLayout.visible(model.isActionButtonShown)
        b.retryImage.paint(2131099944)
        // Lets model.fadeInActionButton() start the fade-in; the Boolean the model passes is
        // ignored.
        model.setOnAnimateActionButton { animateActionButton() }

        b.nextButton.apply {
            setSpinnerColor(SpinnerView.Color.DEFAULT)
            setSize(ButtonSize.SMALL)
            setButtonFromStyle(LegacyButtonStyle.FILL_SPACE_SMALL, Network.current().theme)
            this.setTextAllCaps(true)
            setOnClickListener { model.signalNextButtonClicked() }
        }
    }

    private fun animateActionButton() {
        // Setup runs before the layout becomes visible, and then the fade starts. The flag is set
        // afterwards so that onPopulateView won't fade the layout in again.
        AnimationHelper.fadeInSetup(b.actionButtonLayout)
        b.actionButtonLayout.visible()
        AnimationHelper.fadeIn(b.actionButtonLayout)
        actionButtonAnimated = true
    }

    override fun onRenderLayout()
    {
        b.backButton.apply {
            visible(model.isBackButtonVisible)
            // Clickability and the disabled tint both follow isBackButtonEnabled, and
            // signalBackButtonClicked checks the same flag.
            isClickable = model.isBackButtonEnabled

            this.paintColor(
                    MNColor
                    .iconEmphasisColor
                    .toDisabledColor(model.isBackButtonEnabled)
                    .get(this)
            )
        }

        b.nextButton.apply {
            visible(model.isNextButtonVisible)
            isEnabled = model.isNextButtonEnabled
        }
    }

    override fun onPopulateView()
    {
        b.apply {

            // Progress Bar
            progressBar.progress = model.progressPercentage

            actionButton.text = model.actionButtonText.get(this@InternalOnboardingFooterComponent)

            // When the button is shown with non-blank text and has not yet animated, it fades in.
            // If isActionButtonShown is set to false after a fade-in, the layout fades out and the
            // flag clears, so a later show fades in again. A shown button with blank text triggers
            // neither branch.
            if (model.isActionButtonShowable && !actionButtonAnimated) {
                animateActionButton()
            }
            else if (!model.isActionButtonShown && actionButtonAnimated){
                AnimationHelper.fadeOut(b.actionButtonLayout)
                actionButtonAnimated = false
            }

            if (model.isActionButtonShown)
            {
                // The first true branch wins, so a busy button shows the progress bar even when
                // isActionButtonShowingRetry is also true. The else branch centers the text and
                // hides only retryButton.
                when
                {
                    model.isActionButtonBusy ->
                    {
                        retryImage.gone()
                        actionButton.gravity = Gravity.LEFT
                        retryProgressBar.visible(true)
                        retryButton.visible(true)
                    }

                    model.isActionButtonShowingRetry ->
                    {
                        retryProgressBar.gone()
                        actionButton.gravity = Gravity.LEFT
                        retryButton.visible(true)
                        retryImage.visible(true)
                    }

                    else ->
                    {
                        actionButton.gravity = Gravity.CENTER
                        retryButton.gone()
                    }
                }
            }

            nextButton.apply {
                setText(model.nextButtonText)
                // The spinner is updated only while the button is visible, so a hidden button
                // keeps its last spinner state.
                if (model.isNextButtonVisible) showSpinner(model.isNextButtonBusy)
            }
        }
    }
}
