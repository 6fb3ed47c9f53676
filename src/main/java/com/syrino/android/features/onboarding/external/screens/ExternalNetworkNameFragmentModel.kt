/*
 * Backs the network-name screen: two header texts and a multiline name field capped at the name
 * style's maximum length. Every edit writes the text to the navigation coordinator and enables
 * Next only for non-blank text. The footer shows Back, a suggestion action and Next. Next starts
 * disabled, is labeled as next or finish depending on whether a location prompt is pending, and
 * hands its clicks to a SwitchingConsumer.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions.SwitchingConsumer
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentNetworkNameStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

class ExternalNetworkNameFragmentModel(
    handler: SubscriptionHandler,
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.NETWORK_NAME

    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val contextualNetwork: Network
        get() = Network.EMPTY

    val headingTitleViewModel: TextModel = TextModelFactory.createWithStyle(R.style.BodyText).also {
        it.color = MNColor.textPrimaryColor
        it.text = MNString.fromStringRes(R.string.network_name)
    }

    val headingSubtitleViewModel: TextModel = TextModelFactory.createWithStyle(R.style.ExternalBodyTextLight).also {
        it.color = MNColor.textTertiaryColor
        it.text = MNString.fromStringRes(R.string.network_name_description)
    }

    val inputNameViewModel: EditModel = EditModel().also {
        it.hintText = MNString.fromStringRes(R.string.network_name_hint)
        it.defaultComponentStyle = ExternalEditComponentNetworkNameStyle()
        // Using the same style for both states means focusing the field does not change its look.
        it.focusedComponentStyle = it.defaultComponentStyle
        it.inputStyle = EditComponentInputStyle.MULTILINE
        it.inputLimit = ExternalEditComponentNetworkNameStyle.NETWORK_NAME_MAX_LENGTH

        // The value is stored even when blank. Typing three spaces saves them as the result name
        // but leaves Next disabled.
        it.setTextChangeHandler { newValue: String ->
            navigationCoordinator.setResultNetworkName(newValue)
            footerModel?.isNextButtonEnabled = newValue.isNotBlank()
            footerModel?.markDirty()
        }
    }

    init {
        String.empty()
    }

    /**
     * Runs the base setup first, so the settings below override whatever it set.
     */
    override fun onSetupFooterModel(model: ExternalOnboardingFooterModel) {
        super.onSetupFooterModel(model)
        model.isBackButtonVisible = true
        model.isBackButtonEnabled = true
        model.actionButtonText = MNString.fromStringRes(R.string.suggestion_button)
        model.isActionButtonShown = true
        model.isNextButtonVisible = true
        model.isNextButtonEnabled = false

        // The label is chosen once, when the footer is set up, not on each click.
        if (LocationTracker.shouldPromptForLocation()) {
            model.setNextButtonAsNext()
        } else {
            model.setNextButtonAsFinish()
        }

        model.setOnNextClickHandler {
            // Each click builds a new SwitchingConsumer from the footer, this model and a fixed
            // argument, and passes it the click value.
            SwitchingConsumer(model, this, 16).accept(it)
        }
    }
}
