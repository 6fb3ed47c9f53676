/*
 * Draws a member's profile from state objects handed in by the caller. ProfileScreen picks what to
 * show from the person state, and Profile lays out the loaded page, including FollowCounts. Each
 * load starts from composition: an Empty state launches an effect that runs its loader, and once
 * the state reaches Success the matching part is drawn. Callbacks passed to ProfileScreen reach
 * Profile unchanged, and fixed defaults stand in when they are null.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.launch
import ui.dialog.actions.MemberActions

/**
 * A member's profile page. An Empty person state starts the load (onLoad), Loading draws nothing,
 * Error offers a retry and Success draws the profile. onStreakCalendarShown runs once the current
 * user's gamification summary is on screen; onEditSelected opens the profile editor, at a section
 * when one is given.
 */
@Composable
fun MNUserScope.ProfileScreen(
    userId: Long,
    toolbarState: CollapsingToolbarLayoutState,
    personState: PersonState,
    supplementalData: SupplementalDataState,
    similarities: SimilaritiesState,
    followButtonState: FollowButtonState,
    gamificationSummary: CurrentUserGamificationSummaryState,
    isPrivateChatEnabled: Boolean,
    scrollState: ScrollState,
    gamificationMilestones: List<GamificationMilestoneData>,
    isCompact: Boolean = false,
    collapseThreshold: Float = 0f,
    onStreakCalendarShown: () -> Unit,
    onEditSelected: (ProfileEditScrollTarget?) -> Unit,
    onBadgeClick: ((BadgeBarItemModel) -> Unit)? = null,
    onMemberClick: ((Person) -> Unit)? = null,
    onFollowCountClick: () -> Unit = {},
    onProfileContentPositioned: ((LayoutCoordinates) -> Any?)? = null,
    onLoad: () -> Unit,
) {
    // Fills the screen so the retry button can be centred in it.
    Box(Modifier.fillMaxSize()) {
        // Empty launches onLoad once per userId while that branch stays composed; a new userId
        // starts it again. Loading draws nothing, and Error's retry calls the same onLoad.
        when (personState) {
            is PersonState.Empty -> LaunchedEffect(userId) { onLoad() }
            is PersonState.Loading -> Unit
            is PersonState.Error -> SimpleButtonComponent(
                model = SimpleButtonModel(label = stringResource(R.string.retry), onClick = onLoad),
                style = SimplePrimaryButtonStyle(size = SimpleButtonSize.Medium),
                modifier = Modifier.align(Alignment.Center)
            )
            is PersonState.Success -> {
                // Runs only while the summary is Success. If the summary leaves Success the effect
                // leaves composition, and when Success returns it runs again.
                if (gamificationSummary is CurrentUserGamificationSummaryState.Success) {
                    LaunchedEffect(userId) { onStreakCalendarShown() }
                }
                // isSelf compares the loaded person with the scope's user. Edit passes null, which
                // opens the editor at the top. A selected target that is not a
                // ProfileEditScrollTarget also becomes null through as?. With no badge callback,
                // ProfileCallbacks(13) handles the badge; with no member callback, a tap does
                // nothing.
                Profile(
                    userScope = this@ProfileScreen,
                    scrollState = scrollState,
                    personState = personState,
                    supplementalData = supplementalData,
                    similarities = similarities,
                    followButtonState = followButtonState,
                    gamificationSummary = gamificationSummary,
                    toolbarState = toolbarState,
                    isSelf = personState.person.id == user.id,
                    viewerUserId = user.id,
                    isCompact = isCompact,
                    collapseThreshold = collapseThreshold,
                    onEditClick = { onEditSelected(null) },
                    onBadgeClick = onBadgeClick ?: { badge -> ProfileCallbacks(13)(badge); Unit },
                    onMemberClick = onMemberClick ?: {},
                    onFollowCountClick = onFollowCountClick,
                    onProfileContentPositioned = onProfileContentPositioned,
                    onTargetSelected = { target -> onEditSelected(target as? ProfileEditScrollTarget) },
                )
            }
        }
    }
}

/**
 * The loaded profile, top to bottom: name and mini bio, the edit button (own profile), the
 * introduction, the personal links, the events chip and, once similarities
 * are loaded, the people graph.
 */
@Composable
fun Profile(
    userScope: MNUserScope,
    scrollState: ScrollState,
    personState: PersonState.Success,
    supplementalData: SupplementalDataState,
    similarities: SimilaritiesState,
    followButtonState: FollowButtonState,
    gamificationSummary: CurrentUserGamificationSummaryState,
    toolbarState: CollapsingToolbarLayoutState,
    isSelf: Boolean,
    viewerUserId: Long = userScope.user.id,
    isCompact: Boolean = false,
    collapseThreshold: Float = 0f,
    onEditClick: () -> Unit = {},
    onBadgeClick: (BadgeBarItemModel) -> Unit = {},
    onMemberClick: (Person) -> Unit = {},
    onFollowCountClick: () -> Unit = {},
    onProfileContentPositioned: ((LayoutCoordinates) -> Any?)? = null,
    onTargetSelected: ((Any?) -> Any?)? = null,
) {
    // onGloballyPositioned comes after verticalScroll and before padding, so it reports the
    // scrolled content's position, padding included, each time that position changes.
    val person = personState.person
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .onGloballyPositioned { onProfileContentPositioned?.invoke(it) }
            .padding(horizontal = MNTheme.spaces.spacing200)
    ) {
        HeaderText(headerText = person.fullName.toMNString())
        // The mini bio is hidden in compact mode, and also when it is blank.
        if (!isCompact && person.miniBio.isNotBlank()) {
            BodyText(person.miniBio.toMNString())
        }
        // Only the viewer's own profile gets the edit button.
        if (isSelf) {
            SimpleButtonComponent(
                model = SimpleButtonModel(label = stringResource(R.string.common_edit), onClick = onEditClick),
                style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small)
            )
        }
        // Another member's profile: the follow button shows the relation and its tap runs the state's action.
        when (followButtonState) {
            is FollowButtonState.NotFollowing -> if (!isSelf) SimpleButtonComponent(SimpleButtonModel(label = stringResource(R.string.about_me_follow),
                onClick = followButtonState.onClick), SimplePrimaryButtonStyle(SimpleButtonSize.Small))
            is FollowButtonState.Following -> if (!isSelf) SimpleButtonComponent(SimpleButtonModel(label = stringResource(R.string.profile_following),
                onClick = followButtonState.onClick), SimpleSecondaryButtonStyle(SimpleButtonSize.Small))
            // While following is loading no button shows; on one's own profile no follow button
            // shows in any state.
            FollowButtonState.Loading -> Unit
        }
        // Another member's posts (MemberActions 1 opens their feed).
        if (!isSelf) {
            // The cast to () -> Unit cannot be checked at runtime, hence the suppression.
            // Remembering it per person keeps the same action across recompositions.
            @Suppress("UNCHECKED_CAST")
            SimpleButtonComponent(SimpleButtonModel(label = stringResource(R.string.label_simple_post_plural),
                onClick = remember(person) { MemberActions(person, 1) as () -> Unit }), SimpleSecondaryButtonStyle(SimpleButtonSize.Small))
        }
        // The badges bar, once the supplemental data brought the member's badge field; its see-more opens the badge list.
        val badges = person.badgeCustomField?.items.orEmpty()
        // A null badge field and an empty one both leave the bar out.
        if (badges.isNotEmpty()) {
            // The scope belongs to this composition, so leaving the screen cancels a badge-list
            // navigation still running.
            val coroutineScope = rememberCoroutineScope()
            BadgeBarComponent(
                model = BadgeBarModel(badges.map { BadgeBarItemModel(it.id, SingleAvatarModel(ImageModel(UrlImage(it.avatarURL, ImageScale.FIT, AspectRatio.SQUARE, contentDescription = it.title.toMNString())))) }, showSeeMore = true),
                onBadgeClick = onBadgeClick,
                onShowMoreClick = { coroutineScope.launch { NavigateToBadgeListCoroutine(person, userScope)() } }
            )
        }
        // The About section appears only for a non-blank introduction.
        if (person.introduction.isNotBlank()) {
            HeaderText(headerText = MNString.fromStringRes(R.string.about), content = { ProfileIntroduction(person) })
        }
        PersonalLinksRow(person)
        ProfileEventsChip(person)
        // Empty asks for the data once per person.id; Success shows the follow counts; every other
        // state shows nothing here.
        when (supplementalData) {
            is SupplementalDataState.Empty -> LaunchedEffect(person.id) { supplementalData.onFetch() }
            is SupplementalDataState.Success -> FollowCounts(person, onFollowCountClick)
            else -> Unit
        }
        // Handled like the supplemental data: Empty fetches once per person.id and Success draws
        // the people graph.
        when (similarities) {
            is SimilaritiesState.Empty -> LaunchedEffect(person.id) { similarities.onFetch() }
            is SimilaritiesState.Success -> ProfilePeopleGraph(person)
            else -> Unit
        }
    }
}

/**
 * The followers and following counts side by side, each half as wide as the row; a tap on one runs onClick
 * (a preview sheet closes), then lists those members under its title.
 */
@Composable
private fun FollowCounts(person: Person, onClick: () -> Unit) {
    // Both columns have weight 1f, so each takes half the row's width.
    Row {
        // Resolved during composition because stringResource is composable and cannot be called
        // inside the click lambda.
        val followersTitle = stringResource(2131952501)
        // The caller's onClick runs first, then the followers list opens under this title.
        Column(Modifier.weight(1f).clickable { onClick(); showFollowedMembers(person, followersTitle) }) {
            HeaderText(headerText = MNString.fromStringRes(2131952501))
            // The count is plain toString, so 1200 shows as 1200 with no grouping.
            TextComponent(TextModel(person.followers.toString().toMNString(), color = MNTheme.colors.textPrimary),
                MNTheme.typography.body, Modifier.padding(top = MNTheme.spaces.spacing100))
        }
        // Resolved here for the same reason as the followers title.
        val followingTitle = stringResource(2131952502)
        // Same order as followers: onClick first, then the following list under its title.
        Column(Modifier.weight(1f).clickable { onClick(); showFollowingMembers(person, followingTitle) }) {
            HeaderText(headerText = MNString.fromStringRes(2131952502))
            TextComponent(TextModel(person.following.toString().toMNString(), color = MNTheme.colors.textPrimary),
                MNTheme.typography.body, Modifier.padding(top = MNTheme.spaces.spacing100))
        }
    }
}
