/*
 * Shows a popup telling the user that a subscription to the given space has expired, with the
 * space's avatar and name, a greeting, an explanatory message and three footer buttons. create
 * stores the SolmeBex in the arguments, solmeBex reads it back lazily, and onSetupComponents
 * builds the title, body and footer from it. Back presses are consumed with no action and onCreate
 * turns off dismissing the container dialog. The buttons are then the way out: resubscribing,
 * leaving the space, or the close button, which dismisses the dialog directly.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

class ExpiredSubscriptionPopup : FullComponentFragment(), DisableSpaceContext
{
    // Lazy, so the arguments are read on first use after create() has attached them. A missing or
    // non-SolmeBex "space" argument throws here.
    val solmeBex: SolmeBex by lazy { requireArguments().getSerializable("space") as SolmeBex }

    // Paired with shouldHandleBackPressed returning true, back presses are consumed and do
    // nothing.
    override fun handleOnBackPressed() {}
    override fun isPopupNavigation(): Boolean { return true }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // If no container dialog instance exists, nothing is disabled.
        FullScreenContainerDialog.getInstance()?.enableDismiss(false)
    }

    override fun onSetupComponents()
    {
        // Removing the primary left item leaves the title without that item, matching the disabled
        // back press.
        val titleComponent = TitleComponent(TitleModel
            .createFor(this)
            .apply { removePrimaryLeftItem() }
            .setTitle(R.string.activity_mn_payment_subscription_hero_expired_title)
            .setCornerStyle(TitleCornerStyle.ROUNDED_TOP)
            .setColorStyle(TitleColorStyle.DEFAULT))

        titleComponent.attachToFragment(this)

        addBodyComponent(AttributionComponent(AttributionModel()
            .setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
            .setImageUrl(solmeBex.avatarUrl.get(this))
            .setTitleText(solmeBex.name)))

        addBodyComponent(DividerComponent.spaceDivider20dp())

        addBodyComponent(TextComponent(TextModel().apply {
            // The greeting inserts the current user's first name; the message below inserts the
            // space name.
            text = MNString.fromStringRes(R.string.activity_space_payment_resubscribe_greeting, User.current().firstName)
            styleResourceId = R.style.PaywallSubscriptionHeaderTextMedium_Regular
            color = MNColor.textPrimaryColor
        }))

        addBodyComponent(DividerComponent.spaceDivider10dp())

        addBodyComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.activity_space_payment_resubscribe_message, solmeBex.name)
            styleResourceId = R.style.PaywallSubscriptionHeaderTextSmall_Regular
            color = MNColor.textPrimaryColor
        }))

        // setThemeContext's result is cast back to LegacyButtonModel to reach setOnClickHandler;
        // the cast throws if a different model type is returned. The button itself is passed to
        // the handler along with the space.
        val resubscribeButton = LegacyButtonComponent.create(R.string.fragment_payment_button_title_resubscribe, LegacyButtonStyle.FILL_SPACE)
        (resubscribeButton.model.setThemeContext(solmeBex) as LegacyButtonModel)
            .setOnClickHandler { PaymentUtils.resubscribe(this, solmeBex, resubscribeButton) }
        addFooterComponent(resubscribeButton)

        val goBackButton = LegacyButtonComponent.create(R.string.common_button_go_back, LegacyButtonStyle.SECONDARY)
        (goBackButton.model.setThemeContext(solmeBex) as LegacyButtonModel)
            .setOnClickHandler { PaymentUtils.leaveExpiredSpace(this, goBackButton) }
        addFooterComponent(goBackButton)

        val closeButton = LegacyButtonComponent.create(R.string.DEBUG_common_button_close_modal, LegacyButtonStyle.TRANSPARENT_GREY_5)
        // Dismisses the container dialog directly, even though dismissing was disabled in
        // onCreate; nothing happens if no instance exists.
        closeButton.model.setOnClickHandler { FullScreenContainerDialog.getInstance()?.dismiss() }
        addFooterComponent(closeButton)

        // Body and footer use the same four margin dimensions, but the 16 value sits in a
        // different slot for each.
        withBodyMarginsRes(
            R.dimen.margin_24,
            R.dimen.margin_24,
            R.dimen.margin_24,
            R.dimen.margin_16)

        withFooterMarginsRes(
            R.dimen.margin_24,
            R.dimen.margin_24,
            R.dimen.margin_16,
            R.dimen.margin_24)

    }

    override fun shouldHandleBackPressed(): Boolean { return true }

    companion object
    {
        @JvmStatic
        fun create(solmeBex: SolmeBex): ExpiredSubscriptionPopup
        {
            val popup = ExpiredSubscriptionPopup()
            // A newly constructed fragment normally has no arguments, so a new Bundle is created.
            val arguments = popup.arguments ?: Bundle()
            // The "space" key must match the key read by solmeBex. The cast throws unless the
            // SolmeBex passed in is Serializable at runtime.
            arguments.putSerializable("space", solmeBex as Serializable)
            popup.arguments = arguments
            return popup
        }
    }
}
