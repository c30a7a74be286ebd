/*
 * Builds the pre-broadcast setup screen where a creator edits the stream title, sets camera,
 * microphone and blur options, and picks recording and notification settings before going live.
 * Camera frames come from a Chime DefaultCameraCaptureSource and reach the preview either directly
 * or through two chained background-blur processors; applyBlurBackground rewires that chain.
 * onSetupComponents assigns the lateinit components that applyBlurBackground, onResume and the
 * media handlers later read, so it has to run before any of them. Choices are saved through
 * SharedPrefUtil keys, while the broadcast and the callbacks come serialized in the arguments
 * written by create. onDestroy stops and releases the capture source, the preview render view and
 * both processors.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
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
import app.live.callbacks.ReadyToGoStartConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.SpinnerView
import java.io.Serializable

/**
 * Expects its arguments in the form written by create, because the broadcast and every callback
 * are read lazily from those arguments on first access.
 */
@LocalContrastMode(AppContrastMode.LIGHT)
class ReadyToGoCreatorFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Read on first access. It throws if the "live_broadcast" key is missing or holds another
     * type, so the fragment needs its arguments set before any of these properties is touched.
     */
    val broadcast: LiveBroadcast by lazy { requireArguments().getSerializable("live_broadcast") as LiveBroadcast }
    val onDismiss: MNAction by lazy { requireArguments().getSerializable("dismiss") as MNAction }
    /**
     * The cast is unchecked because the generic type is erased at runtime. A consumer of the wrong
     * type passes here and only fails when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    internal val onSuccess: MNConsumer<ChimeMeetingData> by lazy { requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData> }
    @Suppress("UNCHECKED_CAST")
    internal val onError: MNConsumer<CommandError> by lazy { requireArguments().getSerializable("error") as MNConsumer<CommandError> }

    lateinit var cameraPreviewComponent: ViewComponent<*>
    lateinit var engagementBoostSpinner: ViewComponent<*>
    lateinit var engagementBoostContainer: HorizontalSplitContainerComponent
    lateinit var engagementBoostText: TextComponent
    lateinit var footerSpacer: DividerComponent

    /**
     * Logging is switched off. This one logger is shared by the capture source, the preview render
     * view and both blur processors.
     */
    private val logger = ConsoleLogger(LogLevel.OFF)
    /**
     * One factory is handed to the capture source factory, the preview render view and both blur
     * processors, so all their GL cores come from the same place.
     */
    private val eglCoreFactory = DefaultEglCoreFactory()
    /**
     * Built at construction with the application context, before any view exists. It is started in
     * onSetupComponents and stopped and released in onDestroy.
     */
    val cameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.getContext(),
        logger,
        DefaultSurfaceTextureCaptureSourceFactory(
            logger,
            eglCoreFactory
        )
    )

    /**
     * Created eagerly so that onSetupComponents can configure its model and its click handler
     * before the button is added to the body.
     */
    private val engagementBoostButton: LegacyButtonComponent = LegacyButtonComponent(LegacyButtonModel())

    /**
     * Kept only so that onDestroy can release the render view; it is nulled afterwards.
     */
    private var previewRenderView: DefaultVideoRenderView? = null

    lateinit var mediaSetupComponent: LiveBroadcastMediaSetupComposite

    lateinit var recordLivestreamCheckboxComponent: CheckBoxComponent
    lateinit var notifyMembersCheckboxComponent: CheckBoxComponent

    /**
     * Run before the billing upgrade page opens: the ready-to-go screen is closed first.
     */
    internal val planAccess: MNAction
        get() = onDismiss

    /**
     * The order of steps matters here. mediaSetupComponent is assigned before the capture setup
     * reads its model for the mirror flag, and cameraPreviewComponent is assigned before the
     * applyBlurBackground call that reads it.
     */
    override fun onSetupComponents() {
        // Title Component
        TitleComponent(TitleModel().apply {
            setCustomStyle(MNColor.black_alpha0, true)
            setPrimaryLeftAsDismiss {
                onDismiss.run()
                true
            }
            toggleBottomDivider(false)
            setTitle(R.string.live_ready_to_go_title)
        }).attachToFragment(this)

        // Broadcast Title Input
        addBodyComponent(TextComponent(TextModel().apply {
            setText(R.string.live_ready_to_go_title_input_label)
            setStyle(
                TextStyle.TEXT_STYLE_TITLE_MEDIUM,
                MNColor.grey_1,
                semanticColor = MNColor.textPrimaryColor
            )
        }).withHorizontalMarginsRes(R.dimen.page_padding))

        addBodyComponent(LegacyEditComponent(LegacyEditModel().apply {
            setClearButton()
            // Starts from the broadcast's current title. The text-change handler below writes
            // every edit back into broadcast.title, so the broadcast object always holds the
            // latest typed text.
            inputText = broadcast.title
            showInputLimit = true
            inputLimit = AppConfig.maximumLiveTitleLength
        }).apply {
            style = 90
        }.withTopMarginRes(R.dimen.content_spacing)
            .withHorizontalMarginsRes(R.dimen.page_padding)
            .also {
                it.textChangeHandler = MNBiConsumer { _, text ->
                    broadcast.title = MNString.fromString(text)
                }
            }
        )

        // Host Space
        addBodyComponent(ViewComponent(BadgeView(viewContext).apply {
            with(broadcast.parentSpace) {
                setAvatarUrl(lightAvatarUrl)
                setLeftIconSizeOverride(24)
                setTitle(name)
                setRightBorderColor(theme.borderActiveColor)
            }
            setSize(3)
            setFgColor(MNColor.grey_3.ifDarkLight(MNColor.textSecondaryColor))
            setBgColor(MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder))
        }).apply {
            withTopMarginRes(R.dimen.mn_margin_small)
            withRightMarginRes(R.dimen.mn_margin_xsmall)
            withLeftMarginRes(R.dimen.page_padding)
        })


        // Hosted by Subtitle
        addBodyComponent(TextComponent(TextModel().apply {
            setText(R.string.live_ready_to_go_hosted)
            setStyle(
                TextStyle.TEXT_STYLE_TITLE_MEDIUM,
                MNColor.grey_1,
                semanticColor = MNColor.textPrimaryColor
            )
        }).withHorizontalMarginsRes(R.dimen.page_padding).withTopMarginRes(R.dimen.live_ready_section_margin))

        // Camera and Microphone Setup
        val devices = AppUtil.getCameraDevices()
        val frontCamera = devices.firstOrNull { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA }
        val backCamera = devices.firstOrNull { it.type == MediaDeviceType.VIDEO_BACK_CAMERA }
        // Keeps at most one front camera and one back camera, with the front one first. For
        // example, devices [back, front A, front B] give [front A, back]; with neither type
        // present the list is empty.
        val cameras = listOfNotNull(frontCamera, backCamera)

        val mediaSetupModel = LiveBroadcastMediaSetupModel().apply {
            setThemeContext(broadcast.parentSpace)
            availableCameras = cameras
            selectedCamera = cameras.frontOrAny()
            // If nothing is stored, the front camera defaults to mirrored. A null selection,
            // meaning no camera was found, falls to the else branch and gives false.
            isCameraMirrored = when (selectedCamera?.type) {
                MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(
                    SharedPrefsConfig.liveFrontCameraMirroringEnabledKey,
                    true
                )
                MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefUtil.getBoolean(
                    SharedPrefsConfig.liveFrontCameraMirroringEnabledKey,
                    false
                )

                else -> false
            }
            // Voice isolation defaults to on and blur defaults to off when nothing has been
            // stored.
            isVoiceIsolation = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, true)
            isBlurBackground = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false)

            // A camera change retargets the running capture source, and a mirror change goes
            // straight to the preview's video view. A blur change rewires the sink chain, while a
            // voice-isolation change only updates this model's flag.
            onCameraSelectedHandler = MNConsumer { cameraCaptureSource.device = it }
            onCameraMirrorChangedHandler = MNConsumer { (cameraPreviewComponent.wrappedView as LiveSpeakerView).video.setMirror(it) }
            onBlurBackgroundChangedHandler = MNConsumer { applyBlurBackground(it) }
            onVoiceIsolationChangedHandler = MNConsumer { isVoiceIsolation = it }
        }
        mediaSetupComponent = LiveBroadcastMediaSetupComposite(mediaSetupModel).apply {
            // The mic meter starts enabled unless the stored microphone-preview preference says
            // otherwise.
            enableMicMeter(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey, true))
        }
        mediaSetupComponent.withTopMarginRes(R.dimen.content_spacing).withHorizontalMarginsRes(R.dimen.page_padding).let { addBodyComponent(it) }

        // Apply Local Video
        val cameraPreviewView = LiveSpeakerView(requireContext())
        val cameraPreviewRaidus = resolveDimen(R.dimen.hollywood_large_rigid)
        cameraPreviewView.isLocalPreviewMode = true
        // Toggling the microphone inside the preview turns the mic meter in the setup component on
        // or off to match.
        cameraPreviewView.onMicrophoneEnabledOrDisabled = MNConsumer {
            mediaSetupComponent.enableMicMeter(it)
        }

        val localPreviewVideoView = DefaultVideoRenderView(requireContext())
        localPreviewVideoView.setLogger(logger)
        localPreviewVideoView.init(eglCoreFactory)
        previewRenderView = localPreviewVideoView

        // Capture starts on the same camera the model selected, and the preview's mirror flag
        // follows the model. The later applyBlurBackground call then replaces the preview sink
        // according to the stored blur setting.
        cameraCaptureSource.let {
            it.addVideoSink(localPreviewVideoView)
            it.device = cameras.frontOrAny()
            localPreviewVideoView.setMirror((mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isCameraMirrored)
            it.start()
        }

        cameraPreviewView.initialize(
            videoRenderView = localPreviewVideoView,
            currentRadiusPx = cameraPreviewRaidus
        )

        cameraPreviewView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        cameraPreviewView.setBackgroundColor(MNColor.grey_1.ifDarkLight(MNColor.semantic_placeholder))

        // The video mask is shown whenever the stored camera-preview preference is off, which
        // covers the live camera image.
        cameraPreviewComponent = ViewComponent(cameraPreviewView).apply {
            (wrappedView as LiveSpeakerView).videoMask.visible(
                !SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true)
            )
            withHorizontalMarginsRes(R.dimen.page_padding)
            withBottomMarginRes(R.dimen.live_ready_section_margin)
        }
        // The preview goes in the header, while the rest of the setup controls go in the body.
        addHeaderComponent(cameraPreviewComponent)

        // Uses the same preference and the same default of false as the model's initial
        // isBlurBackground, so the sink chain and the toggle start out in agreement.
        applyBlurBackground(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false))

        addBodyComponent(TextComponent(TextModel().apply {
            setText(R.string.live_ready_to_go_chat_and_media)
            setStyle(
                TextStyle.TEXT_STYLE_TITLE_MEDIUM,
                MNColor.grey_1,
                semanticColor = MNColor.textPrimaryColor
            )
        }).withHorizontalMarginsRes(R.dimen.page_padding).withTopMarginRes(R.dimen.live_ready_section_margin))

        // checkbox
        recordLivestreamCheckboxComponent = CheckBoxComponent(CheckBoxModel().apply {
            setThemeContext(broadcast.parentSpace.theme)
            setText(R.string.live_ready_to_go_record_checkbox)
            // Defaults to checked. The listener saves each change right away, so the choice
            // persists even if the creator dismisses the screen without going live.
            toggleChecked(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, true))
            setTooltip(R.drawable.ic_bell_24_grey_6)
            setTooltipColor(MNColor.grey_4.ifDarkLight(MNColor.iconMutedColor))
            setTooltipSize(16)
            setOnCheckChangedListener { checkBox ->
                // Called before the box flips, so the new state is the opposite of the current one.
                SharedPrefUtil.setBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, !checkBox.isChecked)
                true
            }
            setTooltipClickListener { }
            setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
            setColorStyle(CheckBoxModel.ColorStyle.SPACE)
        }).also {
            it.withHorizontalMarginsRes(R.dimen.page_padding)
            addBodyComponent(it)
        }

        notifyMembersCheckboxComponent = CheckBoxComponent(CheckBoxModel().apply {
            setThemeContext(broadcast.parentSpace.theme)
            setText(R.string.live_ready_to_go_notify_checkbox)
            // Defaults to checked and saves each change immediately, in the same way as the record
            // checkbox above.
            toggleChecked(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, true))
            setTooltip(R.drawable.ic_bell_24_grey_6)
            setTooltipColor(MNColor.grey_4.ifDarkLight(MNColor.iconMutedColor))
            setTooltipSize(16)
            setOnCheckChangedListener { checkBox ->
                // Called before the box flips, so the new state is the opposite of the current one.
                SharedPrefUtil.setBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, !checkBox.isChecked)
                true
            }
            setTooltipClickListener { }
            setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
            setColorStyle(CheckBoxModel.ColorStyle.SPACE)
        }).also {
            it.withHorizontalMarginsRes(R.dimen.page_padding)
            addBodyComponent(it)
        }

        // Footer Divider
        addFooterComponent(DividerComponent.separator(R.dimen.horizontal_divider_height, MNColor.grey_7.ifDarkLight(MNColor.borderColor)))

        // Go live: the start action (ReadyToGoStartConsumer) saves the setup and creates and joins the room.
        LegacyButtonComponent(LegacyButtonModel()).apply {
            model.setThemeContext(broadcast.parentSpace.theme)
            model.setTitle(R.string.live_go_live)
            // The start consumer receives the fragment itself and this button's model, so it can
            // read the broadcast and the current setup from the fragment.
            model.setOnClickHandler(ReadyToGoStartConsumer<LegacyButtonModel>(this@ReadyToGoCreatorFragment, model, 2))
            setStyle(ButtonStyle.LIVE_BUTTON)
            withTopMarginRes(R.dimen.content_spacing)
            withHorizontalMarginsRes(R.dimen.page_padding)
            addFooterComponent(this)
        }

        val engegagementBoostModel = engagementBoostButton.model
        engegagementBoostModel.setThemeContext(broadcast.parentSpace.theme)
        engegagementBoostModel.setTitle(R.string.live_set_up_stream)
        // Tapping swaps the button for the spinner. Nothing else in this fragment makes the button
        // visible again.
        engegagementBoostModel.setOnClickHandler {
            engegagementBoostModel.gone()
            engagementBoostSpinner.model.show()
        }

        engagementBoostButton.also {
            it.setStyle(ButtonStyle.LIVE_BUTTON)
            it.withTopMarginRes(R.dimen.half_content_spacing)
            it.withHorizontalMarginsRes(R.dimen.page_padding)
        }.let { addBodyComponent(it) }

        engagementBoostSpinner = ViewComponent(if (context != null) {
            SpinnerView(requireContext())
        } else {
            null
        })
        // The spinner starts hidden here. onResume then shows it while the usage request is in
        // flight.
        engagementBoostSpinner.model.gone()
        (engagementBoostSpinner.wrappedView as SpinnerView).setSize(16)
        engagementBoostSpinner.setHorizontalAlignment(1)
        engagementBoostSpinner.withHorizontalMarginsRes(R.dimen.page_padding)
        addBodyComponent(engagementBoostSpinner)

        engagementBoostText = TextComponent.create(
            R.string.live_ready_to_go_engagement_boost_description1,
            TextStyle.TEXT_STYLE_5_GREY_3_REGULAR
        )

        // Starts hidden and is shown only by the first callback of the usage request in onResume.
        engagementBoostContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().apply {
            setColumnWidth(312)
            gone()
        }).also {
            it.setVerticalAlignment(1)
            it.setLeftComponent(engagementBoostText)
            it.setRightComponent(LegacyButtonComponent(LegacyButtonModel().apply {
                setThemeContext(broadcast.parentSpace.theme)
                setSize(1)
                setIconRes(R.drawable.ic_open_tab_28_primary)
                setIconSize(16)
                setOnClickHandler { }
            }).also {
                it.withHorizontalPaddingRes(R.dimen.content_spacing)
                it.setStyle(ButtonStyle.TEXT_SPACE)
            })
            it.withTopMarginRes(R.dimen.mn_margin_medium)
            it.withHorizontalMarginsRes(R.dimen.page_padding)
        }
        addBodyComponent(engagementBoostContainer)

        // Hidden during loading and shown together with the engagement-boost container.
        footerSpacer = DividerComponent.spaceDivider(R.dimen.hollywood_semi_rigid)
        addBodyComponent(footerSpacer)
    }

    /**
     * Property initializers run at construction, so both processors already exist when
     * onSetupComponents calls applyBlurBackground, even though they are declared after it.
     */
    private val strongBlurProcessor = BackgroundBlurVideoFrameProcessor(
        logger,
        eglCoreFactory,
        MBApplication.getContext(),
        BackgroundBlurConfiguration(12.5f)
    )

    private val weakBlurProcessor = BackgroundBlurVideoFrameProcessor(
        logger,
        eglCoreFactory,
        MBApplication.getContext(),
        BackgroundBlurConfiguration(0.0000001f)
    )

    /**
     * Needs mediaSetupComponent and cameraPreviewComponent to be assigned already. It first
     * detaches all three possible sinks from the capture source, so calling it repeatedly never
     * attaches the same sink twice. For example, turning blur on leaves the source feeding only
     * strong, and strong then feeds weak, which feeds the preview. Turning it off again removes
     * strong and attaches the preview directly. The method keeps the model's isBlurBackground in
     * sync but does not write the preference.
     */
    fun applyBlurBackground(isActive: Boolean) {
        (mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isBlurBackground = isActive

        cameraCaptureSource.removeVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
        cameraCaptureSource.removeVideoSink(strongBlurProcessor)
        cameraCaptureSource.removeVideoSink(weakBlurProcessor)

        // With blur on, frames pass through both blur processors before reaching the preview
        if (isActive) {
            cameraCaptureSource.addVideoSink(strongBlurProcessor)
            strongBlurProcessor.addVideoSink(weakBlurProcessor)
            weakBlurProcessor.addVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
        } else {
            cameraCaptureSource.addVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
        }
    }

    /**
     * Runs on every resume. It hides the container and spacer and shows the spinner, then requests
     * usage. The first callback reveals the container and spacer; the second only hides the
     * spinner, which leaves the container hidden.
     */
    override fun onResume() {
        super.onResume()

        engagementBoostContainer.model.gone()
        engagementBoostSpinner.model.show()
        footerSpacer.model.gone()

        LiveSpace.getUsage(
            this,
            {
                engagementBoostSpinner.model.gone()
                engagementBoostContainer.model.show()
                footerSpacer.model.show()
            },
            {
                engagementBoostSpinner.model.gone()
            })
    }

    /**
     * Capture is stopped before it is released, so no frames are pushed into sinks that are being
     * freed. The render view and the processors are released next, and super.onDestroy runs last.
     */
    override fun onDestroy() {
        cameraCaptureSource.stop()
        cameraCaptureSource.release()
        previewRenderView?.release()
        previewRenderView = null
        strongBlurProcessor.release()
        weakBlurProcessor.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds a new instance with its arguments. The success and error callbacks default to
         * no-ops. A new fragment has null arguments, so a fresh Bundle is created. Each value is
         * cast to Serializable before it is stored, and that cast throws for any value that does
         * not implement Serializable.
         */
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { },
        ): ReadyToGoCreatorFragment {
            val fragment = ReadyToGoCreatorFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = linkedMapOf<String, Any>(
                "live_broadcast" to liveBroadcast,
                "dismiss" to onDismiss,
                "success" to onSuccess,
                "error" to onError
            )
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
