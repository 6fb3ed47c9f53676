/*
 * Sign-in model variant that swaps the create-account link for a centred "join now" text that
 * opens the sign-up options. The text is kept visible only when the stored user credentials carry
 * a referral token.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

@Deprecated(
    "As of Plans and Privacy project we will be removing all privacy from the app, and replacing it with a combination of `open`/`plan access` and `isJoinable` checks.")
class ExternalSecretSignInFragmentModel(handler: SubscriptionHandler)
    : ExternalSignInFragmentModel(handler)
{
    override val createAccountButtonModel: TextModel = TextModelFactory.createWithStyle(R.style.MNH5).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        isHtmlText = true
        isHtmlLinkUsingThemeContext = false
        // HTML is rendered, but link clicks inside it are turned off, and the whole text acts
        // through the click handler below.
        isHtmlLinkClickEnabled = false

        text = MNString.fromStringRes(R.string.join_now)

        setOnClickHandler { ExternalOnboarding.showSignUpOptions() }
        // The check runs once, when the property is initialised, so a referral token that arrives
        // later does not by itself reveal the text.
        if (!ExternalOnboarding.userCredentials.hasReferralToken()) {
            gone()
        }
    }
}
