/*
 * Runs one of many conversation-detail actions chosen by an integer handler id, so a single class
 * can stand in for many zero-argument lambdas of the screen. Each instance fixes its id when
 * built. When invoked, it either changes the fragment and its conversation and returns Unit, or
 * returns a computed value: a model factory, an argument, a scroll target pair, a count or a list
 * flag. Callers must cast the Any result to what their id produces. The voice note branches share
 * the fragment's recordingPath, recordingJob and draftFlow.
 */
package com.syrino.android.features.chat.fragments

import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.features.audio.compose.models.AudioAttachmentState
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ScrollToMessageState
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Ids outside 0 to 13 fall to the else branch, which reports whether the list sits at its last
 * item.
 */
internal class ConversationDetailActions(
    private val handlerId: Int,
    private val fragment: BaseConversationDetailFragment,
) : () -> Any {
    /**
     * Branches that produce a value return early; every other branch falls through to the final
     * Unit.
     */
    override fun invoke(): Any {
        when (handlerId) {
            0 -> {
                Timber.d(
                    "UNREAD_DEBUG onConversationEntered: isUnread=${fragment.conversation.isUnread}" +
                        ", readStateSource=${fragment.conversation.readState.source}" +
                        ", isExplicitlyMarkedUnread=${fragment.conversation.isExplicitlyMarkedUnread}",
                )
                // The read state is logged before catchUpAndMarkRead runs, so the log holds the
                // values seen on entry.
                fragment.conversation.catchUpAndMarkRead(fragment)
            }

            1 -> {
                fragment.conversation.cancelScrollToMessage()
            }

            2 -> {
                // Re-attempt the pending scroll, then reload the messages.
                fragment.conversation.retryScrollToMessage()

                fragment.refresh()
            }

            3 -> {
                // Give up on the pending scroll.
                fragment.conversation.cancelScrollToMessage()
            }

            4 -> {
                // Conversation.empty() is the default when the conversation argument is missing,
                // so the factory always receives a conversation.
                return BaseConversationDetailModel.Factory(
                    fragment.getArgumentSafe("conversation", Conversation.empty()),
                )
            }

            5 -> {
                // Returns whether the composer should start focused, defaulting to false.
                return fragment.getArgumentSafe("input_focused", false)
            }

            6 -> {
                // Playback of the recording is stopped before its file is deleted. The path and
                // the collection job are then cleared even when no path was set.
                val path = fragment.recordingPath
                if (path != null) {
                    fragment
                        .activityAudioPlayback
                        .audioPlaybackManager
                        .stop(path)
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
                fragment.recordingPath = null

                fragment.recordingJob?.cancel()
                fragment.recordingJob = null

                Timber.d("Voice note deleted, cancelled StateFlow collection")
                fragment.hideVoiceNoteComponentsAndShowComposer()
            }

            7 -> {
                // Collection is cancelled before the upload starts. Unlike the discard branch,
                // recordingPath is not cleared here.
                fragment.recordingJob?.cancel()
                fragment.recordingJob = null

                Timber.d("Voice note uploading, cancelled StateFlow collection")

                // Upload the recorded audio file
                val audioPath = fragment.recordingPath
                // With no recorded path, this branch only cancels collection and shows no error.
                if (audioPath != null) {
                    fragment
                        .activityAudioPlayback
                        .audioPlaybackManager
                        .stop(audioPath)
                    val audioFile = File(audioPath)
                    if (audioFile.exists()) {
                        val uri =
                            try {
                                // A content URI from the app's ".provider" authority is tried
                                // first. If FileProvider throws, for example because the file lies
                                // outside its configured paths, a plain file URI is used instead.
                                FileProvider.getUriForFile(
                                    fragment.viewContext,
                                    fragment.viewContext.packageName + ".provider",
                                    audioFile,
                                )
                            } catch (_: Exception) {
                                Uri.fromFile(audioFile)
                            }

                        // The millisecond timestamp makes each name distinct, e.g.
                        // voice_note_123456.m4a.
                        val fileName = "voice_note_${System.currentTimeMillis()}.m4a"
                        val localFileInfo =
                            LocalFileInfo.create(
                                "audio/x-m4a",
                                fileName,
                                uri,
                            )

                        // The draft's audio is marked as uploading before the request starts. This
                        // step is skipped when there is no draft flow.
                        val draftState = fragment.draftFlow
                        if (draftState != null) {
                            draftState.value =
                                draftState.value.copy(
                                    audioModel =
                                        draftState.value.audioModel.copy(
                                            state = AudioAttachmentState.UPLOADING,
                                        ),
                                    isUploading = true,
                                )
                        }

                        // On success, the local file is deleted, the upload flag is cleared and
                        // the message is sent with the returned attachment. On failure, the audio
                        // goes back to IDLE, the flag is cleared, an error is shown and the file
                        // is left in place.
                        AssetHandler.uploadAsset(
                            fragment,
                            localFileInfo,
                            AssetStyle.VOICE_NOTE,
                            false,
                            null,
                            { attachment ->
                                // Delete local file after successful upload
                                audioFile.delete()

                                fragment.draftFlow?.update { state ->
                                    state.copy(isUploading = false)
                                }

                                // Send the message with the uploaded attachment
                                fragment.sendMessage(asset = attachment)
                            },
                            { _ ->
                                Timber.e("Voice note upload failed")

                                fragment.draftFlow?.update { state ->
                                    state.copy(
                                        audioModel =
                                            state.audioModel.copy(
                                                state = AudioAttachmentState.IDLE,
                                            ),
                                        isUploading = false,
                                    )
                                }

                                DialogUtil.showError(CommandError(ErrorCode.UNKNOWN, "Failed to send voice note"))
                            },
                        )
                    } else {
                        // When the file is missing, only an error is shown and the draft state is
                        // left unchanged.
                        DialogUtil.showError(
                            CommandError(ErrorCode.UNKNOWN, "Failed to send voice note - file not found"),
                        )
                    }
                }
            }

            8 -> {
                fragment.handleRetry()
            }

            9 -> {
                // The refresh runs in a coroutine on the fragment's lifecycle scope, so it is
                // cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.refresh()
                }
            }

            10 -> {
                fragment.handleRetry()
            }

            11 -> {
                // Returns the message id of a pending scroll, or null when the state is not
                // Pending or has no target. It is paired with whether the divider scroll on entry
                // is still pending.
                return Pair(
                    (fragment.conversation.scrollState as? ScrollToMessageState.Pending)
                        ?.target
                        ?.messageId,
                    fragment.conversation.pendingDividerScrollOnEntry,
                )
            }

            12 -> {
                // True only when a divider scroll is pending and there are messages to scroll to.
                return fragment.conversation.pendingDividerScrollOnEntry && fragment.conversation.messageList.isNotEmpty()
            }

            13 -> {
                // Returns the lazy list's item count from its last layout.
                return fragment.listState.layoutInfo.totalItemsCount
            }

            else -> {
                // Reports being at the bottom: messages exist, the first visible item counted from
                // the bottom is the last index, and no scroll is in progress.
                return fragment.conversation.messageList.isNotEmpty() &&
                    fragment.bottomFirstVisibleItemIndex() == fragment.lastItemIndex() &&
                    !fragment.listState.isScrollInProgress
            }
        }
        return Unit
    }
}
