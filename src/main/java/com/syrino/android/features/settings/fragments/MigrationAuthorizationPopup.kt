/*
 * Shows a popup that keeps the user on screen until they tick a consent box and press confirm. The
 * title, consent checkbox and confirm button are built as fields when the fragment is constructed.
 * onSetupComponents later places them in the body with two text blocks and a cancel button.
 * Navigation is switched off in onCreateView and switched back on only by the confirm handler,
 * just before it triggers a back press. Cancel finishes the whole activity instead.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syrino.android.BuildConfig
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonTertiaryStyle
import com.syrino.android.app.debug.OpenDevMenu
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

class MigrationAuthorizationPopup : FullComponentFragment(), DisableSpaceContext {
    override fun isPopupNavigation(): Boolean = true

    companion object {
        @JvmStatic
        fun create() = MigrationAuthorizationPopup()
    }

    /**
     * Resolved once, on first access, which happens while confirmButton is constructed; the cached
     * value then also picks the body copy in onSetupComponents. The argument passed to
     * OpenDevMenu.userAlpha.get is true in non-debug builds and false in debug builds.
     */
    internal val useAlternateCopy by lazy { OpenDevMenu.userAlpha.get(!BuildConfig.DEBUG) }

    val titleComponent = TitleComponent(TitleModel.createFor(this, false).apply {
        colorStyle = TitleColorStyle.DEFAULT
        toggleBottomDivider(false)
    })
    val consentCheckBox = CheckBoxComponent(CheckBoxModel().apply {
        setText(R.string.migration_checkbox)
        setStyle(CheckBoxModel.Style.CHECK).setColorStyle(CheckBoxModel.ColorStyle.INTERMEDIATE)
        setTextColorStyle(CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
        // The confirm button is only usable once consent has been given
        // The listener runs before the flip, so the new state is the inverse of the model's.
        setOnCheckChangedListener { checkBox ->
            confirmButton.model?.markEnabled(!checkBox.isChecked)
            true
        }
    })
    val confirmButton = ButtonComponent(ButtonModel().apply {
        buttonText = if (useAlternateCopy) MNString.fromStringRes(R.string.migration_confirm_alt_copy)
        else MNString.fromStringRes(R.string.migration_confirm)
        componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
        setThemeContext(Network.current().theme)
        // Starts disabled, so confirming is impossible until the consent checkbox listener enables
        // it.
        markEnabled(false)
        // Re-enables navigation first, because onCreateView turned it off, so that the back press
        // that follows can leave the popup.
        onClickHandler = {
            setCanNavigate(true)
            requireActivity().onBackPressed()
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Turned off before the base view is created, so the popup cannot be navigated away from
        // until confirm runs; the cancel button avoids this by finishing the activity.
        setCanNavigate(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents() {
        withBodyMarginsRes(R.dimen.space_16, R.dimen.space_16, R.dimen.screen_padding, R.dimen.screen_padding)

        // The title is attached to the fragment itself rather than added as a body component like
        // everything below.
        titleComponent.attachToFragment(this)

        addBodyComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.migration_header)
            styleResourceId = R.style.StyleTitle_Two_Body_Black
            color = MNColor.textPrimaryColor
        }).withTopMargin(resolveDimen(R.dimen.space_8)))
        addBodyComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(if (useAlternateCopy) R.string.migration_body_alt_copy else R.string.migration_body)
            color = MNColor.textSecondaryColor
            styleResourceId = R.style.StyleBody_One_Body_Secondary
            // The body copy is rendered as HTML, so markup in either string resource is
            // interpreted rather than shown literally.
            isHtmlText = true
        }).withTopMargin(resolveDimen(R.dimen.space_8)))
        // The order of the addBodyComponent calls is the vertical order on screen: header, body,
        // checkbox, confirm, cancel.
        addBodyComponent(consentCheckBox.withTopMargin(resolveDimen(R.dimen.space_8)))
        addBodyComponent(confirmButton.withTopMargin(resolveDimen(R.dimen.space_24)).withBottomMargin(resolveDimen(R.dimen.standard_bottom_margin)))
        addBodyComponent(ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.cancel)
            componentStyle = ButtonTertiaryStyle(ButtonSize.LARGE)
            // Unlike confirm, cancel never re-enables navigation and leaves by finishing the host
            // activity.
            onClickHandler = { requireActivity().finish() }
        }).withBottomMargin(resolveDimen(R.dimen.standard_bottom_margin)))
    }
}
