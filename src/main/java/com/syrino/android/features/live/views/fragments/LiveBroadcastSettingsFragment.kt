/*
 * Shows a settings popup for a live broadcast and writes each change straight onto that broadcast
 * object. The object is taken lazily from the fragment on first use. `create` stores the broadcast
 * in the fragment's arguments under "live_broadcast". `onSetupComponents` then builds a camera
 * dropdown, shown only when there is a choice of camera, followed by three switches. The dropdown
 * and each switch start from the broadcast's current values.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import app.live.callbacks.LiveBroadcastSettingsConsumer
import app.support.lambdas.ViewBindingSupplier
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel

/**
 * The livestream's media settings: the camera, mirroring, voice focus and background blur. Each
 * change is written to the broadcast, which tells the livestream screen.
 */
@Suppress("UNCHECKED_CAST")
class LiveBroadcastSettingsFragment : BaseSettingsFragment<LiveBroadcastSettingsFragment>()
{
    /**
     * The broadcast whose settings are changed; an empty one when the argument is missing.
     */
    val settings: LiveBroadcast by lazy(ViewBindingSupplier(this, 2) as () -> LiveBroadcast)

    override fun isPopupNavigation() = true

    override fun onSetupComponents()
    {
        // The base settings setup runs first; this screen's title and rows come after it.
        super.onSetupComponents()
        setTitle(R.string.live_settings_title)

        // Only the cameras the device has are offered, and only when there is a choice.
        if (settings.availableCameras.size > 1)
        {
            // The dropdown's entries and starting selection are both read from the broadcast, so
            // it opens on the camera in use.
            val cameraDropdown = DropdownComponent(DropdownModel<MediaDevice>().apply {
                style = DropdownStyle.LIVE_BROADCAST
                entries.addAll(settings.availableCameras)
                selectedItem = settings.selectedCamera
                // A pick updates the dropdown's own selection and the broadcast's camera together.
                // For example, with cameras A, B and C, choosing B marks B in the list and sets
                // `selectedCamera` to B.
                setOnSelectedItemListener { device ->
                    selectedItem = device
                    settings.selectedCamera = device
                }
            })
            // Each camera is rendered by its label text.
            cameraDropdown.setCustomDataRenderer { device -> device.label }
            addBodyComponent(cameraDropdown)
        }

        // The empty string gives the switch no subtitle. The switch starts from the broadcast's
        // current value. The consumer built with this fragment and 2 is handed to the switch as
        // its toggle handler.
        addLabeledSwitch(
            resolveString(R.string.settings_mirror_my_video),
            "",
            settings.isCameraMirrored,
            LiveBroadcastSettingsConsumer(this, 2) as MNBiConsumer<SettingsSwitchModel, Boolean>
        )
        // Same pattern as the row above, with the consumer built with 0.
        addLabeledSwitch(
            resolveString(R.string.voice_isolation),
            "",
            settings.isVoiceFocusEnabled,
            LiveBroadcastSettingsConsumer(this, 0) as MNBiConsumer<SettingsSwitchModel, Boolean>
        )
        // Same pattern again, with the consumer built with 1.
        addLabeledSwitch(
            resolveString(R.string.blur_background),
            "",
            settings.isBackgroundBlurEnabled,
            LiveBroadcastSettingsConsumer(this, 1) as MNBiConsumer<SettingsSwitchModel, Boolean>
        )
    }

    companion object
    {
        // `@JvmStatic` lets Java code call `create` as a plain static method.
        @JvmStatic
        fun create(broadcast: LiveBroadcast): LiveBroadcastSettingsFragment
        {
            return LiveBroadcastSettingsFragment().apply {
                // Any arguments bundle already present is reused rather than replaced. The
                // broadcast is added to it as a Serializable under "live_broadcast".
                arguments = (arguments ?: Bundle()).apply {
                    putSerializable("live_broadcast", broadcast)
                }
            }
        }
    }
}
