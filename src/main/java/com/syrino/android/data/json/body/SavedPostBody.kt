/*
 * Request body naming a post by id for a saved-post call.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class SavedPostBody(
    @SerializedName("post_id") var postId: Long)
