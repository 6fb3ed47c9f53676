/*
 * Describes an upload record as Gson reads it, with camelCase keys: id, user id, status, file name
 * and the created and updated timestamps.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class KalturaUploadData : JsonData() {
    @JvmField
    @SerializedName("id")
    var id: String = ""

    @JvmField
    @SerializedName("userId")
    var userId: String = ""

    @JvmField
    @SerializedName("status")
    var status: String = ""

    @JvmField
    @SerializedName("fileName")
    var fileName: String = ""

    @JvmField
    @SerializedName("createdAt")
    var createdAt: String = ""

    @JvmField
    @SerializedName("updatedAt")
    var updatedAt: String = ""

    private val isEmpty = DEFAULT_STRING.isBlank()
    /**
     * Only a blank id marks it empty.
     */
    override fun isEmpty(): Boolean = id.isBlank()
}
