/*
 * Builds the appearance settings page: a GIF autoplay switch, three radio options for the app
 * contrast mode, and a card that offers support chat for theming requests. addContrastOption
 * configures one checkbox field per mode. It checks the box when its mode matches
 * App.appContrastMode, and its listener writes that mode back. The switch and the radio options
 * read current values only once, during setup. Their handlers write changes straight to
 * User.current() and App.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

class SettingsAppearanceFragment : BaseSettingsFragment<SettingsAppearanceFragment>() {
    /**
     * One component per contrast mode, kept as fields and handed to addContrastOption during
     * onSetupComponents.
     */
    val systemOptionCheckBox = CheckBoxComponent(CheckBoxModel())
    val darkOptionCheckBox = CheckBoxComponent(CheckBoxModel())
    val lightOptionCheckBox = CheckBoxComponent(CheckBoxModel())

    private fun addContrastOption(component: CheckBoxComponent, mode: AppContrastMode) {
        with(component) {
            withDefaultHorizontalMargins()
            // The when is an expression with no else, so it must cover every AppContrastMode;
            // adding a mode breaks compilation until a label is chosen here.
            val modeStringRes = when(mode) {
                AppContrastMode.FOLLOW_SYSTEM -> R.string.settings_appearance_contrast_system
                AppContrastMode.LIGHT -> R.string.settings_appearance_contrast_light
                AppContrastMode.DARK -> R.string.settings_appearance_contrast_dark
            }
            with(model) {
                setStyle(CheckBoxModel.Style.RADIO)
                setText(modeStringRes)
                // Only the option matching the stored mode starts checked; for example, with
                // App.appContrastMode set to DARK, only darkOptionCheckBox is set.
                if (App.appContrastMode == mode) {
                    setChecked()
                }
                setOnCheckChangedListener { checkBox ->
                    if (!checkBox.isChecked) {
                        App.appContrastMode = mode
                    }
                    true
                }
            }
            // Each call adds its component immediately, so the order of the addContrastOption
            // calls gives the on-screen order: system, dark, light.
            addBodyComponent(this)
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_appearance_title)

        addBodyComponent(SettingsSwitchComponent(SettingsSwitchModel()
            .setTitle(R.string.settings_appearance_autoplay_switch_text)
            .setToggled(User.current().isGifAutoplayEnabled())
            .setShowDivider(false)
            .setOnClickHandler {
                // Flips the live stored value rather than the switch's displayed state, so each
                // tap inverts whatever User.current() currently holds.
                User.current().toggleGifAutoplay(!User.current().isGifAutoplayEnabled(), true)
            }
        ))
        addSmallSpacer()

        addText(R.string.contrast_options_text)
        addSmallSpacer()
        addContrastOption(systemOptionCheckBox, AppContrastMode.FOLLOW_SYSTEM)
        addContrastOption(darkOptionCheckBox, AppContrastMode.DARK)
        addContrastOption(lightOptionCheckBox, AppContrastMode.LIGHT)

        // A card on the hover fill color that holds a title, a description and a support button,
        // stacked in addChild order.
        val themingCard = ContainerComponent(ContainerModel().apply {
            setCustomBackgroundColor(MNColor.fillHoverColor)
        })
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.space_12)
            .withTopMarginRes(R.dimen.space_32)
            .withDefaultHorizontalMargins()
        themingCard.addChild(
            TextComponent(TextModel().apply {
                text = MNString.fromStringRes(R.string.lets_talk_theming_title)
                styleResourceId = R.style.StyleCaption_One_SemiBold
                color = MNColor.textPrimaryColor
            })
        )
        themingCard.addChild(
            TextComponent(TextModel().apply {
                text = MNString.fromStringRes(R.string.lets_talk_theming_description)
                styleResourceId = R.style.StyleBody_Three_Regular
                color = MNColor.textPrimaryColor
            }).withTopMarginRes(R.dimen.space_4)
        )
        themingCard.addChild(
            ButtonComponent(ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.contact_support_to_change)
                componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
                // Opens the support messenger; nothing on this page changes the theme itself.
                onClickHandler = { IntercomUtil.showMessenger() }
            }).withTopMarginRes(R.dimen.space_16)
        )
        addBodyComponent(themingCard)
    }
    companion object {}
}
