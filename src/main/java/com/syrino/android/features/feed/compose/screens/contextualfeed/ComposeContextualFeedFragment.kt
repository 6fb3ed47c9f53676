/*
 * Hosts a space's feed as a Compose screen, scoped by a primary space id and an optional secondary
 * space, both read from the fragment arguments. The view model is built from both space ids. Its
 * one-off events are collected for as long as the view exists and are routed through handleEvent
 * to dialogs, card navigation, the filter sheet or the invite flow. Resume and app-foreground
 * calls are passed straight on to the view model. The title slot adds an invite icon that shares
 * its path with the invite event.
 */
package com.syrino.android.features.feed.compose.screens.contextualfeed

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DualSpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.empty
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.feed.compose.screens.shared.dispatchLaunchVideo
import com.syrino.android.features.feed.compose.screens.shared.dispatchNavigateToAuthor
import com.syrino.android.features.feed.compose.screens.shared.dispatchNavigateToSpace
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlinx.coroutines.launch

@FeedNavigation
class ComposeContextualFeedFragment : BaseComposeFragment<ComposeContextualFeedViewModel>(), DualSpaceContext, AppBackgroundingListener {

    /**
     * Read from the arguments once, on first use, and cached for the fragment's lifetime. A
     * single-filtered feed (a space's own) has none: EMPTY, so the feed is the primary space's.
     */
    private val secondarySpace: NonOwnableSpace by lazy {
        // A missing key or a value of another type both end up as EMPTY rather than throwing.
        requireArguments().getSerializable(ARGUMENT_SECONDARY_SPACE) as? NonOwnableSpace ?: NonOwnableSpace.EMPTY
    }

    override val statusBarColor: MNColor get() {
        return MNColor.EMPTY
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            // The base class supplies content, which is placed inside the theme so every
            // composable under the screen can read MNTheme values.
            ComposeContextualFeedScreen(viewModel = viewModel, content = content)
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        // The invite action is only offered when the primary space is a network
        if (primarySpaceContext is Network) {
            // The icon reads MNTheme.colors.icon, so it needs its own theme wrapper because this
            // slot is composed apart from Screen.
            MNTheme {
                Icon(
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable { inviteToSpace() },
                    painter = painterResource(id = R.drawable.ic_profile_invite),
                    contentDescription = "Invite",
                    tint = MNTheme.colors.icon,
                )
            }
        }
    }

    fun inviteToSpace() {
        // The analytics event is sent first and is tagged with the primary space id, so a failed
        // invite is still counted as a click.
        LegacyAnalytics.sendEvent(
            "clicked invite icon on mightybar menu",
            "click",
            "button",
            String.empty(),
            primarySpaceContext.id
        )

        // An empty action is passed as the callback, so nothing runs here once the invite
        // finishes.
        ExternalServiceHelper.invite(primarySpaceContext, RxUtil.getEmptyAction())
    }

    fun handleEvent(event: FeedUiEvent) {
        // Card events look the card up in Feed by id, and an unknown id or a card of the wrong
        // type drops the event silently. ScrollToTop and any unmatched event do nothing here.
        when (event) {
            is FeedUiEvent.ShowEmojiPicker -> {
                // event.cardId is captured so the chosen emoji goes to the card that opened the
                // picker.
                EmojiPickerDialog { emoji -> viewModel.onEmojiSelected(event.cardId, emoji) }.show()
            }
            is FeedUiEvent.NavigateToCard -> {
                (Feed.get(event.cardId) as? PostCard)?.let { card ->
                    ContentController.selectCard(card).go()
                }
            }
            is FeedUiEvent.NavigateToAuthor -> dispatchNavigateToAuthor(event)
            is FeedUiEvent.NavigateToSpace -> dispatchNavigateToSpace(event)
            is FeedUiEvent.LaunchVideo -> dispatchLaunchVideo(event)
            is FeedUiEvent.OpenImageViewer -> {
                (Feed.get(event.cardId) as? QuickPostCard)?.let { card ->
                    ViewImageGalleryDialog.createFromQuickPost(card, event.imageId.toLongOrNull()).show()
                }
            }
            is FeedUiEvent.ShowFilterSheet -> {
                // The feed instance is fetched or created for the current primary and secondary
                // pair, and the sheet gets a copy of its filter rather than the live one. If the
                // query is not a SpaceFeedQuery or has no filter, no sheet is shown.
                val feedInstance = Feed.getOrCreateFeedInstance(
                    SpaceFeedQuery.create(primarySpaceContext, secondarySpaceContext.id)
                )
                (feedInstance.query as? SpaceFeedQuery)?.filter?.copy()?.let { filter ->
                    FeedQueryFragment.newInstance(
                        primarySpaceContext,
                        secondarySpaceContext,
                        feedInstance,
                        filter
                    ).show()
                }
            }
            is FeedUiEvent.ScrollToTop -> Unit
            is FeedUiEvent.InviteToSpace -> inviteToSpace()
            else -> Unit
        }
    }

    override val viewModel: ComposeContextualFeedViewModel by viewModels {
        viewModelFactory {
            initializer {
                // The initializer runs only when no view model is stored yet, so the ids are read
                // once and the instance outlives configuration changes. It needs the arguments to
                // be set.
                ComposeContextualFeedViewModel(primarySpaceContext.id, secondarySpaceContext.id)
            }
        }
    }

    // region App Backgrounding
    override fun onAppResumed(backgroundedDurationMillis: Long) {
        viewModel.onAppResumed(backgroundedDurationMillis)
    }
    // endregion

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first one.
        viewModel.onScreenResumed()
    }

    override val primarySpaceContext: OwnableSpace get() {
        // The id is looked up again on each read instead of being cached, with -1L as the fallback
        // when the argument is absent.
        return OwnableSpace.get(getArgumentSafe(ARGUMENT_PRIMARY_SPACE_ID, -1L))
    }

    override val secondarySpaceContext: NonOwnableSpace get() {
        return secondarySpace
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with each new view. Dialogs are therefore only shown while a view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event -> handleEvent(event) }
        }
    }

    companion object {
        /**
         * Callers must put the primary id in the arguments as a Long and the secondary space as a
         * Serializable NonOwnableSpace under these keys.
         */
        const val ARGUMENT_PRIMARY_SPACE_ID = "primary_space_id"
        const val ARGUMENT_SECONDARY_SPACE = "secondary_space"
    }
}
