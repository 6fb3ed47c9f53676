/*
 * Uploads a local video through three ordered ChainedExecutor tasks: request a grant for the file
 * size, send the file in chunks with that grant, then store the upload as an asset. The tasks pass
 * results to each other through local vars captured by their lambdas, so each task reads what the
 * one before it wrote. onNext gets the stored asset only after the whole chain completes, and any
 * task error goes to onError.
 */
package com.syrino.android.features.media.video

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler

class VideoAssetHandler : AssetHandler()
{
    companion object
    {
        fun uploadVideoAsset(handler                    : SubscriptionHandler?,
                             spaceId                    : Long,
                             fileInfo                   : LocalFileInfo,
                             assetStyle                 : AssetStyle,
                             onNext                     : MNConsumer<AssetData>,
                             onError                    : MNConsumer<CommandError>,
                             onProgress                 : MNConsumer<Int>,
                             onCommandSet               : MNConsumer<Command<*>>)
        {
            // These are placeholders; each is replaced by the task that owns it before a later
            // task reads it.
            var kalturaGrantData = KalturaGrantData()
            var assetData = AssetData()
            // -1 is sent when the file has no uri or its size cannot be read.
            val videoSize = fileInfo.uri?.targetFileSize(MBApplication.context.contentResolver) ?: -1L

            // The upload task reads kalturaGrantData when it runs, not when it is built, so it
            // sees the grant written by the first task.
            val executor = ChainedExecutor()
                .addTask(ChainedExecutor.ChainedTask("Request Kaltura Session", true) { onTaskComplete, onTaskError ->
                    KalturaUploader.requestGrant(handler, spaceId, videoSize, assetStyle,
                        { grant ->
                            kalturaGrantData = grant
                            // The grant is stored before completion is signalled, since the chunk
                            // and store tasks both depend on it.
                            onTaskComplete.run()
                        },
                        { error -> onTaskError.accept(error) })
                })
                .addTask(ChainedExecutor.ChainedTask("Pre Upload Video", true) { onTaskComplete, onTaskError ->
                    KalturaUploader.uploadChunks(
                        handler,
                        kalturaGrantData,
                        fileInfo,
                        videoSize,
                        onProgress,
                        onCommandSet,
                        { onTaskComplete.run() },
                        { error -> onTaskError.accept(error) }
                    )
                })
                .addTask(ChainedExecutor.ChainedTask("Kaltura Store Upload", true) { onTaskComplete, onTaskError ->
                    KalturaUploader.storeUpload(handler, spaceId, kalturaGrantData, assetStyle,
                        { storedAsset ->
                            assetData = storedAsset
                            // The stored asset must be set here because the final success callback
                            // reads assetData.
                            onTaskComplete.run()
                        },
                        { error -> onTaskError.accept(error) })
                })

            // assetData is read in the success lambda, after the chain has run, not when execute
            // is called.
            executor.execute({ onNext.accept(assetData) }, onError)
        }
    }
}
