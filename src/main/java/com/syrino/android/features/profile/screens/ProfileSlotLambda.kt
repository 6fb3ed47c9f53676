/*
 * Routes several Compose slots for profile screens through one three-argument function object. The
 * integer given at construction picks which composable runs, and the captured object supplies the
 * fragment, user or click action for it. The second and third arguments are handed on as the
 * composer and change flags. The first is read only by the profile case, as the user scope. The
 * profile screen reads its arguments and view-model state and adds a back or close icon button.
 * The links editor shows one chip per personal link, then add and clear buttons, and click
 * wrappers are remembered so recompositions reuse them.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import callbacks.ProfileLoadCallback
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/**
 * caseIndex 0 to 3 each pick a fixed composable, and any other value, negatives included, falls to
 * the close button. captured must have the type its case casts to, or the cast throws
 * ClassCastException.
 */
class ProfileSlotLambda(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (caseIndex) {
            0 -> invokeComposable(p2, p3) { LongTextCustomFieldTitleButton(captured as LongTextCustomFieldFragment) }
            1 -> invokeComposable(p2, p3) { ProfileEditTitleButton(captured as ProfileEditFragment) }
            2 -> invokeComposable(p2, p3) { PersonalLinksEditRow(captured as User) }
            3 -> invokeComposable(p2, p3) { ProfileFragmentScreen(captured as ProfileFragment, p1 as MNUserScope) }
            else -> invokeComposable(p2, p3) { ProfileTitleCloseButton(captured as () -> Unit) }
        }
    }

    /** Runs a composable body with the composer and change flags handed in by the caller. */
    @Suppress("UNCHECKED_CAST")
    private fun invokeComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun LongTextCustomFieldTitleButton(fragment: LongTextCustomFieldFragment) {
        // The label is looked up by a numeric id through the fragment.
        val text = fragment.resolveString(2131952245)
        // This remember has no key, because the action is built without any fragment reference, so
        // one instance serves every recomposition.
        val action = remember { ProfileNavigationActions(7) }
        SimpleButtonComponent(
            SimpleButtonModel(label = text, onClick = action as () -> Unit),
            SimpleSecondaryButtonStyle(SimpleButtonSize.Small)
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ProfileEditTitleButton(fragment: ProfileEditFragment) {
        val text = fragment.resolveString(com.syrino.android.R.string.save)
        // Keyed on the fragment, so a new fragment instance gets a new action rather than one
        // still bound to the old fragment.
        val action = remember(fragment) { ProfileEditAction(fragment, 1) }
        SimpleButtonComponent(
            SimpleButtonModel(label = text, onClick = action as () -> Unit),
            SimplePrimaryButtonStyle(SimpleButtonSize.Small)
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ProfileFragmentScreen(fragment: ProfileFragment, scope: MNUserScope) {
        // Read once and kept while this composable stays in composition, so later argument changes
        // are not picked up; -1 is the fallback when no user_id was passed.
        val userId = remember { fragment.getArgumentSafe("user_id", -1L) }
        val scrollTarget = remember {
            // The stored value is cast to ProfileScrollTarget, so an argument of another type
            // throws here.
            fragment.getArgumentSafe("scroll_target", ProfileScrollTarget.DEFAULT) as ProfileScrollTarget
        }
        val viewModel = fragment.viewModel
        val onStreakCalendarShown = remember(fragment) { ProfileScreenClickHandler(fragment, 4) }
        val onEditSelected = remember(fragment) { FragmentSelectionHandler(fragment, 1) }
        // The load callback captures the remembered userId and scrollTarget, which stay fixed
        // while this composition lives, so keying on the fragment alone is enough.
        val onLoad = remember(fragment) { ProfileLoadCallback(fragment, userId, scrollTarget, 2) }

        // The profile's own way back sits above it, at the top-left (the title's close button).
        Column {
        // Back presses go through FragmentNavigator's shared handler, not through this fragment.
        ProfileTitleCloseButton { FragmentNavigator.handleBackPressed() }
        // ProfileScreen is called with the user scope as its receiver, which is why the scope has
        // to arrive as p1.
        with(scope) {
            ProfileScreen(
                userId = userId,
                toolbarState = viewModel.collapsingToolbarState,
                personState = viewModel.personState,
                supplementalData = viewModel.supplementalDataState,
                similarities = viewModel.similaritiesState,
                followButtonState = viewModel.followButtonState,
                gamificationSummary = viewModel.currentUserGamificationSummaryState,
                isPrivateChatEnabled = viewModel.isPrivateChatEnabled,
                scrollState = viewModel.scrollState,
                gamificationMilestones = Network.current().gamificationMilestones,
                onStreakCalendarShown = onStreakCalendarShown,
                onEditSelected = onEditSelected,
                onLoad = onLoad as () -> Unit,
            )
        }
        }
    }

    @Composable
    private fun ProfileTitleCloseButton(onClickAction: () -> Unit) {
        // With a dialog backstack the button shows a back arrow labelled back; otherwise it shows
        // ic_mn with the back_arrow string as its description.
        val (closeIcon, title) = if (FullScreenContainerDialog.hasBackstack()) {
            com.syrino.android.R.drawable.ic_arrow_back to MNString.fromStringRes(com.syrino.android.R.string.back)
        } else {
            com.syrino.android.R.drawable.ic_mn to MNString.fromStringRes(com.syrino.android.R.string.back_arrow)
        }
        Box(modifier = Modifier.padding(start = MNTheme.spaces.spacing150), contentAlignment = Alignment.TopStart) {
            // remember compares with equals, so an equal but new onClickAction keeps the old
            // wrapper.
            val onClick = remember(onClickAction) { ProfileScreenClickHandler(onClickAction, 5) }
            IconButtonComponent(
                IconButtonModel(
                    icon = closeIcon,
                    contentDescription = title,
                    size = IconButtonSize.Small,
                    style = IconButtonStyle.OnImage,
                    onClick = onClick
                )
            )
        }
    }
}

/**
 * The personal links row of the profile editor: one chip per link, then add and clear buttons.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun PersonalLinksEditRow(user: User) {
    // This remember has no key, so the flag survives recomposition, and the same holder is passed
    // to the clear action below.
    val showingMore = remember { mutableStateOf(false) }
    // A true flag is cleared during the next composition, so it stays set for one pass at most.
    if (showingMore.value) {
        showingMore.value = false
    }

    // With null links no chips and no clear button appear, but the add button still does.
    val links = user.personalLinks
    if (links != null) {
        // Provider names that occur more than once show the link title instead.
        val repeats = remember(links) {
            // For example, providers A, B, A count to {A=2, B=1} and filter to {A=2}, so both A
            // chips show their titles and B keeps its provider name. The map is recomputed only
            // when links changes by equality.
            mutableStateOf(links.groupingBy { it.providerName }.eachCount().filter { it.value > 1 })
        }
        for (linkData in links) {
            var displayTitle = linkData.providerName
            if (repeats.value.containsKey(linkData.providerName)) {
                displayTitle = linkData.title
            }
            // Each chip leads with the link's favicon, fitted into a square, with an empty content
            // description.
            val leadingImage = UrlImage(
                url = linkData.faviconUrl,
                scale = ImageScale.FIT,
                aspectRatio = AspectRatio.SQUARE,
                contentDescription = MNString.EMPTY
            )
            val chipModel = ChipModel(
                size = ChipSize.Large,
                leadingIcon = leadingImage,
                label = displayTitle.toMNString()
            )
            // Keyed per link, so each chip keeps its own click wrapper across recompositions.
            val onClick = remember(linkData) { EmbeddedLinkClickLambda(linkData, 0) }
            ChipComponent(chipModel, onClick = onClick as () -> Unit)
        }
    }

    val title = MNString.fromStringRes(com.syrino.android.R.string.add)
    // This remember has no key, so the add action is built once and does not depend on the user.
    val onAdd = remember { ProfileNavigationActions(12) }
    FilledIconButtonComponent(
        FilledIconButtonModel(
            iconRes = com.syrino.android.R.drawable.ic_add,
            contentDescription = title,
            size = FilledIconButtonSize.Small,
            onClick = onAdd as () -> Unit
        )
    )

    // personalLinks is read again here instead of reusing links, and the clear button is shown
    // only for a non-null, non-empty list.
    val personalLinks = user.personalLinks
    if (personalLinks != null && personalLinks.isNotEmpty()) {
        val clearTitle = MNString.fromStringRes(com.syrino.android.R.string.clear)
        // The clear action gets the same showingMore holder and is rebuilt only when user changes
        // by equality.
        val onClear = remember(user) { ProfileEditMenuAction(user, showingMore, 4) }
        FilledIconButtonComponent(
            FilledIconButtonModel(
                iconRes = com.syrino.android.R.drawable.ic_delete,
                contentDescription = clearTitle,
                size = FilledIconButtonSize.Small,
                onClick = onClear as () -> Unit
            )
        )
    }
}
