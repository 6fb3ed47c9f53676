/*
 * Wraps one event under the JSON key "event" to form the request body.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName

data class LivestreamLogBody(
    @SerializedName("event")
    val event: BaseLivestreamLogBody)
