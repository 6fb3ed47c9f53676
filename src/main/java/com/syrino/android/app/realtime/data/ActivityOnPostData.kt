/*
 * Gson payload for activity on a post, with each field prefilled so keys absent from the JSON keep
 * their defaults. The -1 numbers act as not-set sentinels rather than real counts or ids.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData

class ActivityOnPostData : JsonData() {

    @SerializedName("space_type")
    var spaceType: SpaceType? = null

    @SerializedName("space_id")
    var spaceId: Long = -1

    @SerializedName("space_tag_ids")
    var spaceTagIds: List<Long> = listOf()

    @SerializedName("post_type")
    var postType: String = ""

    @SerializedName("comment_count")
    var commentCount: Int = -1

    @SerializedName("answer_count")
    var answerCount: Int = -1

    @SerializedName("post_id")
    var postId: Long = -1

    @SerializedName("answerers")
    var answerers: List<PersonThinData> = listOf()

    /**
     * A payload without post_id keeps postId at -1 and so counts as empty; any id of 0 or more
     * counts as present.
     */
    override fun isEmpty(): Boolean {
        return postId <= -1
    }
}
