package com.syrino.android.features.webui

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User

/**
 * Records the current user's answer to the Delphi embed's consent prompt (sharing their email with
 * the Delphi platform) and commits it to the server.
 */
fun verifyUserAgainstDelphiPlatform(consentGiven: Boolean)
{
    val user = User.current()
    if (consentGiven) user.allowShareEmailWithDelphi() else user.denyShareEmailWithDelphi()
    user.commitChanges(FragmentNavigator.subscriptionHandler)
}
