/*
 * Holds the camera list, selected camera and the mirror, blur and voice-isolation flags for the
 * media setup panel, and reports changes through optional handlers. The panel writes these values
 * from its controls. The flag setters notify only on a real change, while the camera setter
 * notifies on every non-null assignment.
 */
package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class LiveBroadcastMediaSetupModel : BaseComponentModel<LiveBroadcastMediaSetupModel>() {

    var onCameraSelectedHandler: MNConsumer<MediaDevice>? = null
    var onCameraMirrorChangedHandler: MNConsumer<Boolean>? = null
    var onBlurBackgroundChangedHandler: MNConsumer<Boolean>? = null
    var onVoiceIsolationChangedHandler: MNConsumer<Boolean>? = null

    var availableCameras: List<MediaDevice> = emptyList()

    /**
     * The initializer runs while availableCameras is still empty, so this starts as null, and a
     * property initializer does not call the setter.
     */
    var selectedCamera: MediaDevice? = availableCameras.firstOrNull()
        set(value) {
            field = value

            // Fires for every non-null assignment, even the same device again; assigning null
            // updates the field without notifying.
            value?.let { onCameraSelectedHandler?.accept(it) }
        }

    var isCameraMirrored = false
        set(value) {
            // The handler runs only on a real change: setting true twice notifies once.
            if (field != value) {
                field = value
                onCameraMirrorChangedHandler?.accept(value)
            }
        }

    var isBlurBackground = false
        set(value) {
            if (field != value) {
                field = value
                onBlurBackgroundChangedHandler?.accept(value)

            }
        }

    var isVoiceIsolation = false
        set(value) {
            if (field != value) {
                field = value
                onVoiceIsolationChangedHandler?.accept(value)
            }
        }

    /**
     * Asked again on every read, so a permission granted while the panel is open is seen at the
     * next check.
     */
    val hasAudioPermission: Boolean
        get() = DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.RECORD_AUDIO)
}
