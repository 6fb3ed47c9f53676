/*
 * Applies results for the composer bar to a shared ComposerBarComponent. These results are text
 * edits, picked files, permission answers, suggestion lists, mentions, hashtags, upload errors and
 * upload progress. The integer kind chosen at construction decides how the untyped data is cast
 * and handled, so the producer must deliver the expected type or the cast throws.
 * ComposerBarActions and ComposerBarClickListener create these with fixed kinds. For example, each
 * picker action routes its result to one of the file-attaching branches here.
 */
package app.composer.listeners

import android.text.Editable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ComposerBarCallbacks(
    private val component: ComposerBarComponent,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(data: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the type. The text reaches the draft through
                // commitDraftContent, not from data.
                data as Editable
                component.updateHint()
                // The hint is always updated. While suppressTextChanges is set, the edit is not
                // written to the draft and commit state is not refreshed.
                if (!component.suppressTextChanges) {
                    component.commitDraftContent()
                    component.refreshCommitState()
                }
            }
            1 -> {
                // Only this kind takes an MNOptional. An empty value is ignored.
                val imageInfo = (data as MNOptional<*>).value as LocalFileInfo?
                if (imageInfo != null) {
                    component.attachFile(imageInfo)
                }
            }
            2 -> {
                val granted = data as Boolean
                if (granted) {
                    component.model.signalOnVoiceNoteClick()
                } else {
                    Timber.d("Record audio permission denied by user")
                }
            }
            3 -> {
                val suggestions = data as List<*>
                // The suggestions panel is shown only when the list has at least one entry.
                component.setSuggestionsVisible(!suggestions.isEmpty())
            }
            4 -> {
                val fileInfo = data as ExternalFileInfo
                // An empty file info attaches nothing. Kinds 5, 6, 7 and 10 to 13 follow the same
                // shape and differ only in the cast type.
                if (!fileInfo.isEmpty()) {
                    component.attachFile(fileInfo)
                }
            }
            5 -> {
                val imageFileInfo = data as LocalFileInfo
                if (!imageFileInfo.isEmpty()) {
                    component.attachFile(imageFileInfo)
                }
            }
            6 -> {
                val imageFileInfo = data as LocalFileInfo
                if (!imageFileInfo.isEmpty()) {
                    component.attachFile(imageFileInfo)
                }
            }
            7 -> {
                val giphyFileInfo = data as ExternalFileInfo
                if (!giphyFileInfo.isEmpty()) {
                    component.attachFile(giphyFileInfo)
                }
            }
            8 -> {
                val memberMention = data as MemberMention
                val editText = component.binding.inputEdit
                // The mention is inserted, then a trailing space is appended, and the suggestions
                // panel is closed last.
                editText.insertMention(memberMention)
                editText.appendSpace()
                component.setSuggestionsVisible(false)
            }
            9 -> {
                val error = data as CommandError
                Timber.e("Failed to upload Asset Attachment: ${error.message}")
                DialogUtil.showBoostContextualError(error)
                // The spinner is hidden after the error dialog is requested, so the upload
                // indicator does not stay up after a failure.
                component.setSpinnerVisible(false)
            }
            10 -> {
                val imageFileInfo = data as LocalFileInfo
                if (!imageFileInfo.isEmpty()) {
                    component.attachFile(imageFileInfo)
                }
            }
            11 -> {
                val imageFileInfo = data as LocalFileInfo
                if (!imageFileInfo.isEmpty()) {
                    component.attachFile(imageFileInfo)
                }
            }
            12 -> {
                val imageFileInfo = data as LocalFileInfo
                if (!imageFileInfo.isEmpty()) {
                    component.attachFile(imageFileInfo)
                }
            }
            13 -> {
                val imageFileInfo = data as LocalFileInfo
                if (!imageFileInfo.isEmpty()) {
                    component.attachFile(imageFileInfo)
                }
            }
            14 -> {
                val suggestions = data as List<*>
                // Suggestions are shown only if the list is non-empty and suggestionsPending is
                // still set. For example, three results with pending false pass false and hide
                // them.
                component.updateSuggestions(!suggestions.isEmpty() && component.suggestionsPending)
            }
            15 -> {
                val hashtagData = data as HashtagData
                // The text gets a leading '#', so "news" becomes "#news" before it is added to the
                // input.
                val hashText = "#${hashtagData.text}"
                SuggestionsUtil.addHashtag(hashText, component.binding.inputEdit)
                component.updateSuggestions(false)
                component.trackHashtagEvent(hashtagData)
            }
            else -> {
                // Any kind other than 0 to 15 lands here and must receive an Int. The same
                // percentage is written to both the attachment model and the draft so the two stay
                // equal.
                val progress = data as Int
                component.attachmentComposite.model.uploadProgress = progress
                component.model.draft.uploadAssetProgressPercentage = progress
            }
        }
    }
}
