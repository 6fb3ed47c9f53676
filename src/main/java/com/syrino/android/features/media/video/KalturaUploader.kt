package com.syrino.android.features.media.video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.internal.Ref
import media.video.actions.ChunkUploadAction

/**
 * The three steps of a video upload to the video host: get an upload grant, send the file in the
 * grant's chunks, then store the finished upload as an asset of the space.
 */
object KalturaUploader
{
    fun requestGrant(handler: SubscriptionHandler?,
                     spaceId: Long,
                     videoSize: Long,
                     assetStyle: AssetStyle,
                     onNext: MNConsumer<KalturaGrantData>,
                     onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.getKalturaUploadGrant(handler, spaceId, videoSize, assetStyle, onNext, onError)
    }

    /**
     * Uploads one chunk after another. onCommandSet receives each chunk's upload command (so it can
     * be cancelled), onProgress the overall percentage, and onComplete runs after the last chunk.
     */
    @Suppress("UNCHECKED_CAST")
    fun uploadChunks(handler: SubscriptionHandler?,
                     grant: KalturaGrantData,
                     fileInfo: LocalFileInfo,
                     videoSize: Long,
                     onProgress: MNConsumer<Int>,
                     onCommandSet: MNConsumer<Command<*>>,
                     onComplete: MNAction,
                     onError: MNConsumer<CommandError>)
    {
        val grantRef = Ref.ObjectRef<Any?>().apply { element = grant }
        ChunkUploadAction(
            grantRef,
            MNConsumer<Any?> { error -> onError.accept(error as CommandError) },
            handler as SubscriptionHandler,
            fileInfo,
            MNConsumer<Any?> { command -> onCommandSet.accept(command as Command<*>) },
            MNConsumer<Any?> { progress -> onProgress.accept(progress as Int) },
            videoSize
        ).accept(onComplete, onError)
    }

    fun storeUpload(handler: SubscriptionHandler?,
                    spaceId: Long,
                    grant: KalturaGrantData,
                    assetStyle: AssetStyle,
                    onNext: MNConsumer<AssetData>,
                    onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.kalturaStoreUpload(handler, spaceId, grant.uploadId, grant.uploadUrl, grant.kalturaSession, assetStyle,
            { stored ->
                onNext.accept(AssetData().apply {
                    id = stored.assetId
                    status = stored.status
                    assetUrl = stored.videoUrl
                })
            },
            { error -> onError.accept(error ?: CommandError.genericError()) })
    }
}
