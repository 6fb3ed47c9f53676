/*
 * Holds a single preview source for CameraPreviewComponent, either a bitmap or a file path, never
 * both: setting one clears the other, and each can also be cleared on its own.
 */
package com.syrino.android.features.camera.components

import android.graphics.Bitmap
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CameraPreviewModel : BaseComponentModel<CameraPreviewModel>()
{
    /* Properties
    ---------------------------------------------------------------------------------------------*/
    internal var bitmap      : Bitmap? = null
    /**
     * Blank paths count as absent in hasFilePath, including whitespace-only ones.
     */
    internal var filePath    : String  = ""


    /* Public Methods
    ---------------------------------------------------------------------------------------------*/
    fun clearBitmap(): CameraPreviewModel
    {
        bitmap = null
        return this
    }

    fun clearFilePath(): CameraPreviewModel
    {
        filePath = ""
        return this
    }

    fun getBitmap(): Bitmap?
    {
        return bitmap
    }

    fun getFilePath(): String
    {
        return filePath
    }

    fun hasBitmap(): Boolean
    {
        return BitmapUtil.isSafeToUse(bitmap)
    }

    fun hasFilePath(): Boolean
    {
        return filePath.isNotBlank()
    }

    fun setBitmap(bm: Bitmap): CameraPreviewModel
    {
        bitmap = bm
        // Clears the path so a bitmap and a path are never held together.
        clearFilePath()
        return this
    }

    fun setFilePath(path: String): CameraPreviewModel
    {
        filePath = path
        // The bitmap is cleared even when the new path is blank, which leaves the model with no
        // source.
        clearBitmap()
        return this
    }
}
