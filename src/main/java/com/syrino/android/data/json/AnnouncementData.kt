package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An announcement a host sent to the network: its text, an optional post and an optional link. */
class AnnouncementData : JsonData() {
    @SerializedName("id")
    var id: Long = DEFAULT_LONG

    @SerializedName("text")
    var text: String = ""

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("creator")
    var creator: PersonThinData = PersonThinData()

    @SerializedName("post")
    var postData: PostData = PostData()

    @SerializedName("external_link")
    var externalLink: String? = null

    /** The avatar of the member who sent the announcement. */
    val senderAvatarUrl: String
        get() = creator.avatarUrl

    override fun isEmpty(): Boolean = id == DEFAULT_LONG
}
