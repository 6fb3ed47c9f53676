/*
 * Handles the result of a file-picking activity that the composer toolbar launched. It checks the
 * result against the request code it was built with, reads the picked file's size and checks it
 * against the limit for video or non-video content, then either shows a size error or hands a
 * LocalFileInfo to the toolbar model's onFilePicked callback. ComposerToolbarAction creates a
 * handler with a fresh request code, registers it on the FullScreenContainerDialog and only then
 * starts the activity.
 */
package app.composer.toolbar

import android.app.Activity
import android.content.Intent
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.isVideo
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ComposerActivityResultHandler(
    val requestCode: Int,
    val dialog: FullScreenContainerDialog,
    val component: ComposerToolbarComponent,
    val variant: Int
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {
    /**
     * The arguments come in the order request code, result code, intent. A null passes through the
     * nullable casts, but a non-null value of another type throws ClassCastException.
     */
    override fun accept(aRequestCode: Any?, aResultCode: Any?, aIntent: Any?) {
        when (variant) {
            0 -> {
                val resultRequestCode: Int? = aRequestCode as Int?
                val resultCode: Int? = aResultCode as Int?
                val intent: Intent? = aIntent as Intent?
                Timber.d("Got Activity Result: $resultRequestCode, $resultCode, ${IntentUtil.toDebugString(intent)}")

                // A missing request code, or one that belongs to another launch, leaves nothing
                // but the debug log.
                val isOurRequestCode = resultRequestCode != null && resultRequestCode == requestCode
                // Only RESULT_OK goes further, so a cancelled picker changes nothing.
                if (isOurRequestCode && resultCode != null && resultCode == Activity.RESULT_OK) {
                    val audioUri = intent?.data
                    if (audioUri != null) {
                        // The size is read through the dialog's view context, so the dialog must
                        // still have a context when the result arrives.
                        val fileSize = audioUri.targetFileSize(dialog.viewContext.contentResolver)
                        val isVideo = audioUri.isVideo()
                        // isVideo chooses the limit: the same byte count can pass as a non-video
                        // file and fail as a video.
                        if (!AssetHandler.isValidFileSize(fileSize, isVideo)) {
                            DialogUtil.showError(CommandError.fileSizeExceeded(isVideo))
                            // Returning here means an oversized file never reaches onFilePicked.
                            return
                        } else {
                            val info = LocalFileInfo.fromUri(audioUri)
                            if (info != null) {
                                // onFilePicked is nullable, so if the model has no callback the
                                // file info is silently dropped.
                                component
                                    .model
                                    .onFilePicked
                                    ?.accept(info)
                                return
                            }
                        }
                    }
                    Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            }
            else -> {
                // Every variant other than 0 comes here, including the 1 that
                // ComposerToolbarAction passes for action 2; the steps match the branch above.
                val resultRequestCode: Int? = aRequestCode as Int?
                val resultCode: Int? = aResultCode as Int?
                val intent: Intent? = aIntent as Intent?
                Timber.d("Got Activity Result: $resultRequestCode, $resultCode, ${IntentUtil.toDebugString(intent)}")

                val isOurRequestCode = resultRequestCode != null && resultRequestCode == requestCode
                if (isOurRequestCode && resultCode != null && resultCode == Activity.RESULT_OK) {
                    val audioUri = intent?.data
                    if (audioUri != null) {
                        val fileSize = audioUri.targetFileSize(dialog.viewContext.contentResolver)
                        val isVideo = audioUri.isVideo()
                        if (!AssetHandler.isValidFileSize(fileSize, isVideo)) {
                            DialogUtil.showError(CommandError.fileSizeExceeded(isVideo))
                            return
                        } else {
                            val info = LocalFileInfo.fromUri(audioUri)
                            if (info != null) {
                                component
                                    .model.onFilePicked?.accept(
                                        info
                                    )
                                return
                            }
                        }
                    }
                    Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            }
        }
    }
}
