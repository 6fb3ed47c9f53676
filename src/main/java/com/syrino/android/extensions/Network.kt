/*
 * Builds localized MNString texts for a Network's consent, terms and migration screens from string
 * resources. It fills in the network name and the app's terms and privacy links, and it finds the
 * network's green room space.
 */
package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData

const val TERMS_MAX_LINES = 4

/**
 * The host variant takes no format arguments. The other variant formats the network's name into
 * the text, and the activity consent text below follows the same pattern.
 */
fun Network.buildCommercialEmailConsentText(hostVersion: Boolean): MNString =
    if (hostVersion) {
        MNString.fromStringRes(R.string.ben_commercial_email_consent_text_host)
    } else {
        MNString.fromStringRes(R.string.ben_commercial_email_consent_text, name)
    }

fun Network.buildActivityEmailConsentText(hostVersion: Boolean): MNString =
    if (hostVersion) {
        MNString.fromStringRes(R.string.ben_activity_email_consent_text_host)
    } else {
        MNString.fromStringRes(R.string.ben_activity_email_consent_text, name)
    }

/**
 * The strict, claim-account and create-account texts each take the MNString from
 * buildTermsWithLinks as their only format argument.
 */
fun Network.buildStrictTermsText(): MNString =
    MNString.fromStringRes(R.string.ben_on_behalf_of_terms_policy, buildTermsWithLinks())

fun Network.buildStrictTermsTextForClaimAccount(): MNString =
    MNString.fromStringRes(R.string.ben_on_behalf_of_terms_policy_for_claim_account, buildTermsWithLinks())

fun Network.buildCreateAccountTermsText(): MNString =
    MNString.fromStringRes(R.string.ben_create_account_terms_text, buildTermsWithLinks())

fun Network.buildMigrationConfirmationText(): MNString =
    MNString.fromStringRes(R.string.ben_confirm_migration_description, name, name)

/**
 * With external terms, their name and URL come before the app's own terms-of-use and privacy
 * links. Otherwise only the app's two links are used.
 */
fun Network.buildTermsWithLinks(): MNString =
    if (hasExternalTerms()) {
        MNString.fromStringRes(
            R.string.ben_accept_terms_of_use_link_external,
            externalTermsName,
            externalTermsUrl,
            AppConfig.getTermsOfUseLink(),
            AppConfig.getPrivacyPolicyLink(),
        )
    } else {
        MNString.fromStringRes(
            R.string.ben_accept_terms_of_use_link,
            AppConfig.getTermsOfUseLink(),
            AppConfig.getPrivacyPolicyLink(),
        )
    }

/**
 * Takes the first collection with SYSTEM_COLLECTION enabled, then its first flex space with
 * GREEN_ROOM enabled. The result is null if either is missing.
 */
val Network.greenRoomData: SolmeBexTinyData?
    get() = solmeBexCollections
        .firstOrNull { it.isFeatureFlagEnabled(FeatureFlag.SYSTEM_COLLECTION) }
        ?.getFlexSpaces()
        ?.firstOrNull { it.isAllFeatureFlagsEnabled(FeatureFlag.GREEN_ROOM) }
