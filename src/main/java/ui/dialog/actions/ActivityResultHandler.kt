package ui.dialog.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.MimeType
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.isVideo
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.screens.PostFragmentActionConsumer
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import android.app.Activity
import android.content.Intent
import java.io.Serializable
import timber.log.Timber

/**
 * Handles a file-picker result. Every path calls the callback exactly once: with the file on
 * success, or with an empty optional after any mismatch, cancellation or rejection.
 */
internal class FragmentResultHandler(
    private val callback: OptionalListConsumer,
    private val dialog: MBDialog,
    private val requestCode: Int,
) : MNTriConsumer<Int?, Int?, Intent?>, Serializable {

    override fun accept(requestCode: Int?, resultCode: Int?, intent: Intent?) {

        Timber.d("Got Activity Result: $requestCode, $resultCode, ${IntentUtil.toDebugString(intent)}")

        // A different request code or a non-OK result still gets an empty answer.
        if (requestCode != this.requestCode ||
            resultCode != Activity.RESULT_OK
        ) {
            callback.accept(MNOptional<LocalFileInfo>(null))
            return
        }

        val uri = intent?.data
            ?: return callback.accept(MNOptional<LocalFileInfo>(null))

        // Validate file size
        val contentResolver = dialog.viewContext.contentResolver
        // Size is validated before LocalFileInfo is built. An oversized file shows an error dialog
        // and also yields an empty result.
        val fileSize = uri.targetFileSize(contentResolver)
        val isVideo = uri.isVideo()
        if (!AssetHandler.isValidFileSize(fileSize, isVideo)) {
            val error = CommandError.fileSizeExceeded(isVideo)
            DialogUtil.showError(error)
            return callback.accept(MNOptional<LocalFileInfo>(null))
        }

        // Create LocalFileInfo from Uri
        val fileInfo = LocalFileInfo.fromUri(uri)
        if (fileInfo == null) {
            Timber.d("Cannot create LocalFileInfo from Uri: $uri")
            return callback.accept(MNOptional<LocalFileInfo>(null))
        }

        // Reject images/videos - only documents and other files are accepted
        val mimeType = fileInfo.mimeType ?: "*/*"
        if (MimeType.isImageOrVideoType(mimeType)) {
            Timber.d("File rejected: selected file is an image or video ($mimeType)")
            ToastUtil.showDefault("Please select a document or other non-media file")
            return callback.accept(MNOptional<LocalFileInfo>(null))
        }
        Timber.d("File accepted: ${mimeType}")

        callback.accept(MNOptional<LocalFileInfo>(fileInfo))
    }
}

/**
 * Unlike FragmentResultHandler, this calls the callback only on success. Mismatched codes,
 * cancellation, oversize and unusable Uris return without calling it.
 */
internal class LocalFileResultHandler(
    private val callback: MNConsumer<MNOptional<LocalFileInfo>>,
    private val dialog: MBDialog,
    private val requestCode: Int,
) : MNTriConsumer<Int?, Int?, Intent?>, Serializable {

    override fun accept(requestCode: Int?, resultCode: Int?, intent: Intent?) {

        Timber.d("Got Activity Result: $requestCode, $resultCode, ${IntentUtil.toDebugString(intent)}")

        if (requestCode != this.requestCode ||
            resultCode != Activity.RESULT_OK
        ) {
            return
        }

        val uri = intent?.data
        if (uri != null) {
            // Validate file size
            val contentResolver = dialog.viewContext.contentResolver
            // isVideo decides which size limit applies and which error is shown.
            if (!AssetHandler.isValidFileSize(uri.targetFileSize(contentResolver), uri.isVideo())) {
                DialogUtil.showError(CommandError.fileSizeExceeded(uri.isVideo()))
                return
            }

            val fileInfo = LocalFileInfo.fromUri(uri)
            if (fileInfo != null) {
                callback.accept(MNOptional<LocalFileInfo>(fileInfo))
                return
            }
        }
        // Reached both when the Uri is null and when LocalFileInfo cannot be built from it.
        Timber.d("Cannot create LocalFileInfo from null Uri")
    }
}

/**
 * Sends a valid picked file to the fragment through PostFragmentActionConsumer. Every failure path
 * returns silently, with no callback and no log.
 */
internal class PostAttachmentResultHandler(
    private val fragment: PostFragment,
    private val dialog: FullScreenContainerDialog,
    private val requestCode: Int,
) : MNTriConsumer<Int?, Int?, Intent?>, Serializable {

    override fun accept(requestCode: Int?, resultCode: Int?, intent: Intent?) {
        if (requestCode != this.requestCode ||
            resultCode != Activity.RESULT_OK
        ) {
            return
        }

        val uri = intent?.data ?: return

        // Validate file size
        val contentResolver = dialog.viewContext.contentResolver
        if (!AssetHandler.isValidFileSize(uri.targetFileSize(contentResolver), uri.isVideo())) {
            DialogUtil.showError(CommandError.fileSizeExceeded(uri.isVideo()))
            return
        }

        LocalFileInfo.fromUri(uri)?.let { PostFragmentActionConsumer(fragment, 8).accept(it) }
    }
}
