/*
 * Holds the user's onboarding flags, which Gson maps from snake_case JSON keys onto mutable JVM
 * fields. Each flag defaults to false and the timestamp string defaults to empty.
 */
package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.empty

class UserOnboardingData : JsonData()
{
    @JvmField
    @SerializedName("seen_autojoin_space_hint")
    var isAutoJoinCoachmarkDismissed: Boolean = false

    @JvmField
    @SerializedName("completed_welcome_checklist")
    var isWelcomeChecklistComplete: Boolean = false

    @JvmField
    @SerializedName("seen_localization_beta_announcement")
    var seenLocalizationBetaAnnouncement: Boolean = false

    @JvmField
    @SerializedName("used_intercom")
    var usedIntercom: Boolean = false

    @JvmField
    @SerializedName("allowed_share_email_with_delphi_at")
    var allowedShareEmailWithDelphiAt: String = String.empty()

    /**
     * Returns false whatever the field values are, so an instance holding only defaults still
     * counts as non-empty.
     */
    override fun isEmpty() = false
}
