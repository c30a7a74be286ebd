/*
 * Picks the first front camera in the list, otherwise the first device, or null when the list is
 * empty.
 */
package com.syrino.android.extensions

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType

fun List<MediaDevice>.frontOrAny(): MediaDevice? = firstOrNull {
    it.type == MediaDeviceType.VIDEO_FRONT_CAMERA
} ?: firstOrNull()
