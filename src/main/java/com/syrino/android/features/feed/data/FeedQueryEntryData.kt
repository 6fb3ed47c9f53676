/*
 * Holds one feed query entry mapped from JSON by the Gson field names, with an id, a name and an
 * optional pagination strategy. The entry counts as empty when its id is blank, and the companion
 * maps content types to filter ids.
 */
package com.syrino.android.features.feed.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.ContentType
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.feed.constants.FeedPaginationStrategy

class FeedQueryEntryData : JsonData()
{
    @JvmField
    @SerializedName("pagination")
    var pagination: FeedPaginationStrategy? = null

    @JvmField
    @SerializedName("id")
    var id: String = ""

    @JvmField
    @SerializedName("name")
    var name: String = ""

    /**
     * Field-by-field copy; the pagination value is assigned as the same reference.
     */
    fun copy(): FeedQueryEntryData
    {
        val other = FeedQueryEntryData()
        other.id = id
        other.name = name
        other.pagination = pagination
        return other
    }

    override fun isEmpty() = id.isBlank()

    companion object
    {
        private const val ARTICLES_ID = "articles"
        private const val EVENTS_ID = "events"
        private const val POSTS_ID = "posts"
        private const val POLLS_ID = "polls_and_questions"

        private val DEEP_LINK_MAP = hashMapOf(
            ContentType.ARTICLES to ARTICLES_ID,
            ContentType.EVENTS to EVENTS_ID,
            ContentType.POSTS to POSTS_ID,
            ContentType.POLLS to POLLS_ID
        )

        // Returns null for any content type that is not in the map.
        @JvmStatic
        fun getFilterIdFromContentType(contentType: ContentType) = DEEP_LINK_MAP[contentType]
    }
}
