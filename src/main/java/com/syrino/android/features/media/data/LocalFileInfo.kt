/*
 * Describes a file on the device by mime type, display name and optional content URI, and supports
 * parceling and conversion to AssetData. fromUri builds an instance by querying the content
 * resolver for display name and mime type. It forces the type for .heic and .m4a names, falls back
 * to the URI's own mime type, and returns null when no parseable type results. Image aspect ratio
 * is derived from the dimensions read through the URI.
 */
package com.syrino.android.features.media.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Size
import android.webkit.MimeTypeMap

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.getDimensionsFromUri
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getMimeType
import com.syrino.android.extensions.isNull
import com.syrino.android.presenters.utils.MathUtil

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import okhttp3.MediaType.Companion.toMediaTypeOrNull

import timber.log.Timber

class LocalFileInfo(
    override var mimeType: String?,
    var filename: String,
    var uri: Uri? = null
) : FileInfo, Parcelable {

    /**
     * Returns -1 for non-image files and null when the image dimensions can't be read.
     */
    fun getImageAspectRatio(): Float? {
        if (!isImage()) return -1f

        val size: Size? = if (!isImage()) Size(0, 0) else uri?.getDimensionsFromUri()

        // The ratio comes from MathUtil using the width and height read through the URI; a null
        // size yields null.
        return size?.let { MathUtil.getRatioFromHeight(it.width, it.height) }
    }

    /**
     * mediaType is null when mimeType is absent or can't be parsed, which makes the file empty.
     */
    override fun isEmpty() = mediaType.isNull() || filename.isNull()

    override fun describeContents() = 0

    /**
     * The write order of mimeType, filename and uri must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mimeType)
        dest.writeString(filename)
        dest.writeParcelable(uri, flags)
    }

    /**
     * Only the filename is copied; the mime type and URI are not set on the asset.
     */
    fun toAssetData(): AssetData {
        val asset = AssetData()
        asset.name = filename

        return asset
    }

    override fun toString() = """LocalFileInfo{ 
            mMimeType=$mimeType,
            mFilename='$filename',
            mUri=${uri}'}
        """.trimIndent()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalFileInfo> = object : Parcelable.Creator<LocalFileInfo> {
            override fun createFromParcel(source: Parcel): LocalFileInfo {
                return LocalFileInfo(
                    source.readString(), source.readString()!!,
                    source.readParcelable(LocalFileInfo::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<LocalFileInfo?> {
                return arrayOfNulls(size)
            }
        }

        // The result has no URI, so it can't supply image dimensions.
        fun fromAsset(asset: AssetData) = create(asset.mimeType, asset.name)

        fun create(mimeType: String?, filename: String, uri: Uri? = null) =
            LocalFileInfo(mimeType, filename, uri)

        @JvmStatic
        fun fromUri(fileUri: Uri): LocalFileInfo? {
            Timber.d("Creating LocalFileInfo for '$fileUri'")
            var displayName = String.empty()
            var mimeType = String.empty()

            // Asks only for the display name and mime type columns; the query may return null,
            // which skips straight to the fallback.
            var cursor = MBApplication.context.contentResolver.query(
                fileUri,
                arrayOf(OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE),
                null, null, null
            )

            // Load the display name from the cursor
            if (cursor != null) {
                val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val mimeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                // Only the first row is read; an empty cursor leaves both values blank.
                if (cursor.moveToFirst()) {
                    displayName = cursor.getString(nameIndex)

                    // HEIC and m4a files get their mime type from the extension
                    if (MimeTypeMap.getFileExtensionFromUrl(displayName).let { it.isNotBlank() && "heic".equals(it, ignoreCase = true) }) {
                        mimeType = "image/heic"
                    } else if (MimeTypeMap.getFileExtensionFromUrl(displayName)
                            .let { it.isNotBlank() && "m4a".equals(it, ignoreCase = true) }
                    ) {
                        mimeType = "audio/x-m4a"
                    } else if (mimeIndex >= 0) {
                        mimeType = cursor.getString(mimeIndex)
                    }
                }
                // Closed on every non-null path before the cursor's values are used further down.
                cursor.close()
            }

            // Determine the mime type of the uri
            if (mimeType.isBlank()) {
                // Derived from the URI itself when the resolver gave nothing usable; still blank
                // means the file can't be described.
                mimeType = fileUri.getMimeType()
                if (mimeType.isBlank()) {
                    Timber.d("No mime type found for file")
                    return null
                }
            }

            //Workaround for m4a files
            if (displayName.isNotBlank()) {
                val extension = MimeTypeMap.getFileExtensionFromUrl(displayName)
                if (extension.isNotBlank() && "m4a".equals(extension, true)) {
                    mimeType = "audio/x-m4a"
                }
            }

            // Malformed strings such as "unknown" give null here, which makes fromUri return null
            // below.
            val mType = mimeType.toMediaTypeOrNull()
            if (mType != null) {
                // Build a "name" with the filename and its extension
                var name = displayName

                // With no display name, the extension comes from the subtype, for example
                // "video/mp4" gives "file.mp4".
                if (name.isBlank()) {
                    name = "file." + mType.subtype
                }

                val info = LocalFileInfo.create(mimeType, name, fileUri)
                Timber.d("Got local file info from URI '$fileUri' : $info")
                return info
            }

            Timber.d("Couldn't parse '$mimeType' into a valid MediaType")
            return null
        }
    }
}
