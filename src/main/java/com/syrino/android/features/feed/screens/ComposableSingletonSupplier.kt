/*
 * Maps a fixed index to one zero-argument callback: building a composer bar component, resolving a
 * string resource, creating a Google sign-in client, or reporting a successful plan purchase to
 * onboarding.
 */
package com.syrino.android.features.feed.screens

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.internal.InternalOnboarding

/**
 * Zero-argument callbacks shared by several screens, selected by [index].
 * Indices without their own branch do nothing and return [Unit].
 */
class ComposableSingletonSupplier(private val index: Int) : () -> Any? {

    override fun invoke(): Any? = when (index) {
        5 -> ComposerBarComponent(ComposerBarModel())
        7 -> MBApplication.context.resolveString(2131952207)
        8 -> {
            // The options request a server auth code for the handler's serverClientId plus the
            // user's email; this branch only creates the client and does not start sign-in.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(ExternalGoogleSignInHandler.serverClientId)
                .requestEmail()
                .build()
            GoogleSignIn.getClient(MBApplication.context, options)
        }
        10 -> {
            // Unit is returned after the side effect, so this branch gives the same result as the
            // default case.
            InternalOnboarding.notifyPlanPurchasedSuccess()
            Unit
        }
        else -> Unit
    }
}
