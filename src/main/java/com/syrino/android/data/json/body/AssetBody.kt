package com.syrino.android.data.json.body

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayOutputStream

/**
 * An image sent inline with an asset upload: its file name and the bitmap as base64 JPEG. The
 * bitmap itself is a plain constructor parameter and is not serialized.
 */
class AssetBody(
    @SerializedName("filename") var fileName: String,
    bitmap: Bitmap,
)
{
    @SerializedName("data")
    var data: String = encode(bitmap)

    private companion object
    {
        const val JPEG_QUALITY = 90

        fun encode(bitmap: Bitmap): String
        {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes)
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        }
    }
}
