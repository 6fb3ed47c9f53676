/*
 * Sign-in model variant whose only change is a create-account text model that is marked gone at
 * construction, so that row starts hidden.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel

class ExternalNonaccessgatedNonjoinableSignInFragmentModel(handler: SubscriptionHandler)
    : ExternalSignInFragmentModel(handler)
{
    override val createAccountButtonModel: TextModel = TextModel().apply {
        gone()
    }
}
