/*
 * Holds the privacy version the user was shown plus optional acceptance, migration and
 * email-consent flags, serialized by Gson under the snake_case keys named in each annotation.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.PrivacyVersionRequired

class AcceptTermsBody @JvmOverloads constructor(
    @SerializedName("privacy_version_shown") @JvmField val privacyVersionShown: PrivacyVersionRequired,
    @SerializedName("mighty_terms_accepted") @JvmField val mightyTermsAccepted: UserRole? = null,
    @SerializedName("acknowledge_migration") @JvmField val acknowledgeMigration: Boolean? = null,
    @SerializedName("activity_emails_accepted") @JvmField val activityEmailsAccepted: Boolean? = null,
    @SerializedName("commercial_emails_accepted") @JvmField val commercialEmailsAccepted: Boolean? = null,
)
