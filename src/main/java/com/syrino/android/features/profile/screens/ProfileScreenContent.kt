/*
 * Chooses what the collapsing-toolbar body shows based on the person load state. It shows an empty
 * box while the state is empty or loading, a centred retry button on error, and the full Profile
 * once loaded. The constructor holds every input, and invoke receives the layout scope so the
 * error button can be aligned inside it. The empty state also starts an effect keyed on userId.
 * The success branch wraps the scroll and positioning callbacks in remembered holders, so Profile
 * gets stable instances across recompositions.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutScope
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import kotlinx.coroutines.CoroutineScope

internal class ProfileScreenContent(
    private val personState: PersonState,
    private val userId: Long,
    private val coroutineScope: CoroutineScope,
    private val onRetry: () -> Unit,
    private val onTargetSelected: ((ProfileEditScrollTarget) -> Unit)?,
    private val userScope: MNUserScope,
    private val scrollState: ScrollState,
    private val supplementalData: SupplementalDataState,
    private val similarities: SimilaritiesState,
    private val followButtonState: FollowButtonState,
    private val gamificationSummary: CurrentUserGamificationSummaryState,
    private val toolbarState: CollapsingToolbarLayoutState,
    private val isSelf: Boolean,
    private val sectionId: Long,
    private val isCompact: Boolean,
    private val collapseThreshold: Float,
    private val onEditClick: () -> Unit,
    private val onBadgeClick: (BadgeBarItemModel) -> Unit,
    private val onMemberClick: (Person) -> Unit,
    private val scrollFraction: MutableFloatState,
    private val toolbarOffset: MutableFloatState
) {
    /**
     * Any PersonState that is not one of the four checked subtypes falls through the when and
     * emits nothing.
     */
    @Composable
    operator fun invoke(scope: CollapsingToolbarLayoutScope) {
        when {
            personState is PersonState.Empty -> {
                Box(Modifier)
                // LaunchedEffect restarts its block only when userId changes, so recomposing with
                // the same id does not repeat it. The block hands the coroutine scope and the
                // retry callback to ProfileLoadEffect.
                LaunchedEffect(userId) { ProfileLoadEffect(coroutineScope, onRetry) }
            }

            personState is PersonState.Loading -> {
                Box(Modifier)
            }

            personState is PersonState.Error -> {
                val retryLabel = stringResource(2131953954)
                // Keyed on the scope and the error state, so the click handler keeps one identity
                // until either changes, and a new error gets a new handler.
                val onRetryClick = remember(coroutineScope, personState) {
                    ActionDispatcher(coroutineScope, personState)
                }
                // align is only available inside the toolbar layout scope, which is why the
                // modifier is built with(scope) to centre the button.
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = retryLabel,
                        onClick = onRetryClick
                    ),
                    style = SimplePrimaryButtonStyle(size = SimpleButtonSize.Medium),
                    modifier = with(scope) { Modifier.align(Alignment.Center) }
                )
            }

            personState is PersonState.Success -> {
                // When onTargetSelected is null the handler is null too. Otherwise one wrapper
                // around the callback and scrollFraction is kept until the callback changes.
                val scrollTargetHandler = onTargetSelected?.let { callback ->
                    remember(callback) { ProfileScreenLambda(callback, scrollFraction) }
                }
                // Remembered without keys, so the wrapper keeps the toolbarOffset state captured
                // on first composition even if a later instance passes a different one.
                val stableOnPositioned = remember { LayoutPositionStateUpdater(toolbarOffset) }
                Profile(
                    userScope = userScope,
                    scrollState = scrollState,
                    personState = personState,
                    supplementalData = supplementalData,
                    similarities = similarities,
                    followButtonState = followButtonState,
                    gamificationSummary = gamificationSummary,
                    toolbarState = toolbarState,
                    isSelf = isSelf,
                    viewerUserId = sectionId,
                    isCompact = isCompact,
                    collapseThreshold = collapseThreshold,
                    onEditClick = onEditClick,
                    onBadgeClick = onBadgeClick,
                    onMemberClick = onMemberClick,
                    onProfileContentPositioned = stableOnPositioned,
                    onTargetSelected = scrollTargetHandler
                )
            }
        }
    }
}
