package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/**
 * The sign-in screen's "create account" link: leaves sign-in for the network's sign-up options.
 */
object CreateAccountLink
{
    fun go() = ExternalOnboarding.showSignUpOptions()
}
