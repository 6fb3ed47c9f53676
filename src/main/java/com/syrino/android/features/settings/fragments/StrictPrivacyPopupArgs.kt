package com.syrino.android.features.settings.fragments

import android.os.Bundle

/*
 * Launch flags of StrictPrivacyPopup, read from its arguments. A flag that was not put in the
 * arguments reads false: a plain (lax) terms confirmation.
 */

internal const val ARG_IS_STRICT_PRIVACY = "is_strict_privacy"
internal const val ARG_IS_USER_MIGRATION = "is_user_migration"
internal const val ARG_IS_CLAIM_ACCOUNT_POPUP = "is_claim_account_popup"

/** Whether the network requires the strict privacy version (e-mail consents are asked for). */
internal val Bundle?.argIsStrictPrivacy: Boolean
    get() = this?.getBoolean(ARG_IS_STRICT_PRIVACY, false) ?: false

/** Whether the member's account is being migrated into this network. */
internal val Bundle?.argIsUserMigration: Boolean
    get() = this?.getBoolean(ARG_IS_USER_MIGRATION, false) ?: false

/** Whether the popup asks the member to claim an existing account. */
internal val Bundle?.argIsClaimAccountPopup: Boolean
    get() = this?.getBoolean(ARG_IS_CLAIM_ACCOUNT_POPUP, false) ?: false
