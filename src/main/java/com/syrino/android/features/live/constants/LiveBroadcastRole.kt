package com.syrino.android.features.live.constants

import com.google.gson.annotations.SerializedName

/**
 * An attendee's role in a live space, under the server's "attendee_role" / "join_as" names. EMPTY
 * is the local "no role yet" value and is never sent.
 */
enum class LiveBroadcastRole(val serializedName: String) {
    @SerializedName("")
    EMPTY(""),

    @SerializedName("viewer")
    VIEWER("viewer"),

    @SerializedName("speaker")
    SPEAKER("speaker"),

    @SerializedName("invitee")
    INVITEE("invitee"),

    @SerializedName("host")
    HOST("host");

    // Query parameters (the "roles" filter) are written with toString, so they carry the server name.
    override fun toString(): String = serializedName
}
