/*
 * Bridges a web page's request for microphone or camera access to the device's runtime
 * permissions. onPermissionRequest maps each requested web resource to a device permission and
 * asks DevicePermissionHandler only for those not yet held. Its result callback goes to
 * onPermissionResult, which grants or denies the whole page request at once.
 */
package com.syrino.android.features.webui

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import com.syrino.android.presenters.permission.DevicePermissionHandler

open class MNWebChromeClient : WebChromeClient() {
    override fun onPermissionRequest(request: PermissionRequest?) {
        // Holds only the device permissions that are still missing, so the handler is never asked
        // for ones already held.
        val resources = arrayListOf<DevicePermissionHandler.Permission>()
        request?.also {
            request.resources.forEach {
                // Resources other than audio and video capture add nothing here, but they are
                // still granted with the rest if the result is granted.
                when {
                    it == PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                        val permission = DevicePermissionHandler.Permission.RECORD_AUDIO
                        if (!DevicePermissionHandler.hasPermission(permission)) {
                            resources.add(permission)
                        }
                    }
                    it == PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                        val permission = DevicePermissionHandler.Permission.CAMERA
                        if (!DevicePermissionHandler.hasPermission(permission)) {
                            resources.add(permission)
                        }
                    }
                }
            }
            DevicePermissionHandler.handlePermission(
                { granted -> onPermissionResult(request, granted) },
                *resources.toTypedArray()
            )
        }
    }

    companion object {
        /**
         * Answers the page's request once the device permissions are settled: the requested
         * resources are granted only when the device permissions were.
         */
        @JvmStatic
        fun onPermissionResult(request: PermissionRequest, granted: Boolean) {
            if (granted) {
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }
    }
}
