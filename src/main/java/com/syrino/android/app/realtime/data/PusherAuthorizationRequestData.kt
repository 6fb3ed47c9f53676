/*
 * Request body naming the channels to authorize and the socket id, serialized by Gson under
 * snake_case keys.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName

data class PusherAuthorizationRequestData(
    @SerializedName("channel_names")
    val channelNames: List<String>,
    @SerializedName("socket_id")
    val socketId: String
)
