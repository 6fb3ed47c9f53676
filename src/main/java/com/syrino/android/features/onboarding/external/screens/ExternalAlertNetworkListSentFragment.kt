/*
 * Shows the alert after a network list was sent, built on the shared alert fragment. The strategy
 * supplies its view model for ALERT_NETWORK_LIST. The body is three bulleted text lines in the
 * order they are added, and the header is hidden. The footer is a centered HTML informer whose
 * text comes from the view model. Each setup step first runs the base version, so these components
 * follow the ones the base adds.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

class ExternalAlertNetworkListSentFragment : BaseExternalAlertFragment<ExternalAlertNetworkListSentFragmentModel>() {
    override fun onSetupViewModel(): ExternalAlertNetworkListSentFragmentModel {
        return strategy.createViewModel(this, ExternalOnboardingScreen.ALERT_NETWORK_LIST) as ExternalAlertNetworkListSentFragmentModel
    }

    override fun onSetupComponents() {
        // The base setup runs first, so the header exists before it is hidden and the bullets come
        // after the base body components.
        super.onSetupComponents()

        // The safe call skips this when there is no header component.
        headerComponent?.invisible()

        // Each item pairs a list text with its own bullet resource (1, 2, 3); the order of these
        // calls sets the order on screen.
        addBodyComponent(
            TextComponent(
                TextModel().apply {
                    text = MNString.fromStringRes(R.string.external_onboarding_network_list_sent_list_item_1)
                    color = MNColor.textPrimaryColor
                    styleResourceId = R.style.MediumRegular
                    bulletText = MNString.fromStringRes(R.string.list_bullet_1)
                }
            )
        )

        addBodyComponent(
            TextComponent(
                TextModel().apply {
                    text = MNString.fromStringRes(R.string.external_onboarding_network_list_sent_list_item_2)
                    color = MNColor.textPrimaryColor
                    styleResourceId = R.style.MediumRegular
                    bulletText = MNString.fromStringRes(R.string.list_bullet_2)
                }
            )
        )

        addBodyComponent(
            TextComponent(
                TextModel().apply {
                    text = MNString.fromStringRes(R.string.external_onboarding_network_list_sent_list_item_3)
                    color = MNColor.textPrimaryColor
                    styleResourceId = R.style.MediumRegular
                    bulletText = MNString.fromStringRes(R.string.list_bullet_3)
                }
            )
        )
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()

        // The informer is rendered as HTML with centered tertiary text, its links not styled
        // through the theme context, and a bottom margin of spacing_m.
        addFooterComponent(
            TextComponent(
                TextModelFactory.createWithStyle(R.style.LateSmallRegular).apply {
                    color = MNColor.textTertiaryColor
                    horizontalAnchor = HorizontalAlignment.CENTER
                    isHtmlLinkUsingThemeContext = false
                    isHtmlText = true
                    // The text is read from the view model, so the view model must already be set
                    // up when the footer is built.
                    text = viewModel.informerTextHtml
                }
            ).also { it.withBottomMarginRes(R.dimen.spacing_m) }
        )
    }
}
