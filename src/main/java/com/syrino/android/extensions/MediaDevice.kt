/*
 * Prefers the front video camera, falls back to the first device, and returns null for an empty
 * list.
 */
package com.syrino.android.extensions

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType

fun List<MediaDevice>.frontOrAny(): MediaDevice? = firstOrNull { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA } ?: firstOrNull()
