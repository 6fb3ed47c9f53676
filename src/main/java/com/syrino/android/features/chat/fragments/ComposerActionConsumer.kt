/*
 * Handles composer-bar callbacks for a conversation screen, choosing its behaviour from the kind
 * fixed at construction. The type expected in the value argument depends on kind, and a mismatched
 * or null value makes the cast throw.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import app.comments.actions.ActivityResultHandler
import timber.log.Timber
import java.io.Serializable

internal class ComposerActionConsumer(
    private val fragment: LegacyBaseConversationDetailFragment,
    private val kind: Int
) : MNBiConsumer<ComposerBarModel, Any?>, Serializable {

    // kind 0 opens the file picker; any other kind forwards the typing state
    override fun accept(composerModel: ComposerBarModel, value: Any?) {
        when (kind) {
            0 -> {
                val onPickResult = value as MNConsumer<Any?>
                Timber.d("File Attachment Button Clicked...")
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Any MIME type is accepted; CATEGORY_OPENABLE limits results to content that can
                // be opened as a stream.
                intent.type = "*/*"

                // The same code goes to the stored handler and to the started activity, tying the
                // pick result to this request.
                val requestCode = IdFactory.generateActivityResultRequestCode()

                FullScreenContainerDialog.getInstance()
                // Stored before the picker starts, so the handler is already in place when the
                // result comes back.
                fragment.activityResultHandler = ActivityResultHandler(requestCode, onPickResult, 2)
                fragment.startActivityForResult(intent, requestCode)
            }

            else -> {
                val hasText = value as Boolean
                fragment.conversation.signalTyping(hasText)
            }
        }
    }
}
