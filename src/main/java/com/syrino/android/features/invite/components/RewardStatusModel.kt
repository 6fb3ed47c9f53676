/*
 * Derives everything RewardStatusComponent shows from the current user's referral count and the
 * user's current and next ambassador levels, recomputing each value from User.current() on every
 * read. Whether a next level is reachable and whether the user has a level at all decide the
 * progress, the badge image and the referral text. The caller sets only size and isClickable.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class RewardStatusModel : BaseComponentModel<RewardStatusModel>() {
    var size: MNDimen = MNDimen.EMPTY
    var isClickable: Boolean = true

    private val currentAmbassadorLevel: AmbassadorLevel
        get() = User.current().currentAmbassadorLevel

    private val nextAmbassadorLevel: AmbassadorLevel
        get() = User.current().nextAmbassadorLevel

    /**
     * A next level counts only when it exists and needs more referrals than the current level, so
     * an equal or lower minimum is treated as having reached the top.
     */
    val hasNextLevelMinimumReferral: Boolean
        get() = !nextAmbassadorLevel.isEmpty() &&
            nextAmbassadorLevel.minimumReferral > currentAmbassadorLevel.minimumReferral

    val hasCurrentLevelStatus: Boolean
        get() = !currentAmbassadorLevel.isEmpty()

    private val referralsToNextLevel: Int
        get() = if (hasNextLevelMinimumReferral) {
            // For example, a next-level minimum of 10 with 7 referrals gives 3.
            nextAmbassadorLevel.minimumReferral - User.current().referralCount
        } else {
            0
        }

    val currentLevelName: String
        get() = currentAmbassadorLevel.name

    val currentProgress: Float
        get() {
            if (!hasNextLevelMinimumReferral) {
                return 100f
            }

            val totalReferralRequiredForNextStep: Float
            val totalCompletedReferral: Float

            if (hasCurrentLevelStatus) {
                // Progress is measured within the current level's band; with minimums of 5 and 15
                // and 8 referrals this gives 3 of 10, so 30. The band width is positive because
                // hasNextLevelMinimumReferral required the next minimum to be higher.
                totalReferralRequiredForNextStep = (nextAmbassadorLevel.minimumReferral - currentAmbassadorLevel.minimumReferral).toFloat()
                totalCompletedReferral = (User.current().referralCount - currentAmbassadorLevel.minimumReferral).toFloat()
            } else {
                // Without a current level, progress counts from zero, so 4 of 10 referrals gives
                // 40.
                totalReferralRequiredForNextStep = nextAmbassadorLevel.minimumReferral.toFloat()
                totalCompletedReferral = User.current().referralCount.toFloat()
            }

            return ((totalCompletedReferral / totalReferralRequiredForNextStep) * 100f)
                .coerceAtMost(100f)
        }

    val levelBadgeIconUrl: String
        get() = if (!hasCurrentLevelStatus) {
            nextAmbassadorLevel.imageUrl
        } else {
            currentAmbassadorLevel.imageUrl
        }

    val levelColor: MNColor
        get() = if (currentAmbassadorLevel.backgroundColor.isEmpty()) {
            MNColor.fillInviteProgressColor
        } else {
            MNColor.fromString(currentAmbassadorLevel.backgroundColor)
        }

    val referralsText: MNString
        get() = if (!hasNextLevelMinimumReferral) {
            MNString.fromStringRes(R.string.level_header_achieve_peak)
        } else {
            // The remaining count is passed both as the plural quantity and as a format argument,
            // followed by the next level's name.
            MNString.fromPluralStringRes(
                R.plurals.invite_referrals_left_to_reward_level,
                referralsToNextLevel,
                referralsToNextLevel,
                nextAmbassadorLevel.name
            )
        }

    companion object {
        const val PROGRESS_BAR_ARC_ANGLE = 220f
    }
}
