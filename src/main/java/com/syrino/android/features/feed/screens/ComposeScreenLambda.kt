/*
 * Packs three composable screens behind one invocable object, and its integer kind picks which one
 * runs when it is invoked with a single untyped argument. Kind 0 draws a badge tile and a tappable
 * points icon inside a row. Kind 1 wraps the profile content in a Scaffold with a supplied top
 * bar, and any other kind draws the profile content straight into given padding. The meaning of
 * first, second and the invoke argument changes with kind, and each is cast without a check, so
 * pairing a kind with the wrong values throws ClassCastException during composition.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNNetworkScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.screens.GameCenterScreen
import com.syrino.android.features.profile.models.SettingsListModel
import com.syrino.android.features.profile.screens.SettingsListScreen
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import app.lambdas.BadgeTileViewFactory

/**
 * color is an ARGB value held as a Long; it tints the points icon and is also passed to the
 * fragment's game center click handler.
 */
class ComposeScreenLambda(
    val first: Any?,
    val second: Any?,
    val color: Long,
    val kind: Int
) {
    @Composable
    operator fun invoke(param: Any?) {
        // For example, kind 1 expects param to be the MNNetworkScope, while the else branch reads
        // the scope from second and takes param as PaddingValues.
        when (kind) {
            // param has to be the RowScope receiver because BadgeContent is a RowScope extension,
            // and second has to be a no-argument lambda.
            0 -> (param as RowScope).BadgeContent(
                model = first as BadgeModel?,
                onClick = second as () -> Unit
            )

            1 -> ProfileScreen(
                topBar = first as @Composable () -> Unit,
                fragment = second as YourProfileFragment,
                scope = param as MNNetworkScope,
            )

            else -> ProfileContent(
                fragment = first as YourProfileFragment,
                scope = second as MNNetworkScope,
                paddingValues = param as PaddingValues
            )
        }
    }

    @Composable
    private fun RowScope.BadgeContent(
        model: BadgeModel?,
        onClick: () -> Unit
    ) {
        // With a null model, the badge tile and its small spacer are skipped, leaving only the
        // icon button and the trailing spacer.
        model?.let {
            // The factory is keyed on the model, so recompositions with the same model reuse it
            // and a different model builds a new one.
            val factory = remember(it) { BadgeTileViewFactory(it, 2) }
            AndroidView(factory = factory)
            HorizontalSpacer050()
        }

        // A 32dp rounded, clickable target with a 24dp icon centred inside it.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(MNTheme.radii.small))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            val icon = IconModel(
                iconResourceId = R.drawable.ic_assessment,
                iconTint = Color(color),
                contentDescription = MNString.fromStringRes(R.string.points_count)
            )
            IconComponent(model = icon, modifier = Modifier.size(24.dp))
        }

        HorizontalSpacer150()
    }

    @Composable
    private fun ProfileScreen(
        topBar: @Composable () -> Unit,
        fragment: YourProfileFragment,
        scope: MNNetworkScope
    ) {
        // The Scaffold's content padding, which accounts for the top bar, is passed on to
        // ProfileContent.
        Scaffold(
            modifier = Modifier.navigationBarsPadding(),
            topBar = { topBar() },
            backgroundColor = MNTheme.colors.surface
        ) {
            ProfileContent(
                fragment = fragment,
                paddingValues = it,
                scope = scope
            )
        }
    }

    @Composable
    private fun ProfileContent(
        fragment: YourProfileFragment,
        scope: MNNetworkScope,
        paddingValues: PaddingValues,
    ) {
        // Seeded once from the current user and then remembered, so later changes to the user's
        // flag are not read again here; it becomes false when GameCenterScreen reports that the
        // animation finished.
        var shouldShowStreakAnimation by remember {
            mutableStateOf(
                User.current().getShouldShowCurrentDayStreakAnimation()
            )
        }
        // The screen, person and supplemental data states come from the fragment's view model and
        // are handed to GameCenterScreen unchanged.
        val screenModel = fragment.viewModel.screenModel
        val personState = fragment.viewModel.personState
        val supplementalDataState = fragment.viewModel.supplementalDataState
        // Game center and settings sit in one column with a single scroll state, so they scroll
        // together.
        Column(
            modifier = Modifier
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the gamification stats forwards this object's color to the fragment.
            GameCenterScreen(
                scope = scope,
                screenModel = screenModel,
                paddingValues = paddingValues,
                personState = personState,
                supplementalDataState = supplementalDataState,
                onGamificationStatsClick = { fragment.onGameCenterClicked(color) },
                shouldShowStreakAnimation = shouldShowStreakAnimation,
                onStreakAnimationFinished = { shouldShowStreakAnimation = false }
            )
            VerticalSpacer300()
            // The settings model is rebuilt on each recomposition from the fragment, the current
            // user's host or moderator flag and the current network's group management title.
            SettingsListScreen(
                model = SettingsListModel(
                    handler = fragment,
                    helpCenterIndicatorCount = fragment.viewModel.helpCenterIndicatorCount,
                    isHostOrModerator = User.current().isHostOrModerator,
                    groupManagementTitle = Network.current().groupManagementTitle
                )
            )
        }
    }
}
