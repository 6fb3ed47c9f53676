/*
 * Describes each embeddable provider's consent texts, optional script path, consent callback and a
 * check of whether a user has already consented. Callers get a provider by name through fromName,
 * which returns the single Delphi object or a Default built from that name.
 */
package com.syrino.android.features.webui

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User

/**
 * Defines the Embeddable Content Consent mechanisms
 * to launch IFRAMES
 */
sealed class EmbedProvider(
    val name: String,
    val consentTitle: MNString,
    val consentAndVerifyTitle: MNString,
    val consentMessage: MNString,
    val consentAndVerifyMessage: MNString,
    val ssoTokenInjectorScript: String?,
    val onConsent: (Boolean) -> Unit = {},
    val checkUserConsent: (User) -> Boolean,
) {
    companion object {
        /**
         * Only the exact name "delphi-ai-embed" yields Delphi. Any other name, blank ones
         * included, builds a new Default whose texts are formatted with that name; two such calls
         * give equal but separate instances.
         */
        fun fromName(name: String) = when(name) {
            Delphi.name -> Delphi
            else -> Default(name)
        }
    }

    // Consent is read from the user's allowedShareEmailWithDelphi flag, and the consent answer is
    // passed on to verifyUserAgainstDelphiPlatform.
    object Delphi : EmbedProvider(
        name = "delphi-ai-embed",
        consentTitle = MNString.fromStringRes(R.string.embed_provider_delphi_consent_title),
        consentAndVerifyTitle = MNString.fromStringRes(R.string.embed_provider_delphi_consent_and_verify_title),
        consentMessage = MNString.fromStringRes(R.string.embed_provider_delphi_consent_message),
        consentAndVerifyMessage = MNString.fromStringRes(R.string.embed_provider_delphi_consent_and_verify_message),
        ssoTokenInjectorScript = "js/DelphiSsoTokenInjector.js",
        onConsent = { verifyUserAgainstDelphiPlatform(it) },
        checkUserConsent = { user -> user.allowedShareEmailWithDelphi }
    )

    // Has no script, and checkUserConsent returns true for every user, so consent always counts as
    // given.
    data class Default(val providerName: String) : EmbedProvider(
        name = providerName,
        consentTitle = MNString.fromStringRes(R.string.embed_provider_default_consent_title, providerName),
        consentAndVerifyTitle = MNString.fromStringRes(R.string.embed_provider_default_consent_and_verify_title, providerName),
        consentMessage = MNString.fromStringRes(R.string.embed_provider_default_consent_message, providerName),
        consentAndVerifyMessage = MNString.fromStringRes(R.string.embed_provider_default_consent_and_verify_message, providerName),
        ssoTokenInjectorScript = null,
        onConsent = { {} },
        checkUserConsent = { _ -> true }
    )
}
