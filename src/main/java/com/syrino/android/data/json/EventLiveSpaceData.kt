/*
 * Immutable Gson model of an event's live space, with its id, a status string, flags for active,
 * waiting room, transmitting and recording, and timestamps kept as raw strings. Every parameter
 * has a default, so Kotlin adds a no-argument constructor and keys missing from the JSON keep
 * these defaults.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

data class EventLiveSpaceData(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("status") val status: String = "",
    @SerializedName("is_active") val isActive: Boolean = false,
    @SerializedName("is_waiting_room") val isWaitingRoom: Boolean = false,
    @SerializedName("is_transmitting") val isTransmitting: Boolean = false,
    @SerializedName("is_recording") val isRecording: Boolean = false,
    @SerializedName("transmission_started_at") val transmissionStartedAt: String? = null,
    @SerializedName("transmission_stopped_at") val transmissionStoppedAt: String? = null,
    @SerializedName("transmission_expires_at") val transmissionExpiresAt: String? = null,
    @SerializedName("recording_status") val recordingStatus: String? = null,
)
