package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The current user's answer to one poll (or quiz question), keyed by the poll's post id.
 */
class UserPollData : JsonData()
{
    @JvmField @SerializedName("post_id")     var postId: Long = DEFAULT_LONG
    @JvmField @SerializedName("choice_id")   var choiceId: String = ""
    @JvmField @SerializedName("value")       var value: Double = 0.0

    override fun isEmpty(): Boolean = choiceId.isEmpty()

    companion object
    {
        @JvmStatic
        fun fromAnswerData(postId: Long, answer: AnswerData): UserPollData =
            UserPollData().apply {
                this.postId = postId
                choiceId = answer.choiceId
                value = answer.value
            }
    }
}
