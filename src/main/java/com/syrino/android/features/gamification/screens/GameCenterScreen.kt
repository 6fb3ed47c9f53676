/*
 * Shows a member's game center from four inputs: the person state, the screen model's flags and
 * gift definitions, the supplemental data state, and the animation flag. The two effects run
 * independently. One asks for supplemental data whenever a new Empty state arrives. The other
 * drives streakScale, which is created here and read by the streak row's scale modifier, so that
 * row grows and shrinks while the other rows stay still. Every visible value except the gift
 * definitions comes from the loaded person's gamification summary.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNNetworkScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toIso8601
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.components.streaksDayComponent
import com.syrino.android.features.gamification.models.GameCenterScreenModel
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime

/**
 * The member's game center at the top of their own profile: the points balance (a tap opens the
 * gamification stats), the gifts received and the daily-visits streak. Nothing is drawn until the
 * person has loaded; supplemental data (summary and streaks) still empty is fetched when shown.
 * While [shouldShowStreakAnimation] is true, today's streak pops once; then the day is recorded as
 * seen and [onStreakAnimationFinished] runs.
 */
@Composable
fun GameCenterScreen(
    scope: MNNetworkScope,
    screenModel: GameCenterScreenModel,
    paddingValues: PaddingValues,
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    onGamificationStatsClick: () -> Unit,
    shouldShowStreakAnimation: Boolean,
    onStreakAnimationFinished: () -> Unit,
) {
    // The return comes before both effects, so no fetch and no animation starts until personState
    // is Success. When it later becomes Success, they start on that recomposition.
    val person = (personState as? PersonState.Success)?.person ?: return

    // The effect is keyed on the state object, so it runs once for each new state value. A state
    // other than Empty, or an Empty whose onFetch is null, does nothing.
    LaunchedEffect(supplementalDataState) {
        (supplementalDataState as? SupplementalDataState.Empty)?.onFetch?.invoke()
    }

    val summary = person.gamificationSummary
    // The scale is remembered so it survives recomposition and starts at 1, the normal size.
    // Reading streakScale.value in the streak row recomposes that row on each animation frame.
    val streakScale = remember { Animatable(1f) }
    // Changing the key cancels a running effect. If the flag drops to false mid-animation,
    // animateTo is cancelled, and neither the seen-day record nor the callback runs.
    LaunchedEffect(shouldShowStreakAnimation) {
        if (shouldShowStreakAnimation) {
            // When streaks are hidden, the pop is skipped, but the day is still recorded and the
            // callback still runs. This lets the caller clear the flag either way.
            if (screenModel.shouldShowStreaks) {
                // animateTo suspends until it finishes, so the two steps run in order. The row
                // grows for 300 ms to 1.2 times its size, then shrinks back for 300 ms, about 600
                // ms in all.
                streakScale.animateTo(1.2f, tween(durationMillis = 300))
                streakScale.animateTo(1f, tween(durationMillis = 300))
            }
            // This runs only after both animation steps have completed, so an interrupted pop is
            // not recorded as seen.
            User.current().setLastSeenCurrentDayStreakAnimation(ZonedDateTime.now().toIso8601())
            onStreakAnimationFinished()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .padding(horizontal = MNTheme.spaces.spacing100),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
    ) {
        // The member, as the other profile screens show them: their photo, then their name.
        Row(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100), verticalAlignment = Alignment.CenterVertically) {
            SingleAvatarComponent(SingleAvatarModel(ImageModel.simpleAvatarImageModel(person.avatarUrl)), MemberAvatarStyle(AvatarSize.LARGE))
            TextComponent(TextModel(person.fullName.toMNString()), MNTheme.typography.headingMedium)
        }
        // The gifts flag gates both the points row and the gift lines. With it off, the points
        // balance is not shown either.
        if (screenModel.shouldShowGifts) {
            Row(
                modifier = Modifier.clickable(onClick = onGamificationStatsClick),
                horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
            ) {
                TextComponent(TextModel(MNString.fromStringRes(R.string.points_count)), MNTheme.typography.labelMedium)
                // A negative balance is shown as 0. For example, -15 becomes "0", while 42 stays
                // "42".
                TextComponent(TextModel(summary.pointsBalance.coerceAtLeast(0).toString().toMNString()), MNTheme.typography.labelMediumBold)
            }
            // One line per gift definition the member has received, with its count; a tap opens the gift transactions.
            screenModel.giftDefinitionList.forEach { gift ->
                val count = summary.giftCountByDefinitionId[gift.id] ?: 0
                // Definitions absent from the count map count as 0 and are skipped, so only gifts
                // actually received get a line.
                if (count > 0) {
                    // Each tap builds a new GiftTransactionsFragment instance.
                    TextComponent(TextModel("${gift.name} × $count".toMNString(), color = MNTheme.colors.textSecondary), MNTheme.typography.labelSmall,
                        onClick = { GiftTransactionsFragment().show() })
                }
            }
        }

        if (screenModel.shouldShowStreaks) {
            TextComponent(TextModel(person.gamificationStreaksTitle), MNTheme.typography.labelMediumBold)
            Row(
                modifier = Modifier.scale(streakScale.value),
                horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
            ) {
                // Days are drawn in list order. Each day's label is the last two characters of its
                // date string, and a string shorter than that is shown whole.
                summary.dailyVisitsStreak.days.forEach { day ->
                    streaksDayComponent(day, day.date.takeLast(2))
                }
            }
        }
    }
}
