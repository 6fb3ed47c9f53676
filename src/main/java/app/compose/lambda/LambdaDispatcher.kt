/*
 * Packs many small, unrelated callbacks into one function type. Each instance captures two values
 * and a kind number, and invoke casts those values and its argument to whatever that kind expects.
 * The casts are unchecked, so a dispatcher built with the wrong values fails with
 * ClassCastException only when it is called. The callbacks cover edit-command logging, lazy list
 * building, row placement, LiveData forwarding, outline drawing, size tracking, and feed, comment,
 * composer and profile actions. Kind 22 is the only case that builds another instance, a kind-21
 * dispatcher used for drawing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.lambda

import androidx.arch.core.util.Function
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.SwipeableState
import androidx.compose.material3.SearchBarState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.MoveCursorCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.lifecycle.MediatorLiveData

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.User
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentModel
import com.syrino.android.features.lanritor.screens.HistorySection
import com.syrino.android.features.composer.components.suggestions.Suggestion
import com.syrino.android.features.composer.viewmodels.SuggestionsTrayViewModel
import com.syrino.android.features.content.composer.component.AttachmentAction
import com.syrino.android.features.content.composer.component.AttachmentFabMenu
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsModel
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItemDispatcher
import com.syrino.android.features.lanritor.screens.ConversationRow
import com.syrino.android.features.lanritor.screens.SectionHeader
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.callbacks.MNConsumer
import androidx.compose.foundation.lazy.items
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.screens.PostFragmentAction
import com.syrino.android.features.feed.screens.PostFragmentActionConsumer
import com.syrino.android.features.feed.screens.ReactionsRefresher
import com.syrino.android.features.feed.screens.ScrollListToTargetCoroutine
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileScreenClickHandler
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.utils.DialogUtil


import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A one-argument lambda that runs one of several small callbacks, chosen by [kind],
 * over the two captured values [first] and [second].
 */
class LambdaDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any?
{
    /**
     * The result depends on kind. Kind 0 gives a new SwipeableState with the argument as its
     * initial value, kind 1 a description string, and kind 22 the result of onDrawBehind. Every
     * other branch gives Unit. Any kind not listed, including unused numbers, reaches the final
     * else branch and is treated as the profile-edit callback.
     */
    override fun invoke(obj: Any?): Any? = when (kind) {
        // cases 3, 5, 7, 8, 9, 10, 12, 13, 14, 15, 19, 20: library-internal lambda bodies, never constructed by the app
        0 -> SwipeableState(obj, first as AnimationSpec<Float>, second as (Any?) -> Boolean)

        1 -> {
            // Describes an edit command for logging; the current one is marked with " > "
            val current = first as EditCommand
            val command = obj as EditCommand
            // The comparison is by identity, so an equal but separate command object gets the
            // blank prefix rather than the marker.
            val prefix = if (current === command) " > " else "   "
            // Commit and composing-text commands report only the text length and cursor, never the
            // text. For example, committing "hello" with cursor 1 gives
            // "CommitTextCommand(text.length=5, newCursorPosition=1)". The other known commands
            // use their own toString.
            val description = when (command) {
                is CommitTextCommand ->
                    "CommitTextCommand(text.length=" + command.text.length + ", newCursorPosition=" +
                        command.newCursorPosition + ")"
                is SetComposingTextCommand ->
                    "SetComposingTextCommand(text.length=" + command.text.length + ", newCursorPosition=" +
                        command.newCursorPosition + ")"
                is SetComposingRegionCommand -> command.toString()
                is DeleteSurroundingTextCommand -> command.toString()
                is DeleteSurroundingTextInCodePointsCommand -> command.toString()
                is SetSelectionCommand -> command.toString()
                is FinishComposingTextCommand -> command.toString()
                is BackspaceCommand -> command.toString()
                is MoveCursorCommand -> command.toString()
                is DeleteAllCommand -> command.toString()
                else -> {
                    // simpleName is null for anonymous classes, so a fixed label stands in for the
                    // class name.
                    val simpleName = command::class.simpleName
                    "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                }
            }
            // Unmarked lines get three spaces, so a list of descriptions lines up in a column
            // under the " > " marker.
            prefix + description
        }

        2 -> {
            // Reading sections.value inside the builder makes the list content depend on that
            // state, so a new section list rebuilds the items.
            val sections = first as State<List<HistorySection>>
            val model = second as LanritorHistoryFragmentModel
            val scope = obj as LazyListScope
            for (section in sections.value) {
                // Each section becomes a single lazy item holding its header and all its rows. A
                // section with three threads is therefore one item, not four, and its rows are
                // composed together.
                scope.item {
                    SectionHeader(TimeKeeper.formatMonthDayYear(section.dateTimestamp))
                    for (thread in section.threads) {
                        // The badge shows the unread count when it is above zero and is empty
                        // otherwise, so 3 gives "3" and 0 gives "". Tapping a row passes that
                        // thread's conversationId to the model.
                        ConversationRow(
                            thread.title,
                            if (thread.unreadCount > 0) thread.unreadCount.toString() else "",
                        ) { model.onConversationSelected(thread.conversationId) }
                    }
                }
            }
            Unit
        }

        4 -> {
            val model = first as SmallPostCardsModel
            val actions = second as SmallPostCardsActions
            val scope = obj as LazyListScope
            // Creates one lazy item per entry of model.items, each drawn with the shared actions.
            // No key is given, so items are identified by their position.
            scope.items(items = model.items) { item ->
                SmallPostCardItemDispatcher(item, actions)
            }
            Unit
        }

        6 -> {
            // Places the children in a row, starting at the captured x offset
            val start = first as Ref.IntRef
            val placeables = second as ArrayList<Placeable>
            val scope = obj as Placeable.PlacementScope
            // For example, a start of 10 with children 20 and 30 wide places them at x 10 and x
            // 30, all at y 0.
            var x = start.element
            for (index in 0 until placeables.size) {
                val placeable = placeables[index]
                // placeRelative mirrors x in right-to-left layouts, so the row always runs from
                // the start edge.
                with(scope) { placeable.placeRelative(x, 0) }
                x += placeable.width
            }
            Unit
        }

        // case 11: library-internal lambda body (material3 search bar state restore), never constructed by the app

        16 -> {
            (first as MediatorLiveData<Any?>).value = (second as (Any?) -> Any?)(obj)
            Unit
        }

        17 -> {
            // Forwards the value on the first call and afterwards only when it changes
            val liveData = first as MediatorLiveData<Any?>
            // While the shared flag is true, the value is forwarded even if it is null or equal to
            // the stored one. The flag is cleared on the first forward.
            val firstTime = second as Ref.BooleanRef
            val value = liveData.value
            // The check uses equals. With "a" stored, a new "a" is dropped and "b" is forwarded.
            // With null stored, another null is dropped and any non-null value is forwarded.
            if (firstTime.element || value == null && obj != null || value != null && value != obj) {
                firstTime.element = false
                liveData.value = obj
            }
            Unit
        }

        // Works like kind 16, but the mapping is an androidx Function instead of a Kotlin lambda.
        // Both set value directly, which LiveData allows only on the main thread.
        18 -> {
            (first as MediatorLiveData<Any?>).value = (second as Function<Any?, Any?>).apply(obj)
            Unit
        }

        21 -> {
            // The colour producer is called on every draw, so a colour change is picked up without
            // rebuilding the outline.
            val outline = first as Outline
            val producer = second as ColorProducer
            val scope = obj as DrawScope
            scope.drawOutline(outline, producer())
            Unit
        }

        22 -> {
            val shape = first as Shape
            val producer = second as ColorProducer
            val scope = obj as CacheDrawScope
            // The outline is built in the cache scope, which reruns only when the size or the
            // state it reads changes. The kind-21 dispatcher then reuses that outline on each
            // draw.
            val outline = shape.createOutline(scope.size, scope.layoutDirection, scope)
            scope.onDrawBehind(LambdaDispatcher(outline, producer, 21) as DrawScope.() -> Unit)
        }

        23 -> {
            val widthState = first as MutableIntState
            val heightState = second as MutableIntState
            val coordinates = obj as LayoutCoordinates
            // Writing the measured size into the two int states lets composables that read them
            // recompose with the new width and height.
            widthState.intValue = coordinates.size.width
            heightState.intValue = coordinates.size.height
            Unit
        }

        24 -> {
            val fragment = first as BaseFeedFragment
            val action = second as MNAction
            val error = obj as CommandError
            // The order is fixed: show the error, mark the fragment's refresh complete, and only
            // then run the captured action.
            DialogUtil.showError(error)
            fragment.onRefreshComplete()
            action.run()
            Unit
        }

        25 -> {
            val model = first as CommentModel
            val component = second as CommentComponent
            val selectedEmoji = obj as String
            // toMutableList makes a new list. That one list is passed to updateReactions, the
            // refresher and refreshReactions, so all three work on the same copy.
            val reactions = UserReactionsRepository
                .getReactionsByTypeAndId(TargetableType.COMMENT, model.comment.id)
                .toMutableList()
            model.comment.updateReactions(selectedEmoji, reactions, ReactionsRefresher(component, model, reactions, 0) as () -> Unit)
            component.refreshReactions(model.comment.reactions, reactions)
            Unit
        }

        26 -> {
            val scope = first as CoroutineScope
            val fragment = second as PostDetailFragment
            val position = obj as Int
            // The scroll runs as a coroutine in the captured scope, so cancelling that scope ends
            // it.
            scope.launch(block = ScrollListToTargetCoroutine(fragment, position))
            Unit
        }

        27 -> {
            val fragment = first as PostFragment
            val cameraState = second as MutableState<Boolean>
            val action = obj as AttachmentAction
            // The camera type only sets the shared state to true and leaves the attachment menu
            // open. Every other type hides the menu first, then passes the type, the current draft
            // and the callbacks to AttachmentFabMenu.
            if (action.type == AttachmentFabMenu.AttachmentType.CAMERA) {
                cameraState.value = true
                Unit
            } else {
                fragment.hideAttachmentMenu()
                AttachmentFabMenu.onAttachmentFabClick(
                    action.type,
                    fragment.getCurrentDraft() as DraftPost<out PostCard>,
                    fragment.draftRepositoryKey,
                    fragment.composerComponent.model.analyticsContext,
                    PostFragmentActionConsumer(fragment, 8) as MNConsumer<LocalFileInfo>,
                    PostFragmentAction(fragment, 5),
                    PostFragmentAction(fragment, 6),
                    null,
                    PostFragmentAction(fragment, 7),
                    PostFragmentAction(fragment, 8),
                    PostFragmentActionConsumer(fragment, 5) as MNConsumer<LocalFileInfo>
                )
                Unit
            }
        }

        28 -> {
            val component = (first as PostFragment).composerComponent
            val trayViewModel = second as SuggestionsTrayViewModel
            when (val suggestion = obj as Suggestion) {
                is Suggestion.Mention -> {
                    // A mention becomes MemberData carrying the id, the three name fields and the
                    // avatar URL, which is then wrapped in a MemberMention.
                    val data = MemberData()
                    data.id = suggestion.userId
                    data.name = suggestion.fullName
                    data.firstName = suggestion.firstName
                    data.lastName = suggestion.lastName
                    data.avatarUrl = suggestion.avatarUrl
                    component.addMentionWithSpace(MemberMention(data))
                }
                is Suggestion.Hashtag -> {
                    val data = HashtagData()
                    data.interactionId = suggestion.tagId
                    // The tag name is stored with a leading "#", so the name "news" gives "#news".
                    data.text = "#" + suggestion.name
                    data.isHighlighted = suggestion.isHighlighted
                    data.isTrending = suggestion.isTrending
                    component.addHashtag(data)
                }
            }
            // The tray is hidden after every suggestion, including one of neither type, which adds
            // nothing to the composer.
            trayViewModel.hide()
            Unit
        }

        else -> {
            val fragment = first as ProfileEditFragment
            val action = second as MNAction
            val save = obj as Boolean
            // true saves through the view model, with the captured action wrapped in a handler.
            // false discards the current user's pending changes and invokes the action through
            // safeInvoke.
            if (save) {
                fragment.viewModel.onSaveProfile(fragment, ProfileScreenClickHandler(action, 3))
            } else {
                User.current().clearChanges()
                MNCallback.safeInvoke(action)
            }
            Unit
        }
    }
}
