package com.syrino.android.ui.dialog.camera

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Runs after the camera permission request from a small dialog. When it was granted, opens the
 * camera from that dialog (kind 1: take a photo, otherwise record a video) and hands the captured
 * file to handler; when denied, nothing happens.
 */
class CameraCaptureConsumer(
    private val scope: SmallDialogScope,
    private val handler: MNConsumer<*>,
    private val kind: Int
) : MNConsumer<Boolean>
{
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Boolean)
    {
        if (!value) return
        val onResult = handler as MNConsumer<MNOptional<LocalFileInfo>>
        when (kind)
        {
            1 -> ExternalServiceHelper.openCameraToTakePhoto(scope.dialog, onResult)
            else -> ExternalServiceHelper.openCameraToRecordVideo(scope.dialog, onResult)
        }
    }
}
