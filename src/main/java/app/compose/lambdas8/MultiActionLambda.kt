/*
 * Bundles many unrelated UI callbacks into one zero-argument function object: the opcode chosen at
 * construction picks a branch of invoke, which casts the three captured values to the types that
 * branch expects and runs it. The return value depends on the branch: Unit for most, a Boolean for
 * opcodes 0 and 2, a new search bar state for 1 and a list for 8, so callers must know which
 * opcode they built. A value of the wrong type in any slot fails only when invoke runs, not at
 * construction. Several branches only start work in a coroutine scope or a dialog and return
 * before it finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas8

import android.app.Application
import android.content.Intent
import android.os.Build
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.selectorPos
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.tooling.buildTrace
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density

import app.settings.handlers.SmallDialogDismissHandler
import app.ui.bindings.BackPressedCallback
import chat.ConversationActionLambda
import gallery.GalleryResultLambda
import html.HtmlComponentLambda
import observers.CanContinueObserverCallback
import verification.VerificationResultLambda

import com.google.android.gms.common.api.a_2
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.audio.AudioPlaybackState
import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.EmojiSelectionHandler
import com.syrino.android.features.emailverification.screens.EmailVerificationFragment
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem
import com.syrino.android.features.feed.compose.screens.shared.ImageUiModel
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.screens.ActionConsumer
import com.syrino.android.features.profile.screens.NavigateToBadgeListCoroutine
import com.syrino.android.features.profile.screens.SetLoadingCoroutine
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.dialogs.compose.ImagePickerDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

import io.intercom.android.sdk.AppIdentityInjector
import io.intercom.android.sdk.m5.conversation.states.HeaderMenuItem
import io.intercom.android.sdk.m5.conversation.ui.components.b

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

// Each opcode selects one bundled action; first, second and third hold the values it captured.
class MultiActionLambda(
    val first: Any?,
    val second: Any?,
    val opcode: Int,
    val third: Any?,
) : () -> Any? {

    /**
     * Takes the scope second and the opcode last, then only reorders its arguments: (a, scope, b,
     * 0) stores a as first, b as second and scope as third.
     */
    constructor(first: Any?, third: CoroutineScope, second: Any?, opcode: Int) : this(first, second, opcode, third)

    /**
     * Fixes the opcode at 7, so invoking the result launches the badge-list navigation coroutine
     * for this person in the given scope.
     */
    constructor(scope: CoroutineScope, person: Person, userScope: MNUserScope) : this(person, userScope, 7, scope)

    /**
     * Casts to generic types such as MutableState<Boolean> are unchecked, so a wrong type argument
     * fails later, where the value is used, rather than at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (opcode) {
        // Asks the sheet's draggable state whether moving to Expanded is allowed, and only then
        // launches the expansion with the second sheet state; true is returned either way.
        0 -> {
            val state = first as SheetState
            val scope = third as CoroutineScope
            val targetState = second as SheetState
            if (state.anchoredDraggableState.confirmValueChange(SheetValue.Expanded)) {
                scope.launch(block = ExpandSheetAction(targetState))
            }
            true
        }
        // Builds a new search bar state from an initial value and two float animation specs, and
        // returns it instead of Unit.
        1 -> SearchBarState(first as SearchBarValue, second as AnimationSpec<Float>, third as AnimationSpec<Float>)
        2 -> {
            val state = first as AnalogTimePickerState
            val density = second as Density
            val boundsState = third as MutableState<Rect>
            // Converts the selector position from dp to pixels with the captured density, then
            // returns whether that point lies inside the stored rectangle.
            val selectorPos = state.selectorPos
            val offset = with(density) { Offset(selectorPos.x.toPx(), selectorPos.y.toPx()) }
            boundsState.value.contains(offset)
        }
        3 -> {
            val fragment = first as BaseConversationDetailFragment
            val conversation = second as Conversation
            val scope = third as SmallDialogScope
            // All-member chats send the reaction through a confirmation step with action code 5;
            // other chats open the emoji picker directly.
            if (fragment.conversation.isSolmeBexAllMemberChat) {
                fragment.confirmAllMemberChatAction(ConversationActionLambda(fragment, conversation, 5))
            } else {
                EmojiPickerDialog(EmojiSelectionHandler(fragment, conversation, 0)).show()
            }
            // The dialog is dismissed on both paths, right after the next step has been started.
            scope.dismiss()
            Unit
        }
        4 -> {
            val fragment = first as BaseConversationDetailFragment
            val conversation = second as Conversation
            val reaction = third as String
            // Applies the reaction string to this conversation's message through the fragment's
            // view model.
            fragment.viewModel.conversation.updateMessageReaction(conversation.messageData.id, reaction)
            Unit
        }
        5 -> {
            val user = first as User
            val scope = third as CoroutineScope
            val loadingState = second as MutableState<Boolean>
            user.clearGuessedLocation()
            // The flag becomes true before the coroutine starts, so loading shows at once; the
            // launched coroutine gets the same state object.
            loadingState.value = true
            scope.launch(block = SetLoadingCoroutine(loadingState))
            Unit
        }
        6 -> {
            val person = first as Person
            val userScope = second as MNUserScope
            val followState = third as FollowButtonState
            // Opens the member options for the person within the current network id; the consumer
            // holds the follow button state with action code 2.
            DialogUtil.showMemberMoreOptions(person, userScope.network.id, ActionConsumer(followState, 2))
            Unit
        }
        7 -> {
            val scope = third as CoroutineScope
            val person = first as Person
            val userScope = second as MNUserScope
            // Only schedules the navigation: invoke returns before the coroutine runs.
            scope.launch(block = NavigateToBadgeListCoroutine(person, userScope))
            Unit
        }
        8 -> {
            val anchor = first as Anchor?
            val writer = second as SlotWriter
            val context = third as OperationErrorContext
            // With an anchor the writer first moves to that group, so the trace is built from
            // there; a null anchor leaves the writer where it already is.
            if (anchor != null) {
                writer.seek(anchor)
            }
            val trace = writer.buildTrace()
            // The offset of the last trace entry, if there is one, is used both to build the
            // operation stack trace and to patch its first frame.
            val groupOffset = trace.lastOrNull()?.groupOffset
            var stackTrace = context.buildStackTrace(groupOffset)
            // Replaces only the first frame's groupOffset: frames [f1, f2] become [f1 with the
            // offset, f2]. The result lists the writer trace first, then these frames.
            if (groupOffset != null && stackTrace.isNotEmpty()) {
                val firstFrame = stackTrace.first()
                val remainingFrames = stackTrace.drop(1)
                stackTrace = listOf(firstFrame.copy(groupOffset = groupOffset)) + remainingFrames
            }
            trace + stackTrace
        }
        9 -> {
            val onItem = first as (LazyItemScope) -> Unit
            val itemScope = second as LazyItemScope
            (third as MutableState<Boolean>).value = true
            onItem(itemScope)
            Unit
        }
        10 -> {
            val actions = first as FeedCardActions
            val item = second as FeedCardUiItem
            val image = third as ImageUiModel
            // The image id is passed as a string, together with the card id.
            actions.onImageClick.invoke(item.id, image.id.toString())
            Unit
        }
        // Opcodes 11 to 13 pass the three cast values to static helpers and return their result
        // unchanged.
        11 -> AppIdentityInjector.c(first as String, second as String, third as Application)
        12 -> AppIdentityInjector.b(first as String, second as AppIdentityInjector, third as Application)
        13 -> b(first as (HeaderMenuItem) -> Unit, second as HeaderMenuItem, third as (String) -> Unit)
        14 -> {
            val manager = first as AudioPlaybackManager
            val attachment = second as BaseAttachment
            // Toggles playback: the attachment's source is paused while it plays and started
            // otherwise; an attachment that is not an AudioAttachment fails the cast.
            if (((third as State<*>).value as AudioPlaybackState).isPlaying) {
                manager.pause((attachment as AudioAttachment).source)
            } else {
                manager.play((attachment as AudioAttachment).source)
            }
            Unit
        }
        15 -> {
            val manager = first as AudioPlaybackManager
            val popup = second as VoiceNoteTranscriptPopup
            val playbackState = third as State<*>
            // The same toggle as opcode 14, but the source comes from the popup's view model.
            if ((playbackState.value as AudioPlaybackState).isPlaying) {
                manager.pause(popup.viewModel.audioAttachment.source)
            } else {
                manager.play(popup.viewModel.audioAttachment.source)
            }
            Unit
        }
        16 -> {
            val data = first as AutomationDialogTriggeredData
            val loadingState = second as MutableState<Boolean>
            val scope = third as SmallDialogScope
            // Loading shows before the URL is handled; the dismiss handler gets the same scope and
            // loading state with code 1.
            loadingState.value = true
            UrlUtil.handleUrl(data.buttonUrl, false, true, SmallDialogDismissHandler(scope, loadingState, 1))
            Unit
        }
        17 -> {
            val executor = first as ParallelExecutor
            val tasks = executor.tasks
            val task = second as ParallelExecutor.ParallelTask
            val onAllComplete = third as () -> Unit
            // Counts down the executor's shared pending tasks: each finished task decrements the
            // counter, and the call that brings it to zero clears the task list and runs
            // onAllComplete once. With three tasks the counter goes 3, 2, 1, 0, and only the third
            // call completes the batch.
            val pendingCount = executor.pendingTaskCount
            // A counter already at zero is not decremented, so it never goes negative; the list is
            // cleared and onAllComplete is not called.
            if (pendingCount.get() == 0) {
                Timber.d("Pending tasks count at 0, another task probably was breakOnFailure, ignoring result...")
                tasks.clear()
                executor.pendingTaskCount.set(0)
            } else if (pendingCount.decrementAndGet() == 0) {
                Timber.d("All Tasks Executed!")
                tasks.clear()
                executor.pendingTaskCount.set(0)
                onAllComplete()
            } else {
                Timber.d("Task '${task.logMessage}' Complete, Waiting for ${pendingCount.get()} pending tasks...")
            }
            Unit
        }
        18 -> {
            val result = first as SimpleResult<*, *>
            val callback = second as BackPressedCallback
            val component = third as HtmlComponent
            // Success opens the email verification screen with callbacks for verification (code
            // 18) and dismissal (code 6); failure shows a toast, which requires the error to be a
            // CommandError.
            when (result) {
                is SimpleResult.Success -> EmailVerificationFragment.create(
                    onVerified = VerificationResultLambda(callback, 18),
                    onDismiss = HtmlComponentLambda(component, 6),
                ).show()
                is SimpleResult.Failure -> ToastUtil.showError(result.error as CommandError)
            }
            Unit
        }
        19 -> {
            val node = first as ContentInViewNode
            val animationState = second as UpdatableAnimationState
            val spec = third as BringIntoViewSpec
            // Requests are read from the end of queue.a, so the last one added is checked first.
            val queue = node.s
            // Resume every pending request whose bounds are already fully visible.
            while (queue.a.size != 0) {
                val bounds = (queue.a.last() as ContentInViewNode.Request).currentBounds.invoke()
                // Null bounds do not stop the loop, so such a request is resumed; the first
                // non-null bounds that c rejects end it, and that request and everything below it
                // stay queued.
                if (bounds != null && !node.c(node.w, bounds)) {
                    break
                }
                (queue.a.removeAt(queue.a.size - 1) as ContentInViewNode.Request).continuation
                    .resumeWith(Result.success(Unit))
            }
            // When u is set, it is cleared only once b returns bounds that c accepts.
            if (node.u) {
                val bounds = node.b()
                if (bounds != null && node.c(node.w, bounds)) {
                    node.u = false
                }
            }
            // The scroll delta is worked out after the queue and flag have been updated, and is
            // written into the animation state.
            animationState.value = ContentInViewNode.`_access$calculateScrollDelta`(node, spec)
            Unit
        }
        20 -> {
            val data = first as DrilldownRendererData
            val model = second as DrilldownSelectionModel
            val onSelectionChanged = third as (Boolean) -> Unit
            // Tapping a selected item removes the matching entries through a filter built from its
            // data, then reports false.
            if (data.isSelected) {
                model.selectedItems.removeAll(CanContinueObserverCallback(data, 24))
                onSelectionChanged(false)
            } else {
                // Without multi-select the earlier choice is dropped first, so the new item
                // replaces it.
                if (!model.canMultiSelect && model.selectedItems.isNotEmpty()) {
                    model.selectedItems.clear()
                }
                // A maximum of 1 or less sets no cap here; otherwise an item is added only while
                // the count is below the maximum, so with a maximum of 3 and 3 items selected
                // nothing is added and no callback runs.
                if ((model.maxSelectionCount.value as Number).toInt() <= 1 ||
                    model.selectedItems.size < (model.maxSelectionCount.value as Number).toInt()
                ) {
                    val selectedItems = model.selectedItems
                    // Custom items take their title from the current search text; regular items
                    // are copied with only the selected flag changed.
                    val selectedData = when (data) {
                        is DrilldownRendererData.RegularItem -> data.copy(isSelected = true)
                        is DrilldownRendererData.CustomItem -> data.copy(
                            title = model.searchModel.textFieldState.text.toString(),
                            isSelected = true,
                        )
                    }
                    selectedItems.add(selectedData)
                    onSelectionChanged(true)
                }
            }
            Unit
        }
        else -> {
            // Any opcode not matched above, including 21 and higher or negative values, opens the
            // image picker.
            val dialog = first as ImagePickerDialog
            val pickVisualMediaLauncher = dialog.pickVisualMediaLauncher
            val pickImagesLauncher = dialog.pickImagesLauncher
            val maxImageCount = dialog.maxImageCount
            val scope = second as SmallDialogScope
            val consumer = third as MNConsumer<*>
            Timber.d("Opening gallery to pick images")
            val sdkInt = Build.VERSION.SDK_INT
            // Uses the newest picker that is available: on API 34 and up with a launcher, the
            // PICK_IMAGES intent with the dialog's image limit; on API 33 with a launcher, the
            // visual media picker; otherwise the legacy gallery helper.
            if (sdkInt >= 34 && pickImagesLauncher != null) {
                Timber.d("Using Photo Picker API (Android 14+) with ordered selection and max $maxImageCount images")
                val intent = Intent("android.provider.action.PICK_IMAGES")
                intent.type = "image/*"
                intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", maxImageCount)
                if (a_2.a() >= 12) {
                    intent.putExtra("android.provider.extra.PICK_IMAGES_IN_ORDER", true)
                }
                pickImagesLauncher.launch(intent)
            } else if (sdkInt >= 33 && pickVisualMediaLauncher != null) {
                Timber.d("Using Photo Picker API (Android 13) with max $maxImageCount images")
                // This request carries no image limit, unlike the other two paths.
                pickVisualMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else {
                Timber.d("Using legacy Intent picker with validation")
                // The legacy helper needs the dialog taken from the scope, and it passes results
                // to the captured consumer through the gallery callback with code 27.
                ExternalServiceHelper.openPhotoGallery(
                    scope.dialog as ImagePickerDialog,
                    maxImageCount,
                    GalleryResultLambda(27, consumer),
                )
            }
            Unit
        }
    }
}
