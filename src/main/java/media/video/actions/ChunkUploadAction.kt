/*
 * Uploads a file in chunks against a grant that an earlier step stored in the shared grantRef.
 * Mode 0 reads the grant's chunk list, queues one mode-1 instance per chunk on a ChainedExecutor,
 * and starts the chain with the incoming action. Each mode-1 instance computes its chunk URL,
 * validates the file through AssetHandler and hands the opened descriptor to
 * MultipartUploadConsumer. Its ResultHandler writes the returned upload id back into the same
 * grant object, so every step shares and mutates one KalturaGrantData. The payload field holds a
 * ChunkData or a consumer, depending on the mode.
 */
package media.video.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import errors.ErrorForwarder
import progress.ProgressCallback
import kotlin.jvm.internal.Ref
import java.io.Serializable
import timber.log.Timber

/**
 * Mode 0 splits the granted upload into one chained task per chunk,
 * mode 1 uploads a single chunk.
 */
class ChunkUploadAction private constructor(val mode: Int,
                                            val subscriptionHandler: SubscriptionHandler,
                                            val fileInfo: LocalFileInfo,
                                            val payload: Any,
                                            val grantRef: Ref.ObjectRef<Any?>,
                                            val errorConsumer: MNConsumer<Any?>,
                                            val successConsumer: MNConsumer<Any?>,
                                            val targetSize: Long) : MNBiConsumer<MNAction?, MNConsumer<CommandError>?>, Serializable
{
    // Fixes mode 1 and stores the chunk as the payload.
    constructor(subscriptionHandler: SubscriptionHandler,
                fileInfo: LocalFileInfo,
                chunk: ChunkData,
                grantRef: Ref.ObjectRef<Any?>,
                errorConsumer: MNConsumer<Any?>,
                successConsumer: MNConsumer<Any?>,
                targetSize: Long)
            : this(1, subscriptionHandler, fileInfo, chunk, grantRef, errorConsumer, successConsumer, targetSize)

    // Fixes mode 0 and keeps postSuccessConsumer as the payload; the parameter order differs from
    // the chunk constructor.
    constructor(grantRef: Ref.ObjectRef<Any?>,
                errorConsumer: MNConsumer<Any?>,
                subscriptionHandler: SubscriptionHandler,
                fileInfo: LocalFileInfo,
                successConsumer: MNConsumer<Any?>,
                postSuccessConsumer: MNConsumer<Any?>,
                targetSize: Long)
            : this(0, subscriptionHandler, fileInfo, postSuccessConsumer, grantRef, errorConsumer, successConsumer, targetSize)

    @Suppress("UNCHECKED_CAST")
    override fun accept(action: MNAction?, consumer: MNConsumer<CommandError>?)
    {
        when (mode)
        {
            0 ->
            {
                val postSuccessConsumer = payload as MNConsumer<Any?>

                // A grant with no chunks reports a generic error and never runs the action, so the
                // chain stops here.
                if ((grantRef.element as KalturaGrantData).chunks.isEmpty()) errorConsumer.accept(CommandError.genericError())
                else
                {
                    val executor = ChainedExecutor()

                    for (chunk in (grantRef.element as KalturaGrantData).chunks)
                    {
                        // This runs before the task is built, so the task label reads the chunk's
                        // size after the adjustment.
                        chunk.updateSizeWhenEmpty(grantRef.element as KalturaGrantData)

                        // By position, the parent's successConsumer fills the chunk's
                        // errorConsumer slot, which mode 1 uses to receive the upload command.
                        // postSuccessConsumer fills the successConsumer slot, which feeds
                        // ProgressCallback.
                        executor.addTask(
                            ChainedExecutor.ChainedTask("Uploading chunk index ${chunk.index} with size ${chunk.size}", true,
                                                        ChunkUploadAction(subscriptionHandler, fileInfo, chunk, grantRef, successConsumer, postSuccessConsumer, targetSize)))
                    }

                    // Starts the queued tasks with the outer action and the errorConsumer, which
                    // is cast unchecked to a CommandError consumer.
                    executor.execute(action!!, errorConsumer as MNConsumer<CommandError>)
                }
            }
            else ->
            {
                val chunk = payload as ChunkData
                // The URL comes from the shared grant, so it reflects any upload id that an
                // earlier chunk stored there.
                val uploadTokenUrl = (grantRef.element as KalturaGrantData).computeChunkedUploadUrl(chunk)
                // Mode 2 copies the returned upload id into the grant held in grantRef and then
                // runs the action.
                val resultHandler = ResultHandler(grantRef, action, 2)
                val onError = consumer!!
                val progressCallback = ProgressCallback(successConsumer, grantRef, targetSize, 4)

                Timber.d("Starting %s File Upload: %s", fileInfo.mediaType, fileInfo.filename)
                // The multipart consumer receives the descriptor only after the size check passes;
                // failures go through ErrorForwarder to the chunk's own error consumer.
                AssetHandler.validateFileSize(fileInfo.uri,
                                              MultipartUploadConsumer(fileInfo, progressCallback, chunk, errorConsumer, subscriptionHandler, uploadTokenUrl, resultHandler, onError),
                                              ErrorForwarder(8, onError), true)
            }
        }
    }
}
