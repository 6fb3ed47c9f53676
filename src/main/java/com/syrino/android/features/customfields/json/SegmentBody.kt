/*
 * Identifies one chosen segment in a request, by id or by title.
 */
package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName

data class SegmentBody(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("title")
    val title: String? = null,
)
