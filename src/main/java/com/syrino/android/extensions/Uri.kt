/*
 * Extension helpers that work out facts about a content or file Uri: its MIME type, image
 * dimensions, whether it is a video, its byte size, and a scaled contact photo. They go through a
 * ContentResolver, either the one passed in or MBApplication's context. Image work runs
 * BitmapFactory's bounds-only decode first. Several lookups end in a fallback value (a default
 * type, null, 0x0 or -1) when they fail.
 */
package com.syrino.android.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.OpenableColumns
import android.util.Size
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.MimeType
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.models.utils.images.ImgUtil
import java.io.FileNotFoundException
import timber.log.Timber

@JvmOverloads
internal fun Uri.getMimeType(fallbackType: String = "*/*"): String {
    val contentResolver = MBApplication.getContext().contentResolver
    contentResolver.getType(this)?.let {
        if (it.isNullOrBlank().not()) {
            Timber.d("Got mime type from Uri: '$this', mime type: '$it")
            return it
        }
    }
    // A null or blank resolver type falls through to the String overload on the Uri's text, with
    // the same fallback.
    return toString().getMimeType(fallbackType)
}

internal fun Uri.contactToBitmap(context: Context, width: Int, height: Int): Bitmap? {
    val cursor: Cursor = context.contentResolver
        .query(this, arrayOf(ContactsContract.CommonDataKinds.Photo.PHOTO), null, null, null)
        ?: return null
    cursor.use { cursor ->
        if (cursor.moveToFirst()) {
            val byteArray: ByteArray = cursor.getBlob(0) ?: return null
            // The first decode only writes the image bounds into bitmapOptions and returns no
            // bitmap; those bounds set inSampleSize for the second, real decode.
            val bitmapOptions: BitmapFactory.Options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, bitmapOptions).let {
                bitmapOptions.apply {
                    inSampleSize = ImgUtil.calculateInSampleSize(this, width, height)
                    inJustDecodeBounds = false
                }
                return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, bitmapOptions)
            }
        } else {
            return null
        }
    }
}

internal fun Uri.getDimensionsFromUri(): Size {
    val bmOptions = BitmapFactory.Options()
    bmOptions.inJustDecodeBounds = true
    // Reset to 0 so that a null descriptor or a caught decode error gives Size(0, 0);
    // BitmapFactory itself sets -1 when it cannot decode the data.
    bmOptions.outWidth = 0
    bmOptions.outHeight = 0
    AssetHandler.openFileDescriptor(this)?.use {
        try {
            BitmapFactory.decodeFileDescriptor(
                it.fileDescriptor,
                null,
                bmOptions
            )
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }
    return  Size(bmOptions.outWidth, bmOptions.outHeight)
}

internal fun Uri.isVideo() = MimeType.isVideoType(this.getMimeType())

/**
 * Standard way of getting the target file size.
 *
 * @return The length of data of the [contentResolver] for the file or
 *         -1 when unable to resolve the result's [Uri].
 */
internal fun Uri.targetFileSize(contentResolver: ContentResolver): Long {
    val length = try {
        contentResolver.openAssetFileDescriptor(this, AssetHandler.FILE_READ_ONLY_MODE)?.use {
            it.length
        } ?: -1L
    } catch (ignored: FileNotFoundException) {
        // A missing file is treated as an invalid size.
        -1L
    }
    // A null descriptor, a missing file, an unknown length of -1 or an empty file all return -1
    // before the scheme is checked.
    return if (length <= 0) {
        Timber.w("URI '$this' pointed to an empty or invalid file")
        -1L
    } else if (scheme == ContentResolver.SCHEME_CONTENT) {
        // Content Uris return the provider's SIZE column, not the descriptor length. A null cursor
        // or a missing column gives -1, and so does an empty cursor, because getLong then throws
        // and runCatching catches it.
        val cursor = contentResolver.query(
            this,
            arrayOf(OpenableColumns.SIZE),
            null,
            null,
            null
        )
        cursor?.use {
            val columnSize = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (columnSize == -1) return -1L

            cursor.moveToFirst()
            runCatching {
                cursor.getLong(columnSize)
            }.onFailure {
                Timber.w(it, "ContentResolver returned an unreadable size column; using default")
            }.getOrDefault(-1L)
        } ?: -1L
    } else if (scheme == ContentResolver.SCHEME_FILE && length >= 0) {
        // For example, a 2048-byte file Uri returns 2048; schemes other than content and file
        // return -1.
        length
    } else {
        -1L
    }
}
