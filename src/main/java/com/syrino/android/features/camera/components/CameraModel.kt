/*
 * Holds the camera settings and capture results for CameraComponent: which camera faces, picture
 * or video mode, how a picture is delivered, and slots for a bitmap, file path and raw bytes.
 * Setters return the model for chaining. Mode and result mode are linked: whenever video mode is
 * active, setting either one leaves the result mode at FILE.
 */
package com.syrino.android.features.camera.components

import android.graphics.Bitmap
import androidx.annotation.IntDef
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.features.media.AssetUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.annotation.AnnotationRetention
import timber.log.Timber

class CameraModel : BaseComponentModel<CameraModel>()
{
    /* Constants
    ---------------------------------------------------------------------------------------------*/
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [
        Camera.FRONT,
        Camera.REAR])
    /**
     * flipCamera toggles between these two; setCamera accepts any Int at runtime.
     */
    annotation class Camera
    {
        companion object
        {
            const val FRONT = 0
            const val REAR  = 1
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [
        CameraMode.PICTURE,
        CameraMode.VIDEO
    ])
    annotation class CameraMode
    {
        companion object
        {
            const val PICTURE = 0
            const val VIDEO   = 1
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [
        ResultMode.BITMAP,
        ResultMode.FILE,
        ResultMode.RAW
    ])
    annotation class ResultMode
    {
        companion object
        {
            const val BITMAP = 0
            const val FILE   = 1
            const val RAW    = 2
        }
    }

    /* Properties
    ---------------------------------------------------------------------------------------------*/
    @ResultMode var resultMode = ResultMode.BITMAP
        /**
         * Writable only through setResultMode and setCameraMode, which both apply the video rule.
         */
        private set
    /**
     * The JVM names keep the property accessors from clashing with the explicit getBitmap and
     * setBitmap methods below, which compile to the same signatures.
     */
    @get:JvmName("getBitmapValue") @set:JvmName("setBitmapValue")
    var bitmap      : Bitmap? = null
    /**
     * Starts as FRONT; CameraComponent switches it to REAR if the preview reports no front camera.
     */
    @Camera var camera      : Int     = Camera.FRONT
        private set
    @CameraMode var cameraMode  : Int     = CameraMode.PICTURE
        private set
    var filePath    : String  = ""
        private set
    /**
     * Empty until a RAW capture stores bytes through setRawData.
     */
    var rawData     : ByteArray = byteArrayOf()
        private set

    /* Public Methods
    ---------------------------------------------------------------------------------------------*/
    fun clearBitmap(): CameraModel
    {
        bitmap = null
        return this
    }

    /**
     * FRONT becomes REAR and REAR becomes FRONT; any other value is left unchanged.
     */
    fun flipCamera(): CameraModel
    {
        when (camera)
        {
            Camera.FRONT -> camera = Camera.REAR
            Camera.REAR  -> camera = Camera.FRONT
            else         -> {}
        }

        return this
    }

    /**
     * Overwrites any earlier filePath with the path from AssetUtil.
     */
    fun generateFilePath(): CameraModel
    {
        val path = AssetUtil.getPhotoStoragePath()
        return setFilePath(path)
    }

    fun getBitmap(): Bitmap?
    {
        return bitmap
    }

    fun hasBitmap(): Boolean
    {
        return BitmapUtil.isSafeToUse(bitmap)
    }

    fun isFrontCamera(): Boolean
    {
        return camera == Camera.FRONT
    }

    fun isPictureMode(): Boolean
    {
        return cameraMode == CameraMode.PICTURE
    }

    fun isRearCamera(): Boolean
    {
        return camera == Camera.REAR
    }

    fun isVideoMode(): Boolean
    {
        return cameraMode == CameraMode.VIDEO
    }

    fun setBitmap(bm: Bitmap): CameraModel
    {
        bitmap = bm
        return this
    }

    fun setCamera(@Camera selection: Int): CameraModel
    {
        camera = selection
        return this
    }

    /**
     * Example: setResultMode(RAW) then setCameraMode(VIDEO) leaves FILE; a later
     * setCameraMode(PICTURE) keeps FILE, so the result mode must be set again after returning to
     * pictures.
     */
    fun setCameraMode(@CameraMode mode: Int): CameraModel
    {
        cameraMode = mode
        if (isVideoMode()) resultMode = ResultMode.FILE
        return this
    }

    fun setFilePath(path: String): CameraModel
    {
        filePath = path
        return this
    }

    fun setRawData(bytes: ByteArray): CameraModel
    {
        rawData = bytes
        return this
    }

    /**
     * The requested mode is stored first, then replaced with FILE while in video mode, with a
     * warning logged.
     */
    fun setResultMode(@ResultMode mode: Int): CameraModel
    {
        resultMode = mode
        if (isVideoMode())
        {
            Timber.w("Camera is in VIDEO Mode. Forcing Result Mode to FILE.")
            resultMode = ResultMode.FILE
        }
        return this
    }
}
