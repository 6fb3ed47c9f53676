package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Where the realtime (Pusher protocol) connection goes. With no [host] the client uses the
 * standard Pusher service in [cluster]; with a host it talks to a self-hosted server.
 */
class PusherConfigData : JsonData() {
    @SerializedName("key")
    var key: String = ""

    @SerializedName("cluster")
    var cluster: String? = null

    @SerializedName("host")
    var host: String? = null

    @SerializedName("ws_port")
    var wsPort: Int? = null

    @SerializedName("wss_port")
    var wssPort: Int? = null

    @SerializedName("activity_timeout")
    var activityTimeout: Long? = null

    @SerializedName("pong_timeout")
    var pongTimeout: Long? = null

    @SerializedName("force_tls")
    var forceTls: Boolean? = null

    val isSelfHosted: Boolean
        get() = !host.isNullOrBlank()

    override fun isEmpty(): Boolean = key.isEmpty() && host.isNullOrBlank()
}
