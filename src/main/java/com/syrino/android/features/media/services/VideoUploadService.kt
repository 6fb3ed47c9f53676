/*
 * Runs a video upload as a started service and passes the upload's results back through handlers
 * the base upload service holds. The start intent's extras become the message data. handleMessage
 * reads the file and asset style, then starts the chained upload for the current network's space.
 * Success or failure calls the matching handler and stops the service for that start id, while
 * progress and the live command go straight to their handlers.
 */
package com.syrino.android.features.media.services

import android.content.Intent
import android.os.Message
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.services.MNUploadService
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.video.VideoAssetHandler

class VideoUploadService : MNUploadService()
{
    /**
     * Combines the redelivery and retry start flags.
     */
    override val startCommandFlag: Int
        get() = START_FLAG_REDELIVERY or START_FLAG_RETRY

    override fun parseMessage(msg: Message, intent: Intent?) {
        // The whole extras bundle is carried as the message data; a null intent leaves the data
        // null and handleMessage falls back to defaults.
        msg.data = intent?.extras
    }

    override fun handleMessage(msg: Message)
    {
        val fileInfo = msg.data?.getParcelable<LocalFileInfo>(FILE_INFO_EXTRA) ?: FileInfo.empty
        val assetStyleValue = msg.data?.getString(ASSET_STYLE_EXTRA) ?: AssetStyle.VIDEO.value
        // The style is matched by its string value; an unknown or missing value falls back to
        // VIDEO, so a bad extra never fails the lookup.
        val assetStyle = AssetStyle.entries.firstOrNull { it.value == assetStyleValue } ?: AssetStyle.VIDEO
        val spaceId = Network.current().id

        VideoAssetHandler.uploadVideoAsset(
            null,
            spaceId,
            fileInfo as LocalFileInfo,
            assetStyle,
            MNConsumer<AssetData> { assetData -> onUploadSuccess(msg, assetData) },
            MNConsumer<CommandError> { error -> onUploadFailed(msg, error) },
            MNConsumer<Int> { progress -> onUploadProgress(progress) },
            MNConsumer<Command<*>> { command -> setCommandRequest(command) }
        )
    }

    // The upload's outcome goes to the handlers the bound client set; success and failure end
    // this start request.
    private fun onUploadSuccess(msg: Message, assetData: AssetData)
    {
        onSuccessHandler.accept(assetData)
        // The start id from arg1 is passed, so the service stops only if no newer start request
        // has arrived.
        stopSelf(msg.arg1)
    }

    private fun onUploadFailed(msg: Message, error: CommandError)
    {
        onErrorHandler.accept(error)
        stopSelf(msg.arg1)
    }

    private fun onUploadProgress(progress: Int) = onProgressUpdateHandler.accept(progress)

    private fun setCommandRequest(command: Command<*>) = onCommandSetHandler.accept(command)

    override fun cancelRequest(commandRequest : Command<*>)
    {
        super.cancelRequest(commandRequest)
        // A cancel stops the service with no start id, so it stops regardless of pending start
        // requests.
        stopSelf()
    }

    companion object
    {
        const val FILE_INFO_EXTRA = "fileInfo"
        const val ASSET_STYLE_EXTRA = "assetStyle"
    }
}
