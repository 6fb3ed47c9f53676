/*
 * Acts as one shared flow collector for many screens. Each instance pairs a receiver with an
 * integer kind, and emit casts both the receiver and the incoming value to the types that kind
 * expects before calling into it. The kind is fixed at construction, so a caller must pass a
 * target and values of the matching types, or the first emission throws ClassCastException. Any
 * kind without its own branch lands in the final branch and is treated as a
 * TableOfContentsFragment event.
 */
package app.comments.actions

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.lifecycle.LiveDataScope
import com.syrino.android.app.events.Event
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.course.screens.TableOfContentsComposeFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsFragment
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.feed.screens.LegacyPostDetailAction
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailActionRunnable
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.api.UserLeftSpaceEvent
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.features.media.attachments.video.events.VideoAssetThumbnailUpdatedEvent
import com.syrino.android.features.reactions.events.CommentReactionsChangedEvent
import com.syrino.android.ui.components.headers.TitleModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

// Forwards each emitted value to the target, handled as selected by [kind].
class DispatchingCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Casts to generic types such as State<(Boolean) -> Unit> and Channel<Unit> can't be checked
     * at runtime, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // cases 1, 2, 3, 4, 9, 11, 21, 23, 25: library-internal lambda bodies (compose text input, compose-ui,
            // androidx.activity, paging, firebase-sessions), never constructed by the app
            0 -> {
                // Same routing as CommentEventSubscriber; events of any other type are ignored.
                val fragment = target as CommentThreadFragment
                when (val event = value as Event) {
                    is CommentReactionsChangedEvent -> fragment.handleCommentReactionsChanged(event)
                    is CommentVideoAssetStatusUpdatedEvent -> fragment.handleVideoStatusUpdate(event)
                    is VideoAssetThumbnailUpdatedEvent -> fragment.handleVideoThumbnailUpdate(event)
                }
            }
            // Accepts any Number and truncates it to Int for the drawer's profile badge count, so
            // 3L becomes 3 and 2.9 becomes 2.
            5 -> (target as NavigationDrawerViewModel).drawerState.profileBadgeCount = (value as Number).toInt()
            6 -> {
                // Only a completed press fires the callback. Press and Cancel are ignored, so a
                // cancelled tap does nothing.
                if (value as Interaction is PressInteraction.Release) {
                    (target as Function0<*>).invoke()
                }
            }
            7 -> {
                val interaction = value as Interaction
                val count = target as MutableIntState
                // Keeps a running count of open presses and focuses. Press and Focus each add one,
                // while Release, Unfocus and Cancel each remove one. A press followed by a release
                // goes 0 -> 1 -> 0, so a nonzero count means a press or focus is still open. Other
                // interaction types leave the count unchanged.
                if (interaction is PressInteraction.Press || interaction is FocusInteraction.Focus) {
                    count.intValue = count.intValue + 1
                } else if (interaction is PressInteraction.Release ||
                    interaction is FocusInteraction.Unfocus ||
                    interaction is PressInteraction.Cancel
                ) {
                    count.intValue = count.intValue - 1
                }
            }
            // Reads the State's current lambda on every emission, so a callback swapped in after
            // construction is the one that gets called.
            8 -> (target as State<(Boolean) -> Unit>).value.invoke(value as Boolean)
            // Forwards each value into the LiveData builder's scope, which makes it the LiveData's
            // value.
            10 -> (target as LiveDataScope<Any?>).emit(value)
            12 -> {
                val event = value as Event
                val fragment = target as SolmeBexConversationDetailFragment
                // Only joins or leaves of the space this conversation shows call
                // onMembershipChanged; events for other spaces are ignored.
                if (event is UserJoinedSpaceEvent) {
                    if (event.spaceId == fragment.currentSpace().id) {
                        fragment.onMembershipChanged()
                    }
                } else if (event is UserLeftSpaceEvent && event.spaceId == fragment.currentSpace().id) {
                    fragment.onMembershipChanged()
                }
            }
            13 -> {
                val fragment = target as LegacyPostDetailFragment
                // A new action object is built for each event, pairing the fragment with a fixed
                // code that is passed to handleEvent together with the event.
                fragment.handleEvent(value as Event, LegacyPostDetailAction(fragment, 8))
            }
            14 -> {
                val fragment = target as PostDetailFragment
                fragment.handleEvent(value as Event, PostDetailActionRunnable(fragment, 10))
            }
            15 -> {
                // The same Boolean drives both enabled and visible, so the title's primary right
                // action is shown exactly when it can be used.
                val enabled = value as Boolean
                val fragment = target as PostFragment
                (fragment.titleComponent.model as TitleModel).togglePrimaryRightEnabled(enabled)
                (fragment.titleComponent.model as TitleModel).togglePrimaryRightVisible(enabled)
            }
            16 -> (target as ComposeContextualFeedFragment).handleEvent(value as FeedUiEvent)
            // The emitted value is not read; any emission scrolls the list back to the first item.
            17 -> (target as LazyListState).animateScrollToItem(0)
            18 -> (target as ComposeMemberFeedFragment).handleEvent(value as FeedUiEvent)
            19 -> (target as ComposePinnedFeedFragment).handleEvent(value as FeedUiEvent)
            20 -> (target as ComposeSavedPostsFragment).handleEvent(value as FeedUiEvent)
            // trySend does not suspend. If the channel can't take the signal, the returned failure
            // is ignored and the signal is dropped.
            22 -> (target as Channel<Unit>).trySend(value as Unit)
            // Adds every emitted value, null included, to the target collection in arrival order.
            24 -> (target as MutableCollection<Any?>).add(value)
            26 -> (target as TableOfContentsComposeFragment).handleEvent(value as Event)
            else -> (target as TableOfContentsFragment).handleEvent(value as Event)
        }
    }
}
