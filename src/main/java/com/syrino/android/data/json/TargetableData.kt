package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.chat.ChatMessageData

/**
 * Data about something (a post, comment, chat message, ...) identified by its targetable type and
 * id; the matching object comes along when the server includes it.
 */
abstract class TargetableData : JsonData()
{
    @JvmField @SerializedName("targetable_id")     var targetableId: Long = DEFAULT_LONG
    @JvmField @SerializedName("targetable_type")   var targetableType: TargetableType = TargetableType.NONE
    @JvmField @SerializedName("post")              var post: PostData? = null
    @JvmField @SerializedName("comment")           var comment: CommentData? = null
    @JvmField @SerializedName("chat")              var chat: ChatMessageData? = null

    // Gson may still store null here (an unknown type name), hence the cast.
    fun getTargetableType(): TargetableType = (targetableType as TargetableType?) ?: TargetableType.NONE

    override fun isEmpty(): Boolean = targetableId == DEFAULT_LONG
}
