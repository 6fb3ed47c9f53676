/*
 * Carries a feed-update message as Gson reads it: whether new coursework exists, which space and
 * space tags it concerns, the last seen feed ids, and a post's id, creator, filter group, type and
 * status.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.SpaceType

class FeedUpdateData : JsonData() {
    @SerializedName("has_new_coursework")
    var hasNewCoursework: Boolean = false

    @SerializedName("space_type")
    var spaceType: SpaceType? = null

    @SerializedName("space_id")
    var spaceId: Long = DEFAULT_LONG
    
    @SerializedName("space_tag_ids")
    var spaceTagIds: List<Long> = emptyList()
    
    @SerializedName("last_seen_feed_ids")
    var lastSeenFeedIds: List<String> = emptyList()
    
    @SerializedName("post_id")
    var postId: Long = DEFAULT_LONG
    
    @SerializedName("creator_id")
    var creatorId: Long = DEFAULT_LONG
    
    @SerializedName("post_filter_group")
    var postFilterGroup: String = ""
    
    @SerializedName("post_type")
    var postType: String = ""
    
    @SerializedName("status")
    var status: String = ""

    /**
     * The message is empty only when spaceId is at or below -1, as when space_id was absent and
     * the default stayed; 0 counts as non-empty.
     */
    override fun isEmpty(): Boolean {
        return spaceId <= DEFAULT_LONG
    }
}
