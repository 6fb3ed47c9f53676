package com.syrino.android.features.media

import android.os.Environment
import com.syrino.android.contexts.MBApplication
import java.io.File

/**
 * Where the app writes media files on the device: the app-specific external cache and pictures
 * folders, which need no storage permission.
 */
object AssetUtil
{
    private const val PHOTO_PREFIX = "IMG_"
    private const val PHOTO_EXTENSION = ".jpg"

    @JvmStatic
    fun hasExternalDeviceStorage(): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED &&
            MBApplication.getContext().externalCacheDir != null

    /**
     * The external cache folder, or the internal one when no external storage is mounted.
     */
    @JvmStatic
    fun getExternalCachePath(): String
    {
        val context = MBApplication.getContext()
        return (context.externalCacheDir ?: context.cacheDir).absolutePath
    }

    /**
     * A new, unused file path for a photo taken with the camera.
     */
    @JvmStatic
    fun getPhotoStoragePath(): String
    {
        val context = MBApplication.getContext()
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        if (!folder.exists()) folder.mkdirs()
        return File(folder, PHOTO_PREFIX + System.currentTimeMillis() + PHOTO_EXTENSION).absolutePath
    }
}
