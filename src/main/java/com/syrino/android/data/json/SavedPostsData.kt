package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The current user's saved posts, as the server answers a save or unsave: the ids of all saved
 * posts.
 */
class SavedPostsData : JsonData()
{
    @JvmField @SerializedName("saved_post_ids") var savedPostIds: List<Long> = emptyList()

    override fun isEmpty(): Boolean = savedPostIds.isEmpty()
}
