/*
 * Common contract for local and remote file descriptions. The raw mime string is parsed into an
 * OkHttp MediaType, and the normalized "type/subtype" form is matched against the app's supported
 * image and video lists.
 */
package com.syrino.android.features.media.data

import com.syrino.android.app.managers.AppConfig

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

import org.apache.commons.lang3.ArrayUtils

interface FileInfo {
    var mimeType: String?

    val mediaType: MediaType?
        get() = mimeType?.let { it.toMediaTypeOrNull() }

    /**
     * Drops parameters, for example "image/png; q=1" gives "image/png"; gives "" when the mime
     * type is missing or fails to parse.
     */
    val fullMediaType: String
        get() = mediaType?.let { "${it.type}/${it.subtype}" } ?: ""

    fun isEmpty(): Boolean

    /**
     * Exact string match against the configured list, so an unparseable type never matches.
     */
    fun isImage() = ArrayUtils.contains(AppConfig.getSupportedImageTypes(), fullMediaType)

    fun isVideo() = ArrayUtils.contains(AppConfig.getSupportedVideoTypes(), fullMediaType)

    companion object {
        // Shared placeholder that always reports empty and has no mime type.
        val empty = object : FileInfo {
            override var mimeType: String? = null

            override fun isEmpty() = true
        }
    }
}
