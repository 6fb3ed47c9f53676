/*
 * Describes a remote file by its source URL, optional mime type and optional input type. It counts
 * as empty whenever the URL is blank. Instances are normally built through create, which fills the
 * three fields and logs the URL.
 */
package com.syrino.android.features.media.data

import com.syrino.android.extensions.empty

import timber.log.Timber

class ExternalFileInfo : FileInfo {
    override var mimeType: String? = null

    var sourceUrl = String.empty()

    var inputType: String? = null

    /**
     * Whitespace-only URLs count as empty too, whatever the mime type.
     */
    override fun isEmpty() = sourceUrl.isBlank()

    override fun toString() = """ExternalFileInfo{ 
            mimeType=$mimeType,
            sourceUrl=$sourceUrl,
            inputType=$inputType,'}
        """.trimIndent()

    companion object {
        // inputType defaults to null when the caller has none.
        fun create(
            mimeType: String?,
            sourceUrl: String,
            inputType: String? = null
        ): ExternalFileInfo {
            val info = ExternalFileInfo()
            info.mimeType = mimeType
            info.sourceUrl = sourceUrl
            info.inputType = inputType

            Timber.d("Creating ExternalFileInfo for '$sourceUrl'")
            return info
        }
    }
}
