/*
 * Handles the result of uploading a recorded voice note. Kind 0 attaches the uploaded asset to the
 * draft, clears the draft text and runs a draft action. Any other kind rolls back the upload
 * state, shows the error, forgets the recording and deletes the local file.
 */
package com.syrino.android.features.chat.fragments

import actions.CaseDispatchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.audio.compose.models.AudioAttachmentState
import com.syrino.android.ui.utils.DialogUtil
import java.io.File
import java.io.Serializable

class VoiceNoteAttachmentConsumer(
    private val fragment: BaseConversationDetailFragment,
    private val file: File,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {

//<editor-fold desc="acceptThrows">
    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> {
                (t as AssetData).let { asset ->
                    val draft = fragment.conversation.draft
                    // The asset is set and the text cleared before the draft action runs, so that
                    // action sees the draft with its attachment.
                    draft.attachedAsset = asset
                    draft.updateContent(String.empty())
                    fragment.runDraftAction(CaseDispatchAction(fragment, file, 16))
                }
            }
            else -> {
                (t as CommandError).let { error ->
                    fragment.draftFlow?.let { flow ->
                        flow.value = flow.value.copy(
                            audioModel = flow.value.audioModel.copy(
                                state = AudioAttachmentState.IDLE
                            ),
                            isUploading = false,
                        )
                    }
                    DialogUtil.showError(error)
                    // The recording is cleared before the refresh, so the refreshed draft state no
                    // longer includes it.
                    fragment.voiceNoteRecording = null
                    fragment.refreshDraftState()
                    // Deleted only if present, so a file that is already gone causes no error.
                    if (file.exists()) file.delete()
                }
            }
        }
    }

//</editor-fold>

}
