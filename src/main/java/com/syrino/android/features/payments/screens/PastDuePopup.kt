/*
 * Shows a popup telling the user that their subscription on the current network is past due. The
 * wording depends on the user's state: payment authorization needed, a subscription for which
 * isPastDueSubscriptionApple holds, or the default case. The primary button opens the billing
 * portal and the dismiss button goes back. Each stop of the fragment records a dismissal on the
 * network when one is current. create returns null when a PastDuePopup is already the current
 * fragment, so callers must handle null.
 */
package com.syrino.android.features.payments.screens

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Popup shown when the user's subscription is past due. Instances should come from create().
 */
class PastDuePopup : FullComponentFragment(), DisableSpaceContext
{
    override fun onSetupComponents()
    {
        // Requires a current network; its avatar, name and theme feed the attribution row and both
        // buttons.
        val network = Network.current()

        TitleComponent( TitleModel.createFor( this ) )
            .also { titleComponent ->
                titleComponent.model.apply {
                    setCornerStyle( TitleCornerStyle.ROUNDED_TOP )
                    setColorStyle( TitleColorStyle.DEFAULT )
                    setTitle( R.string.past_due_popup_title )
                }
                titleComponent.attachToFragment( this )
            }

        addBodyComponent( AttributionComponent(
            AttributionModel()
                .setImageUrl( network.avatarUrl.get( this ) )
                .setTitleText( network.name )
                .setStyle( AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS )
        ) )
        addBodyComponent( DividerComponent.spaceDivider20dp() )
        addBodyComponent( TextComponent( TextModel().apply {
            // Authorization takes priority: when needsPaymentAuthorization is true the header uses
            // the authorization text, otherwise the standard past-due header.
            text = MNString.fromString( resolveString( if (User.current().needsPaymentAuthorization()) R.string.past_due_payment_authorization_header else R.string.past_due_popup_header ) )
            styleResourceId = R.style.MN_Subheading_16
            color = MNColor.textPrimaryColor
        } ) )
        addBodyComponent( DividerComponent.spaceDivider10dp() )
        addBodyComponent( TextComponent( TextModel().apply {
            // Chosen in the same order: the authorization body first, then the
            // isPastDueSubscriptionApple body, then the default body. The button label below
            // follows the same order, so the text and the button always match.
            text = MNString.fromString( resolveString(
                if( User.current().needsPaymentAuthorization() ) {
                    R.string.past_due_payment_authorization_body
                } else {
                    if (User.current().isPastDueSubscriptionApple())
                        R.string.past_due_popup_body_apple
                    else
                        R.string.past_due_popup_body
                }
            ) )
            styleResourceId = R.style.MN_Body_2_14
            color = MNColor.textPrimaryColor
        } ) )

        val primaryButton = LegacyButtonComponent.create( resolveString(
            if( User.current().needsPaymentAuthorization() ) {
                R.string.past_due_button_authorization_label
            } else {
                if (User.current().isPastDueSubscriptionApple())
                    R.string.past_due_popup_button_label_apple
                else
                    R.string.past_due_popup_button_label
            }
        ), LegacyButtonStyle.FILL_SPACE )
        primaryButton.model.setThemeContext( network )
            .setOnClickHandler { FragmentNavigator.startBillingPortal() }
        addFooterComponent( primaryButton )

        val dismissButton = LegacyButtonComponent.create( R.string.dismiss, LegacyButtonStyle.TRANSPARENT_GREY_5 )
        dismissButton.model.setThemeContext( network )
        dismissButton.model.setOnClickHandler { FragmentNavigator.handleBackPressed() }
        addFooterComponent( dismissButton )

        withBodyMarginsRes( R.dimen.spacing_single, R.dimen.spacing_single, R.dimen.spacing_single, R.dimen.spacing_onehalf )
        withFooterMarginsRes( R.dimen.spacing_single, R.dimen.spacing_single, R.dimen.spacing_onehalf, R.dimen.spacing_double )
    }

    // Tracked on every stop, whichever way the popup closed, including after the billing button;
    // the hasCurrent check skips tracking when no network is current.
    override fun onStop()
    {
        if( Network.hasCurrent() )
        {
            Network.current().trackPastDueReminderPopupDismissed()
        }
        super.onStop()
    }

    override fun isPopupNavigation() = true

    companion object
    {
        @JvmStatic
        fun create(): PastDuePopup?
        {
            // When a popup is already on top this returns null, so repeated past-due checks never
            // stack two copies.
            if( FragmentNavigator.getCurrentFragment() is PastDuePopup )
            {
                return null
            }

            return PastDuePopup()
        }
    }
}
