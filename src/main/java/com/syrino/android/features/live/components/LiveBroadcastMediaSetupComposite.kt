/*
 * Builds the media settings panel shown before a live broadcast and binds each control to
 * LiveBroadcastMediaSetupModel. onSetupComponents adds, in order, a camera dropdown, mirror and
 * blur checkboxes, a microphone heading, a status row with a level bar, and a voice-isolation
 * checkbox. Each control writes into the model, whose setters pass changes on to the model's
 * handlers. The microphone meter is started on attach only when audio permission is granted and
 * the stored preview preference allows it. It is stopped on detach under the same permission
 * check.
 */
package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class LiveBroadcastMediaSetupComposite(
    model: LiveBroadcastMediaSetupModel
) : BaseCompositeComponent<LiveBroadcastMediaSetupComposite, LiveBroadcastMediaSetupModel>(model) {

    /**
     * Public, unlike the other two checkboxes; onSetupComponents seeds it from the model and wires
     * its listener.
     */
    val cameraMirrorCheckBox = CheckBoxComponent(
            CheckBoxModel()
                .setText(R.string.settings_mirror_my_video)
                .setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
    )

    private val blurBackgroundCheckBox = CheckBoxComponent(
        CheckBoxModel()
            .setText(R.string.blur_background)
            .setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
            .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
    )

    private val voiceIsolationCheckBox = CheckBoxComponent(
        CheckBoxModel()
            .setText(R.string.voice_isolation)
            .setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
            .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
    )

    /**
     * The meter's callback forwards its Boolean to enableMicMeter, which keeps the level bar in
     * step with the meter.
     */
    private val microphoneMeter = MicrophoneMeter.create {
        val isEnabled = it
        enableMicMeter(isEnabled)
    }

    val statusText: TextComponent = TextComponent.create(R.string.status, TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM)
    /**
     * Level bar for the microphone row; its colors switch with the dark or light theme.
     */
    val micIndicator: ProgressBarComponent = ProgressBarComponent(
        ProgressBarModel().apply {
            progressColor = ifDarkLight(MNColor.color_5, MNColor.iconSuccessColor)
            backgroundColor = ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
        }
    )

    /**
     * Built as a property, so the same row instance is the one added in onSetupComponents and the
     * one whose bar enableMicMeter updates.
     */
    val meterRow = HorizontalSplitContainerComponent(
        HorizontalSplitContainerModel().apply { setColumnWidth(310) }
    ).apply {
        setLeftComponent(statusText)
        setRightComponent(micIndicator)
        setVerticalAlignment(1)
        setLeftComponent(statusText)
        withTopMarginRes(R.dimen.spacing_7)
        withRightMarginRes(R.dimen.spacing_8)
    }

    /**
     * The bar only ever shows a fixed 10 while the meter is on and 0 while it is off; this method
     * sets no other progress value.
     */
    fun enableMicMeter(isEnabled: Boolean) {
        if (isEnabled) {
            microphoneMeter.start()
            micIndicator.model.currentProgress = 10
        } else {
            micIndicator.model.currentProgress = 0
            microphoneMeter.stop()
        }
    }

    fun isMicMeterActive(): Boolean {
        return microphoneMeter.isMicrophoneLive
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // The preference defaults to true when no value is stored, so the preview runs unless it
        // was turned off.
        if (model.hasAudioPermission && SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey, true)) {
            microphoneMeter.start { isEnabled -> enableMicMeter(isEnabled) }
        }
    }

    override fun onComponentViewDetached() {
        // Uses the same permission check as the start in onComponentViewAttached, so stop is only
        // called when a start could have happened.
        if (model.hasAudioPermission) {
            microphoneMeter.stop()
        }
        super.onComponentViewDetached()
    }

    override fun onSetupComponents() {
        // Device selection
        val cameraDropdownModel = DropdownModel<MediaDevice>().apply {
            style = DropdownStyle.LIVE_BROADCAST
            // Entries are copied from the model at setup, so cameras added to availableCameras
            // later do not appear in the list.
            entries.addAll(model.availableCameras)
            selectedItem = model.selectedCamera
            // Updates the dropdown's own selection and then the model, whose setter passes the
            // device to onCameraSelectedHandler.
            setOnSelectedItemListener { device ->
                selectedItem = device
                model.selectedCamera = device
            }
        }
        val cameraDropdown = DropdownComponent(cameraDropdownModel)
        // Each device is shown by its label in the dropdown.
        cameraDropdown.setCustomDataRenderer { device -> device.label }
        addComponent(cameraDropdown)

        // Mirror Local Video
        val mirrorSetupModel = model
        val mirrorModel = cameraMirrorCheckBox.model
        mirrorModel.setThemeContext(mirrorSetupModel.themeContext)
        // Seeds the checkbox from the model; the model's setter fires its handler only when a
        // value changes, so this does not report a change.
        mirrorModel.toggleChecked(mirrorSetupModel.isCameraMirrored)
        mirrorModel.setOnCheckChangedListener { checkBox ->
            // Called before the box flips, so the new state is the opposite of the current one.
            mirrorSetupModel.isCameraMirrored = !checkBox.isChecked
            true
        }
        addComponent(cameraMirrorCheckBox)

        // Blur Background
        val blurSetupModel = model
        val blurModel = blurBackgroundCheckBox.model
        blurModel.setThemeContext(blurSetupModel.themeContext)
        blurModel.toggleChecked(blurSetupModel.isBlurBackground)
        // Same pattern as the mirror box: the stored value becomes the inverse of the state before
        // the flip.
        blurModel.setOnCheckChangedListener { checkBox ->
            // Called before the box flips, so the new state is the opposite of the current one.
            blurSetupModel.isBlurBackground = !checkBox.isChecked
            true
        }
        addComponent(blurBackgroundCheckBox)

        // microphone settings
        val microphoneTitle = TextComponent(
            TextModel().apply {
                setText(R.string.live_broadcast_setup_microphone_setup)
                setStyle(
                    TextStyle.TEXT_STYLE_TITLE_MEDIUM,
                    MNColor.grey_1,
                    semanticColor = MNColor.textPrimaryColor
                )
            }
        )
        microphoneTitle.withTopMarginRes(R.dimen.spacing_5)
        addComponent(microphoneTitle)

        // Added right after the microphone heading, so the status label and level bar sit under
        // it.
        addComponent(meterRow)

        // voice isolation
        val voiceSetupModel = model
        val voiceModel = voiceIsolationCheckBox.model
        voiceModel.setThemeContext(voiceSetupModel.themeContext)
        voiceModel.toggleChecked(voiceSetupModel.isVoiceIsolation)
        // The voice-isolation box follows the same seed-then-listen pattern as the mirror and blur
        // boxes.
        voiceModel.setOnCheckChangedListener { checkBox ->
            // Called before the box flips, so the new state is the opposite of the current one.
            voiceSetupModel.isVoiceIsolation = !checkBox.isChecked
            true
        }
        addComponent(voiceIsolationCheckBox)
    }

    override fun onRenderLayout() {

    }

    override fun onPopulateView() {
    }

    companion object
}
