/*
 * Builds the language settings screen from a composable language list, a spaced text line, a
 * button that opens language selection, and an information card with a help link. Components are
 * added in order inside onSetupComponents. The card is fully configured, including its three
 * children, before the final let adds it to the body. No state is kept between calls apart from
 * the URL constant.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

class SettingsLanguageFragment : BaseSettingsFragment<SettingsLanguageFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_language)

        // Uses the lambda form of addBodyComponent from the extensions package, which receives a
        // lambda producing the language list composable rather than a ready component.
        addBodyComponent { LanguageSettingsListCarrierComposable() }

        // The margins on this text line set the vertical gap between the list above and the apply
        // button.
        addText(R.string.empty_string_placeholder)
            .withTopMarginRes(R.dimen.space_6_5x)
            .withBottomMarginRes(R.dimen.space_1x)

        // Passes this fragment to FragmentNavigator.showLanguageSelection when the button is
        // pressed.
        addButton(
            title = MNString.fromStringRes(R.string.language_apply_button_label),
            onHold = { FragmentNavigator.showLanguageSelection(this) }
        )

        // The chain styles the card, then in also adds the header, the message and the Learn more
        // button as children in that order. The last let hands the finished card to
        // addBodyComponent.
        ContainerComponent(
            ContainerModel().apply {
                setCustomBackgroundColor(MNColor.fillHoverColor)
            },
        )
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.space_1x_2)
            .withTopMarginRes(R.dimen.space_x)
            .withDefaultHorizontalMargins()
            .also { container ->
                TextComponent(
                    TextModel().apply {
                        text = MNString.fromStringRes(R.string.settings_language_dialog_header)
                        styleResourceId = R.style.TextStyleH3
                        color = MNColor.textPrimaryColor
                    },
                ).let { container.addChild(it) }

                TextComponent(
                    TextModel().apply {
                        text = MNString.fromStringRes(R.string.settings_language_dialog_message)
                        styleResourceId = R.style.TextStyleBodyMedium
                        color = MNColor.textPrimaryColor
                    },
                )
                    .also { it.withTopMarginRes(R.dimen.space_x_half) }
                    .let { container.addChild(it) }

                ButtonComponent(
                    ButtonModel().apply {
                        buttonText = MNString.fromStringRes(R.string.learn_more)
                        componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
                        // Opens the help article held in LEARN_MORE_URL when tapped.
                        setOnClickHandler { FragmentNavigator.openUrl(LEARN_MORE_URL) }
                    }
                )
                    .also { it.withTopMarginRes(R.dimen.space_1x) }
                    .let { container.addChild(it) }
            }
            .let { addBodyComponent(it) }
    }

    companion object {
        /**
         * Compile-time constant read by the Learn more button's click handler.
         */
        const val LEARN_MORE_URL = "https://faq.example/en/articles/13015695-how-do-i-set-my-preferred-language"
    }
}
