/*
 * Holds the details for uploading a log: the target URL, key, expiry and content type.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class LogUploadUrlData : JsonData() {
    @SerializedName("url")
    var url: String = ""

    @SerializedName("key")
    var key: String = ""

    @SerializedName("expires_in")
    var expiresIn: Int = DEFAULT_INT

    @SerializedName("content_type")
    var contentType: String = ""

    /**
     * Only an empty url makes it empty; expiresIn stays at -1 when absent.
     */
    override fun isEmpty(): Boolean {
        return url.isEmpty()
    }
}
