/*
 * Shows a camera and microphone check screen before an invitee joins a live broadcast as a
 * speaker. create() packs the broadcast and its callbacks into the argument bundle, and lazy
 * properties read them back on first use. onSetupComponents builds the title, explainer text,
 * media setup composite, camera preview and join button, wiring the composite's handlers to the
 * capture source and preview. Camera frames go from cameraCaptureSource either straight to the
 * preview's render view or through two chained blur processors, and applyBackgroundBlur switches
 * between the two. onDestroy stops capture and releases the render view, both processors and the
 * capture source.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiViewPromotionSetupBody
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

/**
 * The screen is pinned to light contrast mode; the overrides at the end turn off swipe-to-dismiss
 * and mark it as popup navigation.
 */
@LocalContrastMode(AppContrastMode.LIGHT)
class ReadyToGoInviteeFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // Each value is cast to Serializable before it goes into the bundle, so a callback that is
        // not Serializable fails with ClassCastException here, inside create, not later when the
        // fragment is restored.
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { }
        ): ReadyToGoInviteeFragment
        {
            val fragment = ReadyToGoInviteeFragment()
            // A freshly constructed fragment has null arguments, so in practice a new Bundle is
            // filled here.
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                "live_broadcast" to liveBroadcast,
                "dismiss" to onDismiss,
                "success" to onSuccess,
                "error" to onError
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // Values handed over through the fragment arguments in create()
    internal val liveBroadcast: LiveBroadcast
            by lazy { requireArguments().getSerializable("live_broadcast") as LiveBroadcast }

    // requireArguments throws if the fragment was not built through create(), and the key must
    // match the one written there.
    val onDismiss: MNAction
            by lazy { requireArguments().getSerializable("dismiss") as MNAction }

    // The generic type is erased at runtime, so this cast cannot check the element type; a
    // consumer of the wrong type would fail only when it is invoked.
    @Suppress("UNCHECKED_CAST")
    internal val onSuccess: MNConsumer<ChimeMeetingData>
            by lazy { requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData> }

    @Suppress("UNCHECKED_CAST")
    internal val onError: MNConsumer<CommandError>
            by lazy { requireArguments().getSerializable("error") as MNConsumer<CommandError> }

    // Logging is switched off for the capture source, both blur processors and the render view,
    // which all share this logger.
    private val consoleLogger = ConsoleLogger(LogLevel.OFF)

    // The same EGL factory is passed to the capture source, both blur processors and the preview's
    // render view.
    private val eglCoreFactory = DefaultEglCoreFactory()
    // Built with the application context when the fragment is constructed; capture is only started
    // later, in onSetupComponents.
    val cameraCaptureSource =
        DefaultCameraCaptureSource(
            MBApplication.context,
            consoleLogger,
            DefaultSurfaceTextureCaptureSourceFactory(consoleLogger, eglCoreFactory)
        )

    private val blurProcessor = BackgroundBlurVideoFrameProcessor(
        consoleLogger,
        eglCoreFactory,
        MBApplication.context,
        BackgroundBlurConfiguration(12.5f)
    )

    // Second stage of the blur chain, with a near-zero blur strength; when blur is on it sits
    // between blurProcessor and the preview.
    private val secondBlurProcessor = BackgroundBlurVideoFrameProcessor(
        consoleLogger,
        eglCoreFactory,
        MBApplication.context,
        BackgroundBlurConfiguration(0.0000001f)
    )

    // Assigned in onSetupComponents; applyBackgroundBlur, the mirror handler and onDestroy all
    // read it, so they throw UninitializedPropertyAccessException if they run before setup has
    // assigned it.
    lateinit var cameraPreviewComponent: ViewComponent<LiveSpeakerView>

    // Assigned inside the composite's apply block, before the preview is built, because the
    // preview reads its mirroring flag and drives its mic meter.
    lateinit var mediaSetupComponent : LiveBroadcastMediaSetupComposite

    private val goLiveButton = LegacyButtonComponent(LegacyButtonModel())

    // All three possible sinks are detached from the capture source first, so repeated calls never
    // leave duplicate sinks. For example, calling with true twice removes blurProcessor and adds
    // it back once. With true the chain becomes capture, then blurProcessor, then
    // secondBlurProcessor, then preview; with false the capture source feeds the preview directly.
    fun applyBackgroundBlur(enabled: Boolean)
    {
        val mainVideo = (cameraPreviewComponent.wrappedView as LiveSpeakerView).video
        cameraCaptureSource.removeVideoSink(mainVideo)
        cameraCaptureSource.removeVideoSink(blurProcessor)
        cameraCaptureSource.removeVideoSink(secondBlurProcessor)

        if (enabled) {
            cameraCaptureSource.addVideoSink(blurProcessor)
            blurProcessor.addVideoSink(secondBlurProcessor)
            secondBlurProcessor.addVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
        } else {
            cameraCaptureSource.addVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
        }

    }

    // Capture is stopped before the preview sink is detached and released. The processors are
    // freed next, and the capture source is released last.
    override fun onDestroy()
    {
        val mainPreview = (cameraPreviewComponent.wrappedView as LiveSpeakerView).video

        cameraCaptureSource.stop();
        cameraCaptureSource.removeVideoSink(mainPreview)
        mainPreview.release()
        blurProcessor.release()
        secondBlurProcessor.release()
        cameraCaptureSource.release()
        super.onDestroy()
    }

    override fun onSetupComponents()
    {
        // Logs that the setup screen was shown, keyed by the live space id.
        LivestreamDebugLog.toLivestreamDebug(liveBroadcast.liveSpace.id, UiViewPromotionSetupBody())

        TitleComponent(TitleModel().apply {
            setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            setPrimaryLeftAsDismiss { onDismiss.run(); true }
            toggleBottomDivider(false)
            setTitle(R.string.live_go_live)
        }).attachToFragment(this)

        TextComponent(TextModel().apply {
            setText(R.string.live_status_explainer_promotion_camera_setup)
            setStyle(TextStyle.TEXT_STYLE_TITLE_MEDIUM, MNColor.grey_1, semanticColor = MNColor.textPrimaryColor)
        }).apply {
            withHorizontalMarginsRes(R.dimen.spacing_16)
            addBodyComponent(this)
        }

        // Only the first front camera and the first back camera are kept, front first.
        // listOfNotNull drops a missing one, so a device without a front camera yields just the
        // back camera, and a device with neither yields an empty list.
        val cameraDevices = AppUtil.getCameraDevices()

        val frontCamera = cameraDevices.firstOrNull() { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA }
        val backCamera = cameraDevices.firstOrNull() { it.type == MediaDeviceType.VIDEO_BACK_CAMERA }

        val preferredCameraList = listOfNotNull(frontCamera, backCamera)

        LiveBroadcastMediaSetupComposite(LiveBroadcastMediaSetupModel().apply {
            setThemeContext(liveBroadcast.parentSpace)
            availableCameras = preferredCameraList
            selectedCamera = preferredCameraList.frontOrAny()
            // The default depends on the selected camera type: true for a front camera, false for
            // a back camera, and false when nothing is selected. Both branches read
            // liveFrontCameraMirroringEnabledKey.
            isCameraMirrored = when ( selectedCamera?.type ) {
                MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, false)
                else -> false
            }
            isVoiceIsolation = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, true)
            isBlurBackground = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false)
            // Picking another camera swaps the device on the running capture source, so the
            // preview follows without being rebuilt.
            onCameraSelectedHandler = MNConsumer HANDLER@{
                cameraCaptureSource.device = it
            }

            // A mirroring change only updates the preview here; unlike voice isolation below, it
            // is not written to preferences.
            onCameraMirrorChangedHandler = MNConsumer HANDLER@{
                (cameraPreviewComponent.wrappedView as LiveSpeakerView).video.mirror = it
            }

            // Rewires the sink chain right away; the new blur choice is not stored here.
            onBlurBackgroundChangedHandler = MNConsumer HANDLER@{
                applyBackgroundBlur(it)
            }

            onVoiceIsolationChangedHandler = MNConsumer HANDLER@{
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, it)
            }
        }).apply {
            // The mic meter starts enabled unless the stored microphone preview preference is
            // false.
            enableMicMeter(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey, true))
            withTopMarginRes(R.dimen.spacing_8)
            withHorizontalMarginsRes(R.dimen.spacing_16)
            addBodyComponent(this)
            mediaSetupComponent = this
        }

        // Built after the composite because it reads model.isCameraMirrored and calls
        // mediaSetupComponent.enableMicMeter.
        LiveSpeakerView(requireContext()).apply {
            val width = resolveDimen(R.dimen.live_preview_size)
            isLocalPreviewMode = true
            onMicrophoneEnabledOrDisabled = MNConsumer {
                mediaSetupComponent.enableMicMeter(it)
            }

            // The render view is initialised with the shared EGL factory before it is added as a
            // sink. The device is set before start(), so capture begins on the preferred camera.
            val videoView = DefaultVideoRenderView(requireContext()).apply {
                logger = consoleLogger
                init(eglCoreFactory)
                cameraCaptureSource.addVideoSink(this)
                cameraCaptureSource.device = preferredCameraList.frontOrAny()
                mirror = mediaSetupComponent.model.isCameraMirrored
                cameraCaptureSource.start()
            }

            initialize(videoView, width = width)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundColor(MNColor.black.ifDarkLight(MNColor.semantic_placeholder))

            ViewComponent(this).apply {
                // The mask is shown when the camera preview preference is off, which hides the
                // live frames behind it.
                wrappedView.videoMask.visible(!SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true))
                withHorizontalMarginsRes(R.dimen.spacing_16)
                withBottomMarginRes(R.dimen.spacing_md)
                addHeaderComponent(this)

                // this@apply is the ViewComponent, which applyBackgroundBlur, the mirror handler
                // and onDestroy later unwrap.
                cameraPreviewComponent = this@apply
            }
        }

        // At this point the capture source feeds the preview directly. applyBackgroundBlur removes
        // that sink first, then applies the stored blur choice without doubling the preview sink.
        applyBackgroundBlur(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false))

        addFooterComponent(
            DividerComponent.separator(
                R.dimen.spacing_1,
                MNColor.grey_7.ifDarkLight(MNColor.borderColor)
            )
        )

        goLiveButton.apply {
            model.apply {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setTitle(R.string.live_status_button_title_camera_setup_join)
                // Joining hands over this fragment together with the onSuccess and onError
                // callbacks taken from the arguments.
                setOnClickHandler { liveBroadcast.joinAsSpeaker(this@ReadyToGoInviteeFragment, onSuccess, onError) }
            }
            style = ButtonStyle.LIVE_BUTTON
            withTopMarginRes(R.dimen.spacing_40)
            withHorizontalMarginsRes(R.dimen.spacing_16)
            withBottomMarginRes(R.dimen.spacing_32)

            addFooterComponent(this)
        }
    }

    // Swipe-to-dismiss is always off, and any value assigned to it is ignored.
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) {}

    override fun isPopupNavigation(): Boolean =
        true
}
