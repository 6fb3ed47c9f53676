/*
 * Runs one of several unrelated callback bodies through a single function object: the constructor
 * fixes two captured values and a case number, and each call to invoke passes the call's argument
 * to the body that number selects. Each body casts the two captured values and the argument to the
 * types it expects, so a pairing that does not match throws ClassCastException at the first cast.
 * The object holds no mutable state of its own, but several bodies change the captured objects:
 * upload models, pageable reaction lists, Compose state and window insets. Every branch evaluates
 * to Unit.
 */
package app.callbacks2


import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.foundation.layout.MutableWindowInsets
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.text.AnnotatedString

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.compose.models.CommentUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.models.MessageUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.models.PostUsersReactionsPageableModel
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizAction
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.features.reactions.data.UsersReactionsData
import com.syrino.android.features.reactions.events.CommentReactionsChangedEvent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.DualStackedAvatarView
import com.pusher.client.Pusher


import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * One function object shared by unrelated call sites; [caseId] selects which
 * body runs on the two captured values and the invocation argument.
 */
class MultiCaseLambda(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * The case number is checked on every call, not once at construction, and any number not
     * matched by an earlier branch falls through to the final inset branch.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        // cases 12, 15, 20-24, 26, 28: library-internal lambda bodies, never constructed by the app
        0 -> {
            val uploadModel = capturedFirst as DraftQuickPost
            val fragment = capturedSecond as QuickPostImagesWrapperModel
            val it = p1 as MultiImageGalleryItemModel
            Timber.d("Cancel upload requested for asset: ${it.id}")
            // The list is refreshed only when the model reports a successful cancel. A failed
            // cancel is only logged.
            val cancelled = uploadModel.cancelImageUpload(it.id)
            if (cancelled) {
                fragment.refreshAssetList()
            } else {
                Timber.w("Failed to cancel upload for asset: ${it.id}")
            }
            Unit
        }
        1 -> {
            val mainContainerFragment = capturedFirst as MainContainerFragment
            val onSuccess = capturedSecond as () -> Unit
            // The argument is the failure of a collection fetch. It is logged as a warning
            // together with the error.
            val throwable = p1 as CommandError
            Timber.w(throwable, "Collection fetch failed, navigating to drawer anyway")
            // The drawer is shown and onSuccess runs even though the fetch failed, so the caller
            // sees the same ending as on success.
            mainContainerFragment.showFragment(SolmeBexDrawerFragment(), false, true)
            onSuccess()
        }
        2 -> {
            val space = capturedFirst as SolmeBex
            val onCompleted = capturedSecond as () -> Unit
            val fragment = p1 as MBFragment
            with(space) { Timber.d("'$name' Executing scrollToMessage if any: CHAT") }
            // The safe cast means other fragment types skip the scroll, but onCompleted still runs
            // for every fragment.
            val conversationFragment = fragment as? BaseConversationDetailFragment
            conversationFragment?.executeScrollToMessage()
            onCompleted()
        }
        3 -> {
            val component = capturedFirst as SpaceHeaderComponent
            val avatarUrlLeft = capturedSecond as String
            val it = p1 as DualStackedAvatarView
            // When the left avatar is visible, its URL is String.empty() only if avatarUrlLeft is
            // empty and the space is a Network. In every other case it is the current network's
            // avatar. For example, a non-empty avatarUrlLeft gives the network avatar on the left
            // and String.empty() on the right.
            if (component.model.isLeftAvatarVisible) {
                it.setLeftImageUrl(if (avatarUrlLeft.isEmpty() && component.model.space is Network) {
                    String.empty()
                } else {
                    Network.current().getAvatarUrl(component.viewContext)
                })
                it.setLeftImageShape(SingleAvatarShape.SQUARE)
            } else {
                it.setLeftImageUrl(String.empty())
            }

            // The right avatar shows the space's own avatar only when avatarUrlLeft is empty. So a
            // non-Network space with an empty avatarUrlLeft and a visible left avatar gets both
            // images.
            it.setRightImageUrl(if (avatarUrlLeft.isEmpty()) {
                component.model.space.avatarUrl.get(it.context)
            } else {
                String.empty()
            })
            it.setRightImageShape(SingleAvatarShape.SQUARE)
            Unit
        }
        4 -> {
            val postData = capturedFirst as PostData
            val component = capturedSecond as SearchResultArticleComponent
            val it = p1 as BadgeView
            // The space tag name is resolved with the component as its context and set as the
            // badge title. Cases 5 to 8 repeat this for the other search result components, and
            // case 5 reads the tag from an Event instead of PostData.
            with(component) { it.title = postData.spaceTag.name.get(component) }
        }
        5 -> {
            val event = capturedFirst as Event
            val component = capturedSecond as SearchResultEventComponent
            val it = p1 as BadgeView
            with(component) { it.title = event.spaceTag.name.get(component) }
        }
        6 -> {
            val postData = capturedFirst as PostData
            val component = capturedSecond as SearchResultPollComponent
            val it = p1 as BadgeView
            with(component) { it.title = postData.spaceTag.name.get(component) }
        }
        7 -> {
            val postData = capturedFirst as PostData
            val component = capturedSecond as SearchResultSimplePostComponent
            val it = p1 as BadgeView
            with(component) { it.title = postData.spaceTag.name.get(component) }
        }
        8 -> {
            val postData = capturedFirst as PostData
            val component = capturedSecond as SearchResultSpacePageComponent
            val it = p1 as BadgeView
            with(component) { it.title = postData.spaceTag.name.get(component) }
        }
        9 -> {
            val commentPageable = capturedFirst as CommentUsersReactionsPageableModel
            val deferred = capturedSecond as CompletableDeferred<PageLoadResult>
            val result = p1 as ListData<UsersReactionsData>
            // The new page is appended to the model's existing items rather than replacing them.
            // After that, the page counter moves on, so the next request asks for the following
            // page.
            val list = commentPageable.items
            list.addAll(result.items)
            commentPageable.page += 1
            // Completing the deferred resumes whoever is waiting on this page load. For example, a
            // 20-item reply on page 2 leaves page at 3 and reports Success with 20 and the reply's
            // hasMoreItems flag. Cases 10 and 11 do the same for message and post reactions.
            deferred.complete(PageLoadResult.Success(result.items.size, result.hasMoreItems()))
            Unit
        }
        10 -> {
            val messagePageable = capturedFirst as MessageUsersReactionsPageableModel
            val deferred = capturedSecond as CompletableDeferred<PageLoadResult>
            val result = p1 as ListData<UsersReactionsData>
            val list = messagePageable.items
            list.addAll(result.items)
            messagePageable.page += 1
            deferred.complete(PageLoadResult.Success(result.items.size, result.hasMoreItems()))
            Unit
        }
        11 -> {
            val postPageable = capturedFirst as PostUsersReactionsPageableModel
            val deferred = capturedSecond as CompletableDeferred<PageLoadResult>
            val result = p1 as ListData<UsersReactionsData>
            val list = postPageable.items
            list.addAll(result.items)
            postPageable.page += 1
            deferred.complete(PageLoadResult.Success(result.items.size, result.hasMoreItems()))
            Unit
        }
        13 -> {
            // The consumer may be null, in which case the link tap does nothing.
            val onClick = capturedFirst as MNBiConsumer<TextModel, LinkInfo>?
            val onSuccess = capturedSecond as TextModel
            val it = p1 as LinkInfo
            onClick?.accept(onSuccess, it)
            Unit
        }
        14 -> {
            // The captured choice id is paired with the action passed in, so one callback per
            // choice can report any quiz action.
            val onAction = capturedFirst as (String, QuizAction) -> Unit
            val choiceId = capturedSecond as String
            val type = p1 as QuizAction
            onAction(choiceId, type)
        }
        16 -> {
            // The captured Pusher client is forwarded together with the Boolean passed in.
            val disconnectExistingSessions = capturedFirst as (Pusher, Boolean) -> Unit
            val pusher = capturedSecond as Pusher
            val it = p1 as Boolean
            disconnectExistingSessions(pusher, it)
        }
        17 -> {
            val bus = capturedFirst as Message.Bus<com.syrino.android.app.events.Event>
            val collectorScope = capturedSecond as CoroutineScope
            val update = p1 as UpdatedReactionsData
            // Comment reaction updates are sent as an event on the bus within collectorScope. Post
            // updates go to Feed directly. Any other target type is only logged.
            when (update.targetableType) {
                TargetableType.COMMENT -> bus.send(CommentReactionsChangedEvent(update.targetableId, update.reactions), collectorScope)
                TargetableType.POST -> Feed.realtimePostReactionUpdate(update)
                else -> Timber.d("ReactionEvent: Not supported targetableType: ${update.targetableType}")
            }
            Unit
        }
        18 -> {
            // Votes only once per composition: the first choice flips the flag.
            val component = capturedFirst as MultipleChoicePollContentModel
            val confirmVoted = capturedSecond as MutableState<Boolean>
            val votedChoiceId = p1 as String
            if (!confirmVoted.value) {
                confirmVoted.value = true
                // The flag is set before onVote is read, so a null onVote still uses up the one
                // vote.
                component.onVote?.invoke(votedChoiceId)
            }
            Unit
        }
        19 -> {
            val scope = capturedFirst as CoroutineScope
            val clipboard = capturedSecond as Clipboard
            val value = p1 as AnnotatedString
            // UNDISPATCHED starts the coroutine on the calling thread straight away, and it runs
            // there until setClipEntry first suspends. The text is copied as plain text under the
            // label "plain text".
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                clipboard.setClipEntry(ClipEntry(ClipData.newPlainText("plain text", value.text)))
            }
            Unit
        }
        25 -> {
            val scaffoldState = capturedFirst as BackdropScaffoldState
            val scope = capturedSecond as CoroutineScope
            val semantics = p1 as SemanticsPropertyReceiver
            // A concealed scaffold exposes a collapse action that reveals it, and a revealed one
            // exposes an expand action that conceals it. Each handler launches the animation in
            // scope and returns true to report the action as handled.
            if (scaffoldState.isConcealed) {
                semantics.collapse { scope.launch { scaffoldState.reveal() }; true }
            } else {
                semantics.expand { scope.launch { scaffoldState.conceal() }; true }
            }
            Unit
        }
        27 -> {
            @Suppress("UNCHECKED_CAST")
            val placeables = capturedFirst as ArrayList<Placeable>
            val scaled = capturedSecond as IntArray
            val placementScope = p1 as Placeable.PlacementScope
            // Each placeable goes at x 0 and y scaled[i], so scaled must have at least as many
            // entries as placeables. For example, scaled [0, 40] puts the second child 40 pixels
            // below the first.
            for (i in 0 until placeables.size) {
                with(placementScope) { placeables[i].placeRelative(0, scaled[i]) }
            }
            Unit
        }
        else -> {
            // This is the default branch, reached by every case number not listed above.
            val mutableInsets = capturedFirst as MutableWindowInsets
            val insets = capturedSecond as WindowInsets
            val old = p1 as WindowInsets
            // exclude keeps only the part of insets that old does not already cover. For example,
            // a bottom of 48 in insets and 20 in old leaves 28. The result replaces the mutable
            // insets as a whole.
            mutableInsets.insets = insets.exclude(old)
            Unit
        }
    }
}
