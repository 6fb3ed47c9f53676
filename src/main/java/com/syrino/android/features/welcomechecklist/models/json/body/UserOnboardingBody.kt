/*
 * Builds the Gson request body for a user's onboarding flags by copying each value from
 * UserOnboardingData into a field named by its SerializedName. With Gson's default settings, any
 * field left null is left out of the JSON.
 */
package com.syrino.android.features.welcomechecklist.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.welcomechecklist.models.json.data.UserOnboardingData

class UserOnboardingBody {
    @SerializedName("completed_welcome_checklist")
    private var completedWelcomeChecklist: Boolean? = null

    @SerializedName("seen_autojoin_space_hint")
    private var seenAutojoinSpaceHint: Boolean? = null

    @SerializedName("used_intercom")
    private var usedIntercom: Boolean? = null

    @SerializedName("allowed_share_email_with_delphi_at")
    private var allowedShareEmailWithDelphiAt: String? = null

    @SerializedName("seen_localization_beta_announcement")
    private var seenLocalizationBetaAnnouncement: Boolean? = null

    companion object {
        @JvmStatic
        fun create(userData: UserOnboardingData): UserOnboardingBody {
            // All five fields are copied at once, so a body built here sends every flag the data
            // holds rather than a single change.
            return UserOnboardingBody().apply {
                completedWelcomeChecklist = userData.isWelcomeChecklistComplete
                seenAutojoinSpaceHint = userData.isAutoJoinCoachmarkDismissed
                usedIntercom = userData.usedIntercom
                allowedShareEmailWithDelphiAt = userData.allowedShareEmailWithDelphiAt
                seenLocalizationBetaAnnouncement = userData.seenLocalizationBetaAnnouncement
            }
        }
    }
}
