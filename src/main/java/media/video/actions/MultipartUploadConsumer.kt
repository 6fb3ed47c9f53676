/*
 * Takes the descriptor of a validated file, builds a multipart request for one chunk and starts
 * the upload. ProgressRequestBody wraps the body, so progressListener can report against the
 * file's target size and the chunk. Both the success and the error consumer go through a
 * ClosingConsumer that shares one StreamCloser, which releases the same stream and descriptor on
 * either outcome. The command returned by NetworkPresenter is passed to requestConsumer.
 */
package media.video.actions

import android.os.ParcelFileDescriptor
import cleanup.ClosingConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.media.StreamCloser
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.presenters.utils.SubscriptionHandler
import progress.ProgressCallback
import java.io.File
import java.io.FileInputStream
import java.io.Serializable
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class MultipartUploadConsumer(val fileInfo: LocalFileInfo,
                              val progressListener: ProgressCallback,
                              val chunk: ChunkData,
                              val requestConsumer: MNConsumer<Any?>,
                              val subscriptionHandler: SubscriptionHandler,
                              val uploadToken: String,
                              val resultHandler: ResultHandler,
                              val errorConsumer: MNConsumer<CommandError>) : MNConsumer<ParcelFileDescriptor>, Serializable
{
    override fun acceptThrows(parcelFileDescriptor: ParcelFileDescriptor)
    {
        val source = FileInputStream(parcelFileDescriptor.fileDescriptor)
        // Closes the stream and descriptor once the upload finishes
        val streamCloser = StreamCloser(source, parcelFileDescriptor, 1)
        val uri = fileInfo.uri!!
        // The body is built from a File whose path is the URI's string form, not from the
        // descriptor stream, and the media type comes from fileInfo.
        val fileBody = File(uri.toString()).asRequestBody(fileInfo.mediaType)
        val contentResolver = MBApplication.getContext().contentResolver
        // The size reported by the content resolver serves as the total for progress reporting.
        val targetFileSize = uri.targetFileSize(contentResolver)
        val fileRequestBody = ProgressRequestBody(uri, fileBody, progressListener, targetFileSize, chunk)
        // The part is sent under the form field "fileData", with the local filename.
        val body = MultipartBody.Part.createFormData("fileData", fileInfo.filename, fileRequestBody)

        Timber.d("Uploading File Using Multi-Part Upload...")
        val command = NetworkPresenter.uploadKalturaVideoAsset(subscriptionHandler, body, uploadToken,
                                                               ClosingConsumer(streamCloser, resultHandler, 26),
                                                               ClosingConsumer(streamCloser, errorConsumer, 27))
        // The caller receives the command object returned by the network layer.
        requestConsumer.accept(command)
    }
}
