package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One in-app notification: who did what and when; opening it follows its link.
 */
data class NotificationData(
    @SerializedName("id")         val id: Long = JsonData.DEFAULT_LONG,
    @SerializedName("link")       val link: String = "",
    @SerializedName("read")       val isRead: Boolean = false,
    @SerializedName("actor")      val actor: PersonThinData? = null,
    @SerializedName("text")       val text: String = "",
    @SerializedName("created_at") val createdAt: String = ""
)
