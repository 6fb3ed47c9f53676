/*
 * Holds an introduction text with its id and timestamps, either parsed by Gson or copied out of a
 * PostData by fromPost.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class IntroductionData : JsonData() {
    @SerializedName("id")
    var id: Long = DEFAULT_LONG

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("updated_at")
    var updatedAt: String = ""

    @SerializedName("last_edited_at")
    var lastEditedAt: String = ""

    @SerializedName("last_activity_at")
    var lastActivityAt: String = ""

    @SerializedName("text")
    var text: String = ""

    /**
     * A negative id, such as the default -1, marks it empty.
     */
    override fun isEmpty(): Boolean {
        return id < 0L
    }

    companion object {
        /**
         * Copies only the id, the four timestamps and the text; all other post fields are left
         * out, and thickness keeps its TINY default.
         */
        fun fromPost(post: PostData): IntroductionData {
            return IntroductionData().apply {
                id                  = post.id
                createdAt           = post.createdAt
                updatedAt           = post.updatedAt
                lastEditedAt        = post.lastEditedAt
                lastActivityAt      = post.lastActivityAt
                text                = post.text
            }
        }
    }
}
