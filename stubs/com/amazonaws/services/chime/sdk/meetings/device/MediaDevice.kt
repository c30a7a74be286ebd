/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/** An audio or video device the meeting can use, named by [label]. */
data class MediaDevice(
    val label: String,
    val type: MediaDeviceType,
    val id: String? = null,
) {
    companion object {
        /** The device's cameras that face front or back, in the order the camera service lists them. */
        @JvmStatic
        fun listVideoDevices(cameraManager: CameraManager): List<MediaDevice> =
            cameraManager.cameraIdList.mapNotNull { cameraId ->
                when (cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING)) {
                    CameraCharacteristics.LENS_FACING_FRONT -> MediaDevice("Front camera $cameraId", MediaDeviceType.VIDEO_FRONT_CAMERA, cameraId)
                    CameraCharacteristics.LENS_FACING_BACK -> MediaDevice("Back camera $cameraId", MediaDeviceType.VIDEO_BACK_CAMERA, cameraId)
                    else -> null
                }
            }
    }
}
