package app.callbacks2

import android.content.Context

import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.contextmenu.close
import androidx.compose.foundation.internal.toClipEntry
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.modifier.AddTextContextMenuDataComponentsNode
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.textItem
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.MutableWindowInsets
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue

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

import app.compose.bridge.BoundReferenceInvoker
import app.compose.contextmenu.ContextMenuItemsUpdater
import app.compose.lambda.BackdropAnimationLambda
import app.compose.lambda.BottomSheetAnimationLambda
import app.compose.lambda.ModalSheetAnimationLambda
import app.compose.selection.ItemActionLambda
import app.compose.selection.SelectionActionLambda
import O.b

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
     * caseId picks the body. Any id outside 0 to 28 falls through to the window insets branch, and
     * a captured value of the wrong type fails its cast with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            val uploadModel = capturedFirst as DraftQuickPost
            val fragment = capturedSecond as QuickPostImagesWrapperModel
            val it = p1 as MultiImageGalleryItemModel
            Timber.d("Cancel upload requested for asset: ${it.id}")
            val cancelled = uploadModel.cancelImageUpload(it.id)
            // The asset list is refreshed only after a successful cancel. A failed cancel is only
            // logged and the list stays as it was.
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
            val throwable = p1 as CommandError
            Timber.w(throwable, "Collection fetch failed, navigating to drawer anyway")
            // The drawer is shown and onSuccess runs despite the error, so callers continue as if
            // the fetch had succeeded.
            mainContainerFragment.showFragment(SolmeBexDrawerFragment(), false, true, null)
            onSuccess()
        }
        2 -> {
            val space = capturedFirst as SolmeBex
            val onCompleted = capturedSecond as () -> Unit
            val fragment = p1 as MBFragment
            with(space) { Timber.d("'$name' Executing scrollToMessage if any: CHAT") }
            // Fragments that are not conversation details skip the scroll, but onCompleted always
            // runs.
            val conversationFragment = fragment as? BaseConversationDetailFragment
            conversationFragment?.executeScrollToMessage()
            onCompleted()
        }
        3 -> {
            val component = capturedFirst as SpaceHeaderComponent
            val avatarUrlLeft = capturedSecond as String
            val it = p1 as DualStackedAvatarView
            if (component.model.isLeftAvatarVisible) {
                // When avatarUrlLeft is empty and the space is a Network, the left slot stays
                // empty. In every other visible case it shows the current network's avatar.
                it.leftImageUrl = if (avatarUrlLeft.isEmpty() && component.model.space is Network) {
                    String.empty()
                } else {
                    Network.current().getAvatarUrl(component.viewContext)
                }
                it.leftImageShape = SingleAvatarShape.SQUARE
            } else {
                // A hidden left avatar keeps whatever shape it had before, and only the URL is
                // cleared.
                it.leftImageUrl = String.empty()
            }

            // The right slot shows the space avatar only when avatarUrlLeft is empty. Its shape is
            // set to square even when its URL is empty.
            it.rightImageUrl = if (avatarUrlLeft.isEmpty()) {
                component.model.space.avatarUrl.get(it.context)
            } else {
                String.empty()
            }
            it.rightImageShape = SingleAvatarShape.SQUARE
            Unit
        }
        4 -> {
            val postData = capturedFirst as PostData
            val component = capturedSecond as SearchResultArticleComponent
            val it = p1 as BadgeView
            // Cases 4 through 8 share one shape, where the badge title is the space tag name
            // resolved against the component.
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
            val list = commentPageable.items
            list.addAll(result.items)
            // The page advances even when the result is empty. The deferred completes last, so an
            // awaiting caller sees the appended items and the new page.
            commentPageable.page += 1
            // complete has no effect if the deferred is already completed, so the first result
            // delivered wins.
            deferred.complete(PageLoadResult.Success(result.items.size, result.hasMoreItems()))
            Unit
        }
        10 -> {
            val messagePageable = capturedFirst as MessageUsersReactionsPageableModel
            val deferred = capturedSecond as CompletableDeferred<PageLoadResult>
            val result = p1 as ListData<UsersReactionsData>
            val list = messagePageable.items
            list.addAll(result.items)
            // This follows the same order as the comment pageable: append, advance the page, then
            // complete.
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
            // This follows the same order as the comment pageable: append, advance the page, then
            // complete.
            postPageable.page += 1
            deferred.complete(PageLoadResult.Success(result.items.size, result.hasMoreItems()))
            Unit
        }
        12 -> {
            val updateContextMenuItems = capturedFirst as ContextMenuItemsUpdater
            val invoke = capturedSecond as BoundReferenceInvoker
            val node = p1 as TraversableNode
            if (node is AddTextContextMenuDataComponentsNode) {
                updateContextMenuItems.invoke(node.builder)
            } else if (node is b) {
                invoke.invoke(node.o)
            } else {
                // Only the two context-menu data node types may carry this traverse key.
                error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of " +
                    "TextContextMenuDataNode.")
            }
            // This is always true, so no node stops the traversal early. Any node type other than
            // these two throws before reaching it.
            true
        }
        13 -> {
            val onClick = capturedFirst as MNBiConsumer<TextModel, LinkInfo>?
            val onSuccess = capturedSecond as TextModel
            val it = p1 as LinkInfo
            // A null onClick turns the link tap into a no-op.
            onClick?.accept(onSuccess, it)
            Unit
        }
        14 -> {
            val onAction = capturedFirst as (String, QuizAction) -> Unit
            val choiceId = capturedSecond as String
            val type = p1 as QuizAction
            onAction(choiceId, type)
        }
        15 -> {
            val textFieldSelectionState = capturedFirst as CoreTextFieldSemanticsModifierNode
            val annotatedString = p1 as AnnotatedString
            // The paste runs only when t is false and u is true. Otherwise it returns false and
            // nothing is changed.
            if (!textFieldSelectionState.t && textFieldSelectionState.u) {
                val currentInputSession = textFieldSelectionState.s.inputSession
                if (currentInputSession != null) {
                    val token = currentInputSession
                    val onEditCommand = textFieldSelectionState.s
                    // Finishing the composition first makes the commit insert at the selection
                    // instead of replacing the composing span. A cursor position of 1 puts the
                    // cursor right after the committed text.
                    TextFieldDelegate.onEditCommand(
                        listOf<EditCommand>(
                            FinishComposingTextCommand(),
                            CommitTextCommand(annotatedString, 1)),
                        onEditCommand.processor,
                        onEditCommand.onValueChange, token)
                } else {
                    // No live input session: splice the text into the current selection directly.
                    val text = textFieldSelectionState.r.text
                    // A collapsed selection (start == end) inserts without removing anything, and
                    // a ranged selection is replaced.
                    val editable = text.replaceRange(
                        textFieldSelectionState.r.selection.start,
                        textFieldSelectionState.r.selection.end,
                        annotatedString).toString()
                    // The cursor collapses just after the inserted text. For example, text "abcd"
                    // with selection 1..3 and pasted "XY" gives "aXYd" with the cursor at 3.
                    val newSelection = TextRange(
                        textFieldSelectionState.r.selection.start +
                            annotatedString.length)
                    textFieldSelectionState.s.onValueChange.invoke(
                        TextFieldValue(editable, newSelection))
                }
                true
            } else {
                false
            }
        }
        16 -> {
            val disconnectExistingSessions = capturedFirst as (Pusher, Boolean) -> Unit
            val pusher = capturedSecond as Pusher
            val it = p1 as Boolean
            disconnectExistingSessions(pusher, it)
        }
        17 -> {
            val bus = capturedFirst as Message.Bus<com.syrino.android.app.events.Event>
            val collectorScope = capturedSecond as CoroutineScope
            val update = p1 as UpdatedReactionsData
            when (update.targetableType) {
                // Comment updates go through the bus in collectorScope and post updates go
                // straight to Feed. Any other targetable type is logged and dropped.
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
                // The flag is set before onVote runs, so a repeat call made during the callback is
                // ignored. If onVote is null the flag is still set and no vote is sent.
                confirmVoted.value = true
                component.onVote?.invoke(votedChoiceId)
            }
            Unit
        }
        19 -> {
            val scope = capturedFirst as CoroutineScope
            val clipboard = capturedSecond as Clipboard
            val value = p1 as AnnotatedString
            // UNDISPATCHED starts the clipboard write on the calling thread at once, up to its
            // first suspension, instead of waiting for the next dispatch.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                clipboard.setClipEntry(value.toClipEntry())
            }
            Unit
        }
        20 -> {
            val manager = capturedFirst as SelectionManager
            val onSelectionChange = capturedSecond as (Selection?) -> Unit
            val newSel = p1 as Selection?
            manager.selection = newSel
            onSelectionChange.invoke(newSel)
        }
        21 -> {
            val selectionManager = capturedFirst as SelectionManager
            val onSuccess = capturedSecond as ContextMenuState
            val contextMenuScope = p1 as ContextMenuScope
            // Copy is left out entirely when nothing is selected, and Select All is left out when
            // everything is already selected.
            if (selectionManager.isNonEmptySelection()) {
                val copyAction = SelectionActionLambda(selectionManager, 5)
                contextMenuScope.item({ TextContextMenuItems.Copy.resolvedString() }) {
                    copyAction()
                    // Each item runs its selection action first and closes the menu afterwards.
                    onSuccess.close()
                }
            }
            if (!selectionManager.isEntireContainerSelected()) {
                val selectAllAction = SelectionActionLambda(selectionManager, 6)
                contextMenuScope.item({ TextContextMenuItems.SelectAll.resolvedString() }) {
                    selectAllAction()
                    onSuccess.close()
                }
            }
            listOf(Unit, Unit)
            Unit
        }
        22 -> {
            val selectionManager = capturedFirst as SelectionManager
            val context = capturedSecond as Context
            val builderScope = p1 as TextContextMenuBuilderScope
            // These separators bracket the two selection items to keep them grouped apart from
            // other menu entries.
            builderScope.separator()
            // Unlike the menu scope variant, both items are always added and the condition only
            // enables or disables them.
            builderScope.textItem(
                context.resources,
                TextContextMenuItems.Copy,
                selectionManager.isNonEmptySelection(),
                ItemActionLambda(SelectionActionLambda(selectionManager, 7), null, 0))
            builderScope.textItem(
                context.resources,
                TextContextMenuItems.SelectAll,
                !selectionManager.isEntireContainerSelected(),
                ItemActionLambda(
                    SelectionActionLambda(selectionManager, 9),
                    SelectionActionLambda(selectionManager, 8), 0))
            builderScope.separator()
        }
        23 -> {
            val resolver = capturedFirst as FontFamilyResolverImpl
            val request = capturedSecond as TypefaceRequest
            val onAvailable = p1 as (TypefaceResult) -> Unit
            // d is tried before e. If both return null, error throws IllegalStateException instead
            // of returning a missing typeface.
            val typefaceResult = resolver.d.resolve(request, resolver.a, onAvailable, resolver.f)
                ?: resolver.e.resolve(request, resolver.a, onAvailable, resolver.f)
                ?: error("Could not load font")
            typefaceResult
        }
        24 -> {
            val typefaceRequestCache = capturedFirst as TypefaceRequestCache
            val request = capturedSecond as TypefaceRequest
            val result = p1 as TypefaceResult
            // Reads and writes of b are serialized on a. A non-cacheable result removes any
            // earlier entry, so the next request for it resolves again.
            synchronized(typefaceRequestCache.a) {
                if (result.cacheable) {
                    typefaceRequestCache.b.put(request, result)
                } else {
                    typefaceRequestCache.b.remove(request)
                }
            }
            Unit
        }
        25 -> {
            val scaffoldState = capturedFirst as BackdropScaffoldState
            val scope = capturedSecond as CoroutineScope
            val semantics = p1 as SemanticsPropertyReceiver
            // When concealed only collapse is exposed, and otherwise only expand is exposed, each
            // driving the backdrop through the captured scope.
            if (scaffoldState.isConcealed) {
                semantics.collapse(action = BackdropAnimationLambda(scaffoldState, scope, 0))
            } else {
                semantics.expand(action = BackdropAnimationLambda(scaffoldState, scope, 1))
            }
            Unit
        }
        26 -> {
            val scaffoldState = capturedFirst as BottomSheetState
            val scope = capturedSecond as CoroutineScope
            val semantics = p1 as SemanticsPropertyReceiver
            // With one anchor or none there is no other state to move to, so no expand or collapse
            // action is exposed.
            if (scaffoldState.anchoredDraggableState.anchors.size > 1) {
                if (scaffoldState.isCollapsed) {
                    semantics.expand(action = BottomSheetAnimationLambda(scaffoldState, scope, 0))
                } else {
                    semantics.collapse(action = BottomSheetAnimationLambda(scaffoldState, scope, 1))
                }
            }
            Unit
        }
        27 -> {
            @Suppress("UNCHECKED_CAST")
            val placeables = capturedFirst as ArrayList<Placeable>
            val scaled = capturedSecond as IntArray
            val placementScope = p1 as Placeable.PlacementScope
            // scaled must have at least as many entries as placeables. Each child gets x 0 and the
            // y offset at the same index, and placeRelative mirrors x in right-to-left layouts.
            for (i in 0 until placeables.size) {
                with(placementScope) { placeables[i].placeRelative(0, scaled[i]) }
            }
            Unit
        }
        28 -> {
            val sheetState = capturedFirst as ModalBottomSheetState
            val scope = capturedSecond as CoroutineScope
            val semantics = p1 as SemanticsPropertyReceiver
            // Dismiss is offered whenever the sheet is visible. Expand is offered only from
            // HalfExpanded, and collapse only when a half-expanded state exists and the sheet is
            // not already in it.
            if (sheetState.isVisible) {
                semantics.dismiss(action = ModalSheetAnimationLambda(sheetState, scope, 3))
                if (sheetState.anchoredDraggableState.currentValue ==
                    ModalBottomSheetValue.HalfExpanded) {
                    semantics.expand(action = ModalSheetAnimationLambda(sheetState, scope, 0))
                } else if (sheetState.hasHalfExpandedState) {
                    semantics.collapse(action = ModalSheetAnimationLambda(sheetState, scope, 1))
                }
            }
            Unit
        }
        else -> {
            val mutableInsets = capturedFirst as MutableWindowInsets
            val insets = capturedSecond as WindowInsets
            val old = p1 as WindowInsets
            // Each side becomes insets minus old, floored at zero. For example, a bottom of 100
            // with an old bottom of 40 gives 60, and 30 against 40 gives 0.
            mutableInsets.insets = insets.exclude(old)
            Unit
        }
    }
}
