package com.syrino.android.features.live.views.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.view.View

import androidx.annotation.ColorInt
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.callbacks.LiveBroadcastCallback
import app.live.callbacks.LiveAttendeeEventHandler
import app.live.callbacks.LiveBroadcastSupplier

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioDeviceCapabilities
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioMode
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioStreamType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.DefaultActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.RemoteVideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.toggle.ToggleableButtonComponent
import com.syrino.android.app.component.button.toggle.ToggleableButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.decorations.ChatDecoration
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.components.PermissionsRequestCompositeModel
import com.syrino.android.features.live.components.button.style.DefaultLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.DisabledLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.ExitLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.ExitSpeakingButtonStyle
import com.syrino.android.features.live.components.button.style.LeaveLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.LiveRecordingButtonStyle
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.features.live.views.adapters.LiveSpeakerAdapter
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import com.xodee.client.audio.audioclient.AudioClientException
import com.xodee.client.video.VideoClientException

import java.io.Serializable
import java.lang.ref.WeakReference
import java.net.MalformedURLException

import kotlinx.coroutines.launch

import timber.log.Timber

@LocalContrastMode(AppContrastMode.DARK)
class LiveBroadcastFragment: LegacyBaseConversationDetailFragment(),
                             VideoTileObserver, AudioVideoObserver, DeviceChangeObserver, RealtimeObserver,
                             ActiveSpeakerObserver
{
    // Factory for the fragment; it is the way the broadcast and dismiss action get into the
    // arguments that the lazy properties below read back.
    companion object
    {
        // Blur strength handed to BackgroundBlurConfiguration when the blur processor is built.
        const val BLUR_EFFECT_FACTOR = 12.5f
        const val MINIMUM_BLUR_EFFECT_FACTOR : Float = 1e-7f

        // JvmStatic so Java callers can call create on the class without going through Companion.
        @JvmStatic
        fun create(liveBroadcast: LiveBroadcast,
                   onDismiss: MNAction): LiveBroadcastFragment
        {
            val fragment = LiveBroadcastFragment()
            // A fresh fragment has no arguments yet, so a new Bundle is almost always the one
            // used.
            val arguments = fragment.arguments ?: Bundle()
            // Both values are stored with putSerializable, so the broadcast and the action must be
            // Serializable or the cast throws ClassCastException before the fragment is returned.
            linkedMapOf<String, Any>("live_broadcast" to liveBroadcast,
                                     "on_dismiss" to onDismiss)
                    .forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            // The Bundle is reassigned so the entries written above are kept even when a new
            // Bundle was created.
            fragment.arguments = arguments

            return fragment
        }
    }

    // region Models
    var meetingSession: DefaultMeetingSession? = null
    // Built by setupSpeakerRecycler; null until then, so each use goes through a safe call and
    // does nothing before the recycler exists.
    var speakerAdapter: LiveSpeakerAdapter? = null
    // Held weakly so a dismissed dialog is not kept alive by this fragment; showSmallDialog and
    // PiP entry dismiss whatever it still points to.
    private var dialogReference : WeakReference<SmallDialog>? = null
    // endregion

    // region Primitives
    private var livestreamJoined = false
    // True while a speaker's audio or video session is up; endLivestream reads it to choose
    // between the "ended" dialog and the failed-reconnect dialog.
    private var speakerConnected = false
    // Set by endLivestream; besides blocking a second run, it tells onDestroy that the
    // notification service has already been stopped.
    @JvmField var isExiting = false
    // Becomes true only after joinMeetingSession returns without throwing; until then chat toggles
    // are ignored and shouldUpdateResume is false.
    private var chatToggleable = false
    // leaving, audioStopped and videoStopped coordinate the speaker-to-viewer handoff: the rejoin
    // runs only once both stop callbacks have arrived while leaving is true, and then all three
    // are reset.
    private var leaving = false
    private var audioStopped = false
    private var videoStopped = false
    // Set by the service connection callbacks, so unbindService is called only while a binding is
    // actually live.
    private var serviceBound = false
    // The badge state the base class asked for; it is shown only while the chat is visible and is
    // re-applied by setChatVisible.
    private var showFloatingBadge = false
    // The user's chat preference; landscape and PiP hide the chat without changing it, so the chat
    // returns when those end.
    private var chatVisible = true
    // Blocks a second invite dialog while one is already open; showSmallDialog clears it and the
    // callback classes set it through isHandlingInviation.
    private var inviteFlowLocked = false
    // endregion

    // region Callbacks
    private val broadcastObserver = object : Observable.OnPropertyChangedCallback()
    {
        // Any property change on the broadcast rebuilds the screen; the callback may arrive off
        // the main thread, so the rebuild is posted to the UI thread.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int)
        {
            AppUtil.runOnUiThread { refreshComponents() }
        }
    }

    // Space property changes only refresh the participant count button, on the UI thread.
    private val spaceObserver = object : Observable.OnPropertyChangedCallback()
    {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int)
        {
            AppUtil.runOnUiThread { updateParticipantsCount() }
        }
    }

    // One logger, with logging off, shared by the camera source, the blur processor, the speaker
    // adapter and every meeting session built here.
    private val logger = ConsoleLogger(LogLevel.OFF)

    // A failed space fetch runs after the dark loading dialog has been shown, so the dialog is
    // closed before the livestream is ended.
    private val fetchFailureHandler = MNConsumer<CommandError> {
        LoadingDialog.close()
        endLivestream()
    }

    private val joinFailureHandler = MNConsumer<CommandError> { endLivestream() }

    // A failed invite answer from the ready dialog leaves the screen through the dismiss action
    // instead of showing the ended dialog.
    private val inviteFailureHandler = MNConsumer<CommandError> { onDismiss.run() }

    // Only closes the loading dialog; it does not end the livestream.
    private val leaveFailureHandler = MNConsumer<Throwable> { LoadingDialog.close() }
    // endregion

    private var chatIconComponent: ViewComponent<IconWithTextView>? = null

    // region Components
    // region Headers
    private val headerComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().apply {
        // Tapping the header area toggles the chat, the same as tapping the speakers or the chat
        // list.
        setColumnWidth(311)
        setOnClickHandler { toggleChatVisibility() }
    })
    // endregion

    // region Buttons
    private val videoToggleComponent: ToggleableButtonComponent = ToggleableButtonComponent(ToggleableButtonModel().apply {
        // Camera toggle: on starts local video from the current source, off stops it.
        componentStyle = DefaultLivestreamButtonStyle()
        toggleOffResId = R.drawable.icn_off_camera_light
        toggleOnResId = R.drawable.icn_off_camera_dark
        setWrapContentWidth()
        // The effects and torch buttons depend on whether the camera is on, so both are restyled
        // after every change.
        onToggleHandler = MNConsumer {
            if (videoToggleComponent.getModel().isToggleOn)
            {
                startLocalVideo()
            }
            else
            {
                meetingSession?.audioVideo?.stopLocalVideo()
            }
            updateCameraButton()
            updateTorchButton()
        }
    }).apply { withHorizontalPaddingRes(R.dimen.padding_large) }

    // Microphone toggle: on means the mic is live, so the mute flag is the inverse; with the
    // toggle on, setMicMuted(false) unmutes.
    private val muteToggleComponent: ToggleableButtonComponent = ToggleableButtonComponent(ToggleableButtonModel().apply {
        componentStyle = DefaultLivestreamButtonStyle()
        toggleOffResId = R.drawable.icn_microphone_mute_dark
        toggleOnResId = R.drawable.icn_microphone_mute_light
        setWrapContentWidth()
        onToggleHandler = MNConsumer { setMicMuted(!muteToggleComponent.getModel().isToggleOn) }
    }).apply { withHorizontalPaddingRes(R.dimen.padding_large) }

    // Turns background blur on or off and restarts local video with the matching source.
    private val effectsButtonComponent = ButtonComponent(ButtonModel().apply {
        iconResId = R.drawable.icn_glasses_light
        setWrapContentWidth()
        onClickHandler = MNConsumer {
            // The blur processor is detached first because startLocalVideo adds it as a camera
            // sink again when blur is on; without this it could be attached twice.
            cameraCaptureSource.removeVideoSink(blurProcessor)
            liveBroadcast.isBackgroundBlurEnabled = !liveBroadcast.isBackgroundBlurEnabled
            startLocalVideo()
        }
    }).apply {
        withTopMarginRes(R.dimen.half)
        withHorizontalPaddingRes(R.dimen.padding_large)
    }

    // Torch toggle; the disabled icon is the same as the on icon.
    private val torchToggleComponent: ToggleableButtonComponent = ToggleableButtonComponent(ToggleableButtonModel().apply {
        toggleOffResId = R.drawable.icn_flashlight_off
        toggleOnResId = R.drawable.icn_flashlight_on
        toggleDisabledResId = R.drawable.icn_flashlight_on
        setWrapContentWidth()
        onToggleHandler = MNConsumer {
            // After setting the torch, updateTorchButton reads torchEnabled back into the toggle,
            // so the button shows what the camera source actually reports.
            cameraCaptureSource.torchEnabled = torchToggleComponent.getModel().isToggleOn
            updateTorchButton()
        }
    }).apply {
        withTopMarginRes(R.dimen.half)
        withHorizontalPaddingRes(R.dimen.padding_large)
    }
    // endregion

    // region Containers
    private val permissionsContainer = ContainerComponent(ContainerModel().apply { setMatchParentHeight(true) })
    // Holds the speaker area above the chat; it takes a third of the screen height while the chat
    // is shown and the full height otherwise.
    private val speakerContainer = ContainerComponent(ContainerModel().apply {
        setOnClickHandler { toggleChatVisibility() }
    })
    // endregion

    // region Loading Indicators
    val loadingComponent: Lazy<LiveBroadcastLoadingComponent> = lazy { LiveBroadcastSupplier(this, 2).invoke() as LiveBroadcastLoadingComponent }
    // endregion

    // region Toasts
    private val toastComponent = ToastComponent(ToastModel())
    // endregion

    // region Footers
    private val footerComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    // Shows the abbreviated participant count; spaceObserver and refreshComponents keep its title
    // current.
    private val participantsButtonComponent = LegacyButtonComponent(LegacyButtonModel())
    // endregion

    // region Recyclers
    private val speakerRecyclerComponent = RecyclerComponent(RecyclerModel())
    // endregion
    // endregion

    // region Policies
    private val scoreIntervalMs: Int = 1000
    // endregion

    // region Properties
    @get:ColorInt
    override val backgroundColor: Int
        get() = resolveColor(R.color.black83)

    // Read from the arguments on first use; requireArguments throws if the fragment was not built
    // through create.
    internal val liveBroadcast : LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }

    private val onDismiss: MNAction by lazy {
        requireArguments().getSerializable("on_dismiss") as MNAction
    }

    // Falls back to portrait when the fragment has no activity, so landscape-only layout rules are
    // skipped while it is detached.
    private val orientation: Int
        get() = activity?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT

    // Passes the one-second interval set above to the base class.
    override val scoreCallbackIntervalMs: Int
        get() = scoreIntervalMs

    override val shouldShowElevation: Boolean
        get() = true

    override fun shouldHeaderOverlayBody(): Boolean = true

    override fun shouldMarkMessagesRead(): Boolean = false

    override fun shouldShowTimestamps(): Boolean = false

    override fun shouldShowTypingIndicator(): Boolean = false
    // endregion

    private val eglCoreFactory = DefaultEglCoreFactory()
    // Camera capture source shared with the speaker adapter and the blur processor; it is created
    // with the fragment, not when the meeting starts.
    internal val cameraCaptureSource = DefaultCameraCaptureSource(MBApplication.context,
                                                                 logger,
                                                                 DefaultSurfaceTextureCaptureSourceFactory(logger, eglCoreFactory)
                                                                )
    // Uses the same EGL core factory as the camera source and the meeting session, so its output
    // can be sent as local video.
    internal val blurProcessor = BackgroundBlurVideoFrameProcessor(logger,
                                                                  eglCoreFactory,
                                                                  MBApplication.context,
                                                                  BackgroundBlurConfiguration(BLUR_EFFECT_FACTOR))

    // region Override Methods
    /**
     * Tracks whether the [LiveNotificationService] is currently bound.
     */
    private val liveServiceConnection = object : ServiceConnection
    {
        override fun onServiceConnected(name: ComponentName, service: IBinder)
        {
            // Only the flag is recorded; the binder itself is not used.
            this@LiveBroadcastFragment.serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName)
        {
            this@LiveBroadcastFragment.serviceBound = false
        }
    }

    // The header is built in onSetupTitle, so the base header setup is left empty.
    override fun onSetupHeader() = Unit

    override fun onSetupComponents()
    {
        // The conversation screen's steps: its title (the leave button), body and footer (the
        // participants, chat and composer) come from the overrides below.
        super.onSetupComponents()
        // The same background is set again by endLivestream once the screen has been cleared.
        val backgroundColor = R.color.white24.ifDarkLight(R.color.grey79)
        setBackgroundColorRes(backgroundColor)
        // Every role fills this container: first the permission request, then the speaker area and
        // chat from onSetupBody.
        addBodyComponent(permissionsContainer)
        // Creators and speakers need camera and microphone, so the rest of their setup waits for
        // permissions and then for the ready dialog's answer.
        if (liveBroadcast.isCreator || liveBroadcast.isSpeaker)
        {
            requestPermissionsThen {
                setupSpeakerRecycler(false)
                liveBroadcast.addOnPropertyChangedCallback(broadcastObserver)
                showReadyToGoDialog()
            }
            return
        }

        // Viewers can only join while the space is transmitting; otherwise the screen ends right
        // away.
        if (liveBroadcast.liveSpace.isTransmitting)
        {
            // An attendee who already has meeting data joins directly; without it, the callback
            // class takes the fetched space.
            if (liveBroadcast.isViewer)
            {
                LoadingDialog.showDark()
                LiveSpace.getOrFetch(this, liveBroadcast.liveSpace.id, {
                    LoadingDialog.close()
                    setupSpeakerRecycler(false)
                    // Without meeting data yet, the fetched space is joined as an attendee
                    // (LiveBroadcastCallback 19), whose answer brings the meeting data.
                    liveBroadcast.chimeMeetingData?.let { data -> joinLivestream(data, false) }
                        ?: LiveBroadcastCallback<LiveSpace>(this, 19).accept(it)
                }, fetchFailureHandler)

                return
            }
            // A user who is not yet a viewer registers through joinAsViewer first, then joins with
            // whatever meeting data the broadcast holds afterwards.
            LoadingDialog.showDark()

            LiveSpace.getOrFetch(this, liveBroadcast.liveSpace.id, {
                LoadingDialog.close()
                setupSpeakerRecycler(false)
                liveBroadcast.joinAsViewer(this, {
                    liveBroadcast.chimeMeetingData?.let { data -> joinLivestream(data, false) }
                }, joinFailureHandler)
            }, fetchFailureHandler)

            return
        }
        // Reached only when the user is neither creator nor speaker and the space is not
        // transmitting.
        endLivestream()
    }

    override fun onSetupConversationModel()  = Unit

    // The footer holds the participants button on the left, the composer in the middle and the
    // chat icon with its unread count on the right.
    override fun onSetupFooter()
    {
        val footerModel = footerComponent.model
        footerModel.backgroundColor = MNColor.grey_1.ifDarkLight(MNColor.semantic_placeholder)
        footerModel.setColumnWidth(311)
        // In landscape the footer is hidden; onConfigurationChanged applies the same rule when the
        // device rotates.
        footerModel.toggleGone(orientation == Configuration.ORIENTATION_LANDSCAPE)

        footerComponent.setVerticalAlignment(1)
        addFooterComponent(footerComponent)

        participantsButtonComponent.model.apply {
            setIconSize(16)
            setIconRes(R.drawable.icn_people)
            setTitle(liveBroadcast.liveSpace.abbreviatedCount)
            // Tapping the participants button only refreshes its count title.
            setOnClickHandler { updateParticipantsCount() }
        }
        participantsButtonComponent.setStyle(ButtonStyle.PARTICIPANT_BUTTON)
        participantsButtonComponent.withLeftPaddingRes(R.dimen.half)
        participantsButtonComponent.withRightPaddingRes(R.dimen.half)
        participantsButtonComponent.withLeftMarginRes(R.dimen.half)
        footerComponent.setLeftComponent(participantsButtonComponent)

        val chatComponent = ViewComponent(IconWithTextView(viewContext))
        chatComponent.model.setOnClickHandler { toggleChatVisibility() }
        chatComponent.wrappedView.apply {
            // The unread count is set from the conversation when the footer is built;
            // updateUnreadBadge changes it later.
            setCount(conversation.unreadCount)
            setIcon(R.drawable.icn_chat_dark)
            setIconColor(MNColor.white)
            setIconSize(16)
            setTextPosition(1)
            setTextStyle(R.style.MNTheme_TextStyle_TitleBold_Icon)
            setOverrideTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
        }
        chatComponent.setHorizontalAlignment(2)
        chatComponent.withLeftPaddingRes(R.dimen.half)
        chatComponent.withRightPaddingRes(R.dimen.half)
        chatComponent.withRightMarginRes(R.dimen.half)
        footerComponent.setRightComponent(chatComponent)
        // Kept so updateUnreadBadge can change the count on this view later.
        chatIconComponent = chatComponent

        // The composer is set up here so it exists before it is placed as the footer's center
        // component.
        onSetupComposerBar()
        footerComponent.setCenterComponent(composer)
    }

    // Links open in an external viewer, but not while in picture-in-picture.
    override fun onSetupLinkClickHandler()
            : MNConsumer<String> = MNConsumer { url ->
        if (!isInPictureInPictureMode())
        {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    // Rebuilds the header from scratch each time, so it can be called again after a role change,
    // as switchToViewer does.
    override fun onSetupTitle()
    {
        clearHeaderComponent()

        headerComponent.withHorizontalMarginsRes(R.dimen.padding_small)
        headerComponent.withTopMarginRes(R.dimen.dimen_20dp)
        addHeaderComponent(headerComponent)
        headerComponent.renderAndPopulate()

        // The right column holds the speaker controls; for viewers, or when the space is not
        // transmitting, it stays empty.
        val spacingContainerComponent = ContainerComponent(ContainerModel())
        headerComponent.setRightComponent(spacingContainerComponent)
        spacingContainerComponent.renderAndPopulate()

        // The recording badge appears only while the space is both recording and transmitting.
        if (liveBroadcast.liveSpace.isRecording && liveBroadcast.liveSpace.isTransmitting)
        {
            val recordingButtonComponent = ButtonComponent(ButtonModel().apply {
                componentStyle = LiveRecordingButtonStyle()
                iconResId = R.drawable.icn_rec
                buttonText = MNString.fromStringRes(R.string.live_recording)
                setWrapContentWidth()
            })
            recordingButtonComponent.withLeftMarginRes(R.dimen.dimen_12dp)
            headerComponent.setCenterComponent(recordingButtonComponent)
            recordingButtonComponent.renderAndPopulate()
        }

        // Button choice by role: neither speaker nor creator gets "leave"; while transmitting, the
        // creator gets "end" and a speaker gets "stop speaking"; otherwise a plain button with the
        // down icon.
        val leaveButtonComponent = ButtonComponent(ButtonModel().apply {
            when
            {
                !liveBroadcast.isSpeaker && !liveBroadcast.isCreator -> {
                    componentStyle = LeaveLivestreamButtonStyle()
                    buttonText = MNString.fromStringRes(R.string.live_leave)
                    iconResId = R.drawable.icn_live_leave
                }
                liveBroadcast.liveSpace.isTransmitting -> {
                    componentStyle = if (liveBroadcast.isCreator)
                    {
                        ExitLivestreamButtonStyle()
                    }
                    else
                    {
                        ExitSpeakingButtonStyle()
                    }
                    buttonText = MNString.fromStringRes(if (liveBroadcast.isCreator) R.string.live_end else R.string.live_stop_speaking)
                    if (!liveBroadcast.isCreator)
                    {
                        iconResId = R.drawable.icn_magic_down_light
                    }
                }
                else -> {
                    componentStyle = DefaultLivestreamButtonStyle()
                    iconResId = R.drawable.icn_magic_down_light
                }
            }
            setWrapContentWidth()
            onClickHandler = MNConsumer {
                // Only a speaker who is not the creator, while transmitting, steps down to viewer;
                // everyone else, the creator included, leaves through the dismiss action.
                if (liveBroadcast.isSpeaker && !liveBroadcast.isCreator && liveBroadcast.liveSpace.isTransmitting)
                {
                    switchToViewer()
                }
                else
                {
                    onDismiss.run()
                }
            }
        })
        // The condition is true only for the creator of a transmitting space, whose end button
        // gets small padding; every other case gets large padding.
        leaveButtonComponent.withHorizontalPaddingRes(
            if ((liveBroadcast.isSpeaker || liveBroadcast.isCreator)
             && liveBroadcast.liveSpace.isTransmitting
             && liveBroadcast.isCreator
            )
                R.dimen.padding_small
            else
                R.dimen.padding_large
           )
        headerComponent.setLeftComponent(leaveButtonComponent)
        leaveButtonComponent.renderAndPopulate()

        // The controls below are only for speakers and creators while the space is transmitting.
        if (!((liveBroadcast.isSpeaker || liveBroadcast.isCreator)
              && liveBroadcast.liveSpace.isTransmitting
        )) {
            return
        }

        // Order in the column: camera, microphone, effects, torch, share.
        spacingContainerComponent.addChild(videoToggleComponent)
        videoToggleComponent.renderAndPopulate()

        muteToggleComponent.withTopMarginRes(R.dimen.half)
        muteToggleComponent.withHorizontalPaddingRes(R.dimen.padding_large)
        spacingContainerComponent.addChild(muteToggleComponent)
        muteToggleComponent.renderAndPopulate()

        // Styled before it is rendered, so the effects button shows as disabled when the camera is
        // off.
        updateCameraButton()
        spacingContainerComponent.addChild(effectsButtonComponent)
        effectsButtonComponent.renderAndPopulate()

        updateTorchButton()
        spacingContainerComponent.addChild(torchToggleComponent)
        torchToggleComponent.renderAndPopulate()

        val shareButtonComponent = ButtonComponent(ButtonModel().apply {
            componentStyle = DefaultLivestreamButtonStyle()
            iconResId = R.drawable.icn_share
            setWrapContentWidth()
            onClickHandler = MNConsumer { liveBroadcast.share(requireContext()) }
        })
        shareButtonComponent.withTopMarginRes(R.dimen.half)
        shareButtonComponent.withHorizontalPaddingRes(R.dimen.padding_large)
        spacingContainerComponent.addChild(shareButtonComponent)
        shareButtonComponent.renderAndPopulate()
    }

    // The base class refreshes on resume only once the meeting session has been joined.
    override val shouldUpdateResume: Boolean
        get() = chatToggleable

    // Closes the loading dialog for every role; only speakers clear the warning toast and count as
    // connected.
    override fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus)
    {
        LoadingDialog.close()

        if (liveBroadcast.isSpeaker)
        {
            toastComponent.model.gone()
            speakerConnected = true
        }
    }

    // Stopped video is handled in three cases: during a step-down it is a soft disconnect, a poor
    // network is a hard disconnect, and an ended audio call ends the screen; any other status does
    // nothing.
    override fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus)
    {
        // Half of the step-down handoff; onAudioSessionStopped has the same logic, so whichever
        // stop arrives second starts the rejoin.
        fun onSoftDisconnect()
        {
            videoStopped = true

            // Example: if audio stopped first, audioStopped is already true, so this video stop
            // removes the observer, resets the three flags and schedules the rejoin.
            if (audioStopped)
            {
                meetingSession?.audioVideo?.run {
                    removeAudioVideoObserver(this@LiveBroadcastFragment)
                }
                // The flags are cleared before the rejoin so the new session's stop callbacks take
                // the normal path instead of the handoff path.
                leaving = false
                audioStopped = false
                videoStopped = false

                // The rejoin waits two seconds and only runs if the fragment is still attached.
                AppUtil.runAfterDelay(2000L) {
                    // joinMeetingSession can throw, for example with an invalid URL or a media
                    // client exception; any exception ends the livestream.
                    if (isAdded)
                    {
                        try
                        {
                            liveBroadcast.chimeMeetingData?.let { data -> joinMeetingSession(data) }
                        }
                        catch (exception: Exception)
                        {
                            endLivestream()
                        }
                    }
                }
            }
        }

        // A poor network keeps the screen open: a speaker sees the warning toast and is marked
        // disconnected, so a later end shows the failed-reconnect dialog.
        fun onHardDisconnect()
        {
            if (liveBroadcast.isSpeaker)
            {
                showConnectionPoorToast()
            }

            speakerConnected = false
        }

        if (leaving)
        {
            onSoftDisconnect()
        }
        else
        {
            // Status codes are enum values, so the identity comparison matches the same constant.
            val hard = sessionStatus.statusCode === MeetingSessionStatusCode.NetworkBecamePoor

            if (hard)
            {
                onHardDisconnect()
            }
            else if (sessionStatus.statusCode === MeetingSessionStatusCode.AudioCallEnded)
            {
                speakerConnected = false
                endLivestream()
            }
        }
    }

    // On rotation, the speaker tiles, the footer and the chat follow the new orientation;
    // chatVisible is left unchanged, so rotating back to portrait restores the chat.
    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)

        speakerAdapter?.toggleOrientation(newConfig.orientation)
        (footerComponent.model as HorizontalSplitContainerModel).toggleGone(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        setChatVisible(chatVisible && newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy()
    {
        // When endLivestream has already run, the service has been unbound and stopped, so this
        // step is skipped.
        if (!isExiting)
        {
            activity?.run {
                if (serviceBound)
                {
                    unbindService(liveServiceConnection)
                }
                stopService(Intent(this, LiveNotificationService::class.java))
            }
        }

        // Speakers release everything they own: the broadcast and space observers, the promotion
        // event, the speaker role, the media session, the camera and the local preview sink.
        if (liveBroadcast.isSpeaker)
        {
            liveBroadcast.removeOnPropertyChangedCallback(broadcastObserver)
            liveBroadcast.liveSpace.apply {
                removeOnPropertyChangedCallback(spaceObserver)
                unregisterRealtimeEvent(this.promotionAttendeeEvent)
            }
            liveBroadcast.leaveAsSpeaker()
            // hardDisconnect false removes the audio/video observer as well, so no stop callback
            // tries to rejoin a destroyed fragment.
            stopAudioVideo(hardDisconnect = false)
            cameraCaptureSource.apply {
                stop()
                // The local preview view is detached from the camera source before release, so the
                // camera no longer sends frames to a released view.
                speakerAdapter?.localSpeakerView?.video?.run {
                    cameraCaptureSource.removeVideoSink(this)
                    release()
                }
            }
        }
        else if (livestreamJoined)
        {
            // A viewer who joined removes the space observer and the promotion event registered in
            // joinLivestream, then leaves as a viewer.
            liveBroadcast.apply {
                liveSpace.run {
                    removeOnPropertyChangedCallback(spaceObserver)
                    unregisterRealtimeEvent(this.promotionAttendeeEvent)
                }
                leaveAsViewer()
                stopAudioVideo(hardDisconnect = false)
            }
        }

        super.onDestroy()
    }

    // Remembers the requested state but shows the badge only while the chat is visible.
    override fun setShouldShowFloatingBadge(show: Boolean)
    {
        showFloatingBadge = show
        super.setShouldShowFloatingBadge(show && chatVisible)
    }

    override fun onItemChatClickHandler()
    {
        toggleChatVisibility()
    }

    override fun onMessage(messagePayload: ChatMessagePayload)
    {
        super.onMessage(messagePayload)
        // The footer count is taken from the conversation after the base class has handled the
        // message.
        updateUnreadBadge(conversation.unreadCount)
    }

    override fun onMessageSent()
    {
        // Sending a message with the chat hidden brings the chat back first, so the sent message
        // can be seen.
        if (!chatVisible)
        {
            toggleChatVisibility()
        }

        super.onMessageSent()
    }

    fun onPipModeChanged(isInPictureInPictureMode: Boolean)
    {
        // Dialogs are dismissed on entering PiP; they are not restored when PiP ends.
        if (isInPictureInPictureMode)
        {
            FullScreenContainerDialog.dismissIfShowing()
            dialogReference?.get()?.dismiss()
        }

        // In PiP the chat, header and footer are hidden and the speaker list loses its margin;
        // since chatVisible is kept, leaving PiP in portrait shows them again.
        setChatVisible(!isInPictureInPictureMode && chatVisible && orientation != Configuration.ORIENTATION_LANDSCAPE)
        (headerComponent.model as HorizontalSplitContainerModel).toggleVisible(!isInPictureInPictureMode && chatVisible)

        // The adapter lays out its tiles for the PiP window.
        speakerAdapter?.togglePipMode(isInPictureInPictureMode)

        (speakerRecyclerComponent.withMarginsRes(if (isInPictureInPictureMode) R.dimen.zero else R.dimen.dimen_6dp) as RecyclerComponent).model.markDirty()

        (footerComponent.model as HorizontalSplitContainerModel).toggleVisible(!isInPictureInPictureMode && orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    // The chat list and its layout are set up here, together with the speaker area above it and
    // the toast informer.
    override fun onSetupBody()
    {
        // The adapter comes from the base setup; it is attached to the recycler model below.
        super.onSetupAdapter()

        speakerContainer.setAsFullWidth()
        // The speaker area starts at a third of the screen height; setChatVisible switches it to
        // full height when the chat is hidden.
        speakerContainer.model.setFixedHeight(Config.screenHeightDeprecated / 3)

        permissionsContainer.addChild(speakerContainer)

        // Stacking from the end keeps the newest messages at the bottom, next to the composer.
        setLayoutManager(LinearLayoutManager(context).apply {
            stackFromEnd = true
        })

        // Taps on the list, and on its empty state, toggle the chat like the rest of the screen.
        recycler.model.apply {
            this.adapter = this@LiveBroadcastFragment.adapter
            backgroundResourceId = R.drawable.bg_stroke_rounded_dark_transparent_converstion_detail
            setMatchParentHeight()
            alignEmptyStateComponentToParentTop()
            isSwipeToRefreshEnabled = false
            this.layoutManager = this@LiveBroadcastFragment.layoutManager
            itemDecorator = ChatDecoration(this@LiveBroadcastFragment.adapter, conversation)
            fadingEdgeStyle = 1
            isBottomEdgeEnabled = false
            fadingEdgeLength = R.dimen.dimen_120dp
            overScrollMode = View.OVER_SCROLL_NEVER
            enableNestedScrolling = true
            // The empty state needs its own click handler, since it replaces the list when there
            // are no messages.
            emptyStateComponent = (EmptyComponent(EmptyModel().apply {
                setOnClickHandler { toggleChatVisibility() }
            }))
            setOnClickHandler { toggleChatVisibility() }
        }

        recycler.withHorizontalPaddingRes(R.dimen.padding_small)
        permissionsContainer.addChild(recycler)

        toastComponent.withHorizontalPaddingRes(R.dimen.padding_small)
                      .withVerticalPaddingRes(R.dimen.dimen_12dp)
                      .withHorizontalMarginsRes(R.dimen.padding_small)
                      .withBottomMarginRes(R.dimen.padding_small)

        // The toast sits in the informer area and stays hidden until a poor connection shows it.
        withInformerHorizontalAlignment(1)
        addInformerComponent(toastComponent)
        toastComponent.model.toggleGone(true)
    }

    // Adds the live-chat rules on top of the base composer setup, then applies chat visibility for
    // the current orientation.
    override fun onSetupComposerBar() : Unit = super.onSetupComposerBar().also {
        composer.model.apply {
            // At-mentions follow the current network's feature flag; attachments are always off in
            // live chat.
            supportAtMentions = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.AT_MENTIONS_IN_LIVE_CHAT)
            setSupportAttachments(false)
            // The touch is not consumed, so the field still takes focus.
            onInputFieldTouch = MNResult {
                if (!chatVisible)
                {
                    toggleChatVisibility()
                }
                false
            }
            setHintTextRes(R.string.live_message_hint)
        }

        setChatVisible(chatVisible && orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    // Creates the speaker adapter with the shared logger, EGL factory and camera source, and
    // places the speaker recycler behind the chat.
    fun setupSpeakerRecycler(horizontal: Boolean)
    {
        speakerAdapter = LiveSpeakerAdapter.create(liveBroadcast,
                                                   logger,
                                                   eglCoreFactory,
                                                   cameraCaptureSource,
                                                   orientation,
                                                   horizontal
                                                  )

        speakerRecyclerComponent.model.apply {
            adapter = speakerAdapter
            // Speaker tiles wrap in centered rows, so the flexbox layout manager decides how many
            // fit per row.
            layoutManager = (FlexboxLayoutManager(requireContext())
                                 .also {
                                     it.flexWrap = FlexWrap.WRAP
                                     it.flexDirection = FlexDirection.ROW
                                     it.alignItems = AlignItems.CENTER
                                     it.justifyContent = JustifyContent.CENTER
                                 }
                            )
            isSwipeToRefreshEnabled = false
            enableNestedScrolling = false
        }
        speakerRecyclerComponent.withMarginsRes(R.dimen.dimen_6dp)
        // Added as a background component, so the speaker tiles sit behind the chat and composer.
        permissionsContainer.addBackgroundComponent(speakerRecyclerComponent)
    }

    override fun onVideoTileRemoved(tileState: VideoTileState)
    {
        speakerAdapter?.removeVideoTile(tileState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Events are collected while the lifecycle is at least CREATED; each one goes through
        // LiveAttendeeEventHandler, then the screen is rebuilt.
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) { event ->
            LiveAttendeeEventHandler(this, event).handle()
            refreshComponents()
        }
    }

    // Highlights the first attendee in the array; an empty array changes nothing.
    override fun onActiveSpeakerDetected(attendeeInfo: Array<AttendeeInfo>)
    {
        attendeeInfo.firstOrNull()?.let { info ->
            AppUtil.runOnUiThread { speakerAdapter?.setActiveSpeaker(info.attendeeId) }
        }
    }

    // Clears the highlight only when no score is above zero. Example: scores of 0.0 and 0.3 keep
    // it, a single 0.0 clears it, and an empty map also clears it.
    override fun onActiveSpeakerScoreChanged(scores: Map<AttendeeInfo, Double>)
    {
        if (scores.values.any { score -> score > 0.0 })
        {
            return
        }

        AppUtil.runOnUiThread { speakerAdapter?.resetActiveSpeaker() }
    }

    override fun onAttendeesDropped(attendeeInfo: Array<AttendeeInfo>)
    {
    }

    override fun onAttendeesJoined(attendeeInfo: Array<AttendeeInfo>)
    {
    }

    override fun onAttendeesLeft(attendeeInfo: Array<AttendeeInfo>)
    {
    }

    // Mute and unmute events update each attendee's tile by attendee id.
    override fun onAttendeesMuted(attendeeInfo: Array<AttendeeInfo>)
    {
        speakerAdapter?.let { localSpeakerAdapter ->
            attendeeInfo.forEach { localSpeakerAdapter.updateMuteState(it.attendeeId, true) }
        }
    }

    override fun onAttendeesUnmuted(attendeeInfo: Array<AttendeeInfo>)
    {
        speakerAdapter?.let { localSpeakerAdapter ->
            attendeeInfo.forEach { localSpeakerAdapter.updateMuteState(it.attendeeId, false) }
        }
    }

    // Picks an output by priority: Bluetooth, then wired headset, then USB headset, then built-in
    // speaker; within a type the last match in the list wins. If none match, the current device
    // stays.
    override fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>)
    {
        (freshAudioDeviceList.findLast { device -> device.type == MediaDeviceType.AUDIO_BLUETOOTH }
         ?: freshAudioDeviceList.findLast { device -> device.type == MediaDeviceType.AUDIO_WIRED_HEADSET }
         ?: freshAudioDeviceList.findLast { device -> device.type == MediaDeviceType.AUDIO_USB_HEADSET }
         ?: freshAudioDeviceList.findLast { device -> device.type == MediaDeviceType.AUDIO_BUILTIN_SPEAKER })?.apply {
            meetingSession?.audioVideo?.run {
                chooseAudioDevice(this@apply)
            }
        }
    }

    override fun onAudioSessionCancelledReconnect()
    {
    }

    override fun onAudioSessionDropped()
    {
    }

    // Runs on the first start and on reconnects alike. A speaker starts video, applies the mic
    // toggle and sets mirroring; a viewer is always muted.
    override fun onAudioSessionStarted(reconnecting: Boolean)
    {
        if (liveBroadcast.isSpeaker)
        {
            startLocalVideo()
            // The mic state follows the toggle, so a speaker who muted before joining stays muted.
            setMicMuted(!muteToggleComponent.getModel().isToggleOn)

            // Mirroring comes from saved preferences: the front camera defaults to mirrored, the
            // back camera to not mirrored, and any other or unknown device is not mirrored.
            val mirrored = when (cameraCaptureSource.device?.type)
            {
                MediaDeviceType.VIDEO_FRONT_CAMERA -> {
                    SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                }
                MediaDeviceType.VIDEO_BACK_CAMERA  -> {
                    SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackCameraMirroringEnabledKey, false)
                }
                else                               -> false
            }

            // Stored on the broadcast as well as applied to the local preview.
            liveBroadcast.isCameraMirrored = mirrored

            speakerAdapter?.localSpeakerView?.video?.setMirror(mirrored)

            toastComponent.model.gone()
            speakerConnected = true
            return
        }

        setMicMuted(true)
    }

    override fun onAudioSessionStartedConnecting(reconnecting: Boolean)
    {
    }

    // Audio stop runs the same step-down handoff as video stop; outside a step-down, any audio
    // stop ends the livestream.
    override fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus)
    {
        if (leaving)
        {
            audioStopped = true

            // Example: with video already stopped, this audio stop completes the pair and
            // schedules the rejoin two seconds later.
            if (videoStopped)
            {
                meetingSession?.audioVideo?.run {
                    removeAudioVideoObserver(this@LiveBroadcastFragment)
                }
                leaving = false
                audioStopped = false
                videoStopped = false

                AppUtil.runAfterDelay(2000L) {
                    if (isAdded)
                    {
                        try
                        {
                            liveBroadcast.chimeMeetingData?.let { data -> joinMeetingSession(data) }
                        }
                        catch (exception: Exception)
                        {
                            endLivestream()
                        }
                    }
                }
            }
            return
        }

        // A speaker who lost audio to a poor network is marked disconnected, so endLivestream
        // shows the failed-reconnect dialog instead of "ended".
        if (liveBroadcast.isSpeaker && sessionStatus.statusCode === MeetingSessionStatusCode.NetworkBecamePoor)
        {
            speakerConnected = false
        }

        endLivestream()
    }

    override fun onCameraSendAvailabilityUpdated(available: Boolean)
    {
    }

    // Only speakers are told about poor connections; viewers get no toast.
    override fun onConnectionBecamePoor()
    {
        if (liveBroadcast.isSpeaker)
        {
            showConnectionPoorToast()
        }
    }

    override fun onConnectionRecovered()
    {
        // Only speakers clear the toast when the connection recovers, since only they are shown
        // it.
        if (!liveBroadcast.isSpeaker)
        {
            return
        }

        toastComponent.model.gone()
    }

    override fun onHandleUserProfileClick(id: Long) = Unit

    override fun onRemoteVideoSourceAvailable(sources: List<RemoteVideoSource>)
    {
    }

    override fun onRemoteVideoSourceUnavailable(sources: List<RemoteVideoSource>)
    {
    }

    override fun onSignalStrengthChanged(signalUpdates: Array<SignalUpdate>)
    {
    }

    override fun onVideoSessionStartedConnecting()
    {
    }

    override fun onVideoTilePaused(tileState: VideoTileState)
    {
    }

    override fun onVideoTileResumed(tileState: VideoTileState)
    {
    }

    override fun onVideoTileSizeChanged(tileState: VideoTileState)
    {
    }

    // Passes tiles to the adapter. A local tile is copied with the attendee id replaced by the
    // meeting data's external id, or its own id when there is no meeting data; remote tiles pass
    // through unchanged.
    override fun onVideoTileAdded(tileState: VideoTileState)
    {
        speakerAdapter?.addVideoTile(when
                                     {
                                         tileState.isLocalTile -> VideoTileState(tileState.tileId, liveBroadcast.chimeMeetingData?.externalId ?: tileState.attendeeId, tileState.videoStreamContentWidth, tileState.videoStreamContentHeight, tileState.pauseState, isLocalTile = true)
                                         else                  -> tileState
                                     }
                                    )
    }

    override fun onVolumeChanged(volumeUpdates: Array<VolumeUpdate>)
    {
    }

    override fun updateTitle() = Unit
    // endregion

    // region Methods
    fun requestPermissionsThen(action: MNAction)
    {
        // Camera and microphone are requested together, and the action waits until both are
        // granted.
        val cameraPermission = DevicePermissionHandler.Permission.CAMERA
        val audioPermission = DevicePermissionHandler.Permission.RECORD_AUDIO
        // With both permissions already granted, the action runs right away and no request is
        // shown.
        if (!DevicePermissionHandler.hasPermissions(cameraPermission, audioPermission))
        {
            val model = PermissionsRequestCompositeModel()
            // The linked map keeps the camera entry before the microphone entry.
            model.setPermissionList(linkedMapOf(cameraPermission to Pair(R.string.permission_camera_title, R.string.permission_camera_description),
                                                audioPermission to Pair(R.string.permission_microphone_title, R.string.permission_microphone_description)))
            // Turning the request down leaves the screen through the same dismiss action the
            // fragment was created with.
            model.setOnDismiss(onDismiss)
            // Once granted, the request is removed from the container before the action fills the
            // screen.
            model.setOnPermissionsGranted {
                permissionsContainer.clearChildren()
                action.run()
            }
            val composite = PermissionsRequestComposite(model)
            // Cleared first, so a repeated request does not stack on a previous one.
            permissionsContainer.clearChildren()
            permissionsContainer.addChild(composite)
        }
        else
        {
            action.run()
        }
    }

    @Throws(PackageManager.NameNotFoundException::class,
            AudioClientException::class,
            VideoClientException::class,
            MalformedURLException::class)
    // Builds a meeting session from the meeting and attendee responses, registers the fragment for
    // every event type and starts audio and remote video; any of the listed exceptions propagates
    // to the caller.
    fun joinMeetingSession(chimeMeetingData: ChimeMeetingData)
    {
        val configuration = MeetingSessionConfiguration(chimeMeetingData.getMeetingResponse(), chimeMeetingData.getAttendeeResponse())
        // Uses the shared EGL core factory, the one the camera and blur processor use.
        val meetingSession = DefaultMeetingSession(configuration,
                                                   logger,
                                                   this.requireContext(),
                                                   eglCoreFactory)
        // The adapter is given the session before it starts, so tiles reported on start are bound
        // to it.
        speakerAdapter?.updateMeetingSession(meetingSession)
        meetingSession.audioVideo.run {
            addVideoTileObserver(this@LiveBroadcastFragment)
            addAudioVideoObserver(this@LiveBroadcastFragment)
            addDeviceChangeObserver(this@LiveBroadcastFragment)
            addRealtimeObserver(this@LiveBroadcastFragment)
            // The 0.4 is passed to the library's default active-speaker policy as given.
            addActiveSpeakerObserver(DefaultActiveSpeakerPolicy(0.4), this@LiveBroadcastFragment)

            // Speakers send and receive stereo 48 kHz audio; viewers only receive, so they never
            // open the microphone.
            start(if (liveBroadcast.isSpeaker)
            {
                AudioVideoConfiguration(AudioMode.Stereo48K, AudioDeviceCapabilities.InputAndOutput, AudioStreamType.Music)
            }
            else
            {
                AudioVideoConfiguration(audioDeviceCapabilities = AudioDeviceCapabilities.OutputOnly, audioStreamType = AudioStreamType.Music)
            })

            startRemoteVideo()
        }
        // Assigned only after start and startRemoteVideo return; if either throws, the field keeps
        // its previous value.
        this.meetingSession = meetingSession
    }

    // Re-runs the base component setup and refreshes the chat list and participant count; nothing
    // happens while the view is unavailable.
    fun refreshComponents()
    {
        if (isViewAvailable)
        {
            super.onSetupComponents()
            recycler.model.markDirty()
            updateParticipantsCount()
        }
    }

    fun showReadyToGoDialog()
    {
        // On success, the creator or speaker joins with the broadcast's meeting data if there is
        // any.
        ReadyToGoDialog.create(liveBroadcast,
                               onDismiss,
                               {
                                   liveBroadcast.chimeMeetingData?.let { data -> joinLivestream(data, false) }
                                   // The screen is drawn for the joined space here, whether its
                                   // realtime update came before the answer or comes after it.
                                   refreshComponents()
                               },
                               inviteFailureHandler
                              ).show()
    }

    // At most one small dialog is tracked: an open one is dismissed before the new one is shown.
    fun showSmallDialog(action: SmallDialogBuilder.() -> Unit)
    {
        dialogReference?.get()?.dismiss()
        // Replacing a dialog clears the invite lock, which is why the invite dialog sets the lock
        // again after this call.
        inviteFlowLocked = false
        val dialog = SmallDialog()
        dialogReference = WeakReference(dialog)

        SmallDialogBuilder(dialog).apply(action).show()
    }

    // Starts local video from the blur processor when blur is on, otherwise straight from the
    // camera; without a session nothing happens.
    fun startLocalVideo()
    {
        meetingSession?.audioVideo?.run {
            val videoSource: VideoSource = if (liveBroadcast.isBackgroundBlurEnabled)
            {
                // With blur on, the camera feeds the blur processor as a sink and the processor's
                // output is what gets sent.
                blurProcessor.also { blurProcessor -> cameraCaptureSource.addVideoSink(blurProcessor) }
            }
            else
            {
                cameraCaptureSource
            }

            startLocalVideo(videoSource)
        }
    }

    // Mutes or unmutes the local mic and turns voice focus on only while unmuted and enabled on
    // the broadcast. Example: with voice focus enabled, unmuting turns it on and muting turns it
    // off.
    fun setMicMuted(mute: Boolean)
    {
        meetingSession?.audioVideo?.run {
            if (mute)
            {
                realtimeLocalMute()
            }
            else
            {
                realtimeLocalUnmute()
            }
            realtimeSetVoiceFocusEnabled(liveBroadcast.isVoiceFocusEnabled && mute.not())
        }
    }

    // Fills the informer toast with the low-bandwidth warning in the warning style, marks it dirty
    // and shows it.
    fun showConnectionPoorToast()
    {
        toastComponent.model.apply {
            setText(MNString.fromStringRes(R.string.warning_low_bandwidth))
            setTextColor(ToastStyle.getTextColor("warning"))
            setBackgroundColor(ToastStyle.getBackgroundColor("warning"))
            markDirty()
            show()
        }
    }

    // Joins the meeting with the given data. Only the first call starts and binds the notification
    // service; each call registers the space observer and promotion event.
    fun joinLivestream(chimeMeetingData: ChimeMeetingData, reconnectible: Boolean)
    {
        // The service is started for the foreground notification and also bound, so onDestroy and
        // endLivestream know whether to unbind.
        if (!livestreamJoined)
        {
            activity?.run {
                startService(Intent(this, LiveNotificationService::class.java).apply {
                    putExtra("live_title", liveBroadcast.title.get(this@run))
                    putExtra("live_id", liveBroadcast.liveSpace.id)
                }
                )
                bindService(Intent(this, LiveNotificationService::class.java),
                            liveServiceConnection,
                            Context.BIND_AUTO_CREATE
                           )
            }
        }

        // Set even when there is no activity to start the service; onDestroy uses it to decide
        // whether to tear down the viewer.
        livestreamJoined = true

        liveBroadcast.liveSpace.run {
            addOnPropertyChangedCallback(spaceObserver)
            registerRealtimeEvent(this.promotionAttendeeEvent)
        }

        // The join runs in lifecycleScope, which is cancelled with the fragment's lifecycle; any
        // exception from joinMeetingSession ends the livestream.
        val joinAction = MNAction {
            joinMeetingSession(chimeMeetingData)
            // Chat becomes toggleable only once the session has been built and started.
            chatToggleable = true
            // A reconnecting join also clears the warning toast; the callers shown here pass
            // false.
            if (reconnectible)
            {
                toastComponent.model.gone()
            }
        }
        val failureAction = MNAction { endLivestream() }

        lifecycleScope.launch {
            try
            {
                joinAction.run()
            }
            catch (exception: Exception)
            {
                failureAction.run()
            }
        }
    }

    // Steps a speaker down to viewer; the rejoin itself happens later, from the stop callbacks,
    // once audio and video have both stopped.
    fun switchToViewer()
    {
        // Frees the orientation lock so the viewer screen can rotate.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Set before stopping media, so the stop callbacks take the soft-disconnect path.
        leaving = true
        // hardDisconnect true keeps the audio/video observer attached; without it, the stop
        // callbacks that start the rejoin would never arrive.
        stopAudioVideo(hardDisconnect = true)
        // The speaker's own tile is removed right away instead of waiting for the session to
        // report it.
        speakerAdapter?.removeSpeakerTile(liveBroadcast.attendeeId)
        liveBroadcast.run {
            // A viewer does not need to redraw on broadcast changes, so the observer is removed.
            removeOnPropertyChangedCallback(broadcastObserver)
            // The success consumer does nothing, since the stop callbacks do the rejoin.
            joinAsViewer(this@LiveBroadcastFragment,
                         RxUtil.getEmptyConsumer(),
                         joinFailureHandler
                        )
        }
        // Rebuilds the header with the leave button and controls for the role the broadcast
        // reports now.
        onSetupTitle()
    }

    // Ends the livestream once: stops the notification service, closes full-screen dialogs, shows
    // the closing dialog and clears the screen. Later calls return at once.
    fun endLivestream()
    {
        if (isExiting)
        {
            return
        }

        isExiting = true

        activity?.run {
            if (serviceBound)
            {
                unbindService(liveServiceConnection)
            }
            stopService(Intent(this, LiveNotificationService::class.java))
        }

        FullScreenContainerDialog.dismissIfShowing()

        // Viewers, and speakers whose session was still up, see the "ended" message; a speaker who
        // had already lost the session sees the failed-reconnect dialog, where both choices
        // dismiss.
        if (speakerConnected
            || !liveBroadcast.isSpeaker
        ) {
            DialogUtil.showInfo(R.string.livestream_ended) { onDismiss.run() }
        }
        else
        {
            DialogUtil.showFailedReconnectLivestream({ onDismiss.run() }, { onDismiss.run() })
        }

        // The screen is emptied only if the view still exists, leaving just the background behind
        // the dialog.
        if (isViewAvailable)
        {
            clearCustomBackground()
            setBackgroundColorRes(R.color.white24.ifDarkLight(R.color.grey79))
            clearHeaderComponent()
            clearBodyComponents()
            clearFooterComponents()
        }
    }

    /**
     * Stops the meeting session's media and detaches this fragment's observers. With [hardDisconnect]
     * set, the audio/video observer stays attached.
     */
    fun stopAudioVideo(hardDisconnect: Boolean)
    {
        // Without a session nothing happens; otherwise tiles are reset before the media stops, and
        // the observers are removed after.
        meetingSession?.run {
            audioVideo.run {
                // Tiles are reset first, so the adapter releases its views before the streams
                // behind them stop.
                speakerAdapter?.resetAllVideoTiles()
                stopRemoteVideo()
                stopLocalVideo()
                stop()

                removeActiveSpeakerObserver(this@LiveBroadcastFragment)
                removeRealtimeObserver(this@LiveBroadcastFragment)
                removeDeviceChangeObserver(this@LiveBroadcastFragment)

                if (!hardDisconnect)
                {
                    removeAudioVideoObserver(this@LiveBroadcastFragment)
                }

                removeVideoTileObserver(this@LiveBroadcastFragment)
            }
        }
    }

    // Sets the count on the chat icon and shows the icon only while the chat is hidden and there
    // are unread messages. Example: hidden with 3 unread shows it; a visible chat hides it
    // whatever the count.
    fun updateUnreadBadge(unreadCount: Int)
    {
        chatIconComponent?.let {
            it.wrappedView.setCount(unreadCount)
            it.model.markDirty()
        }

        val toggleVisible = !chatVisible && unreadCount > 0
        footerComponent.rightComponent?.model?.toggleVisible(toggleVisible)
    }

    // Reads the abbreviated count from the live space and marks the button for redraw.
    fun updateParticipantsCount()
    {
        participantsButtonComponent.apply {
            model.setTitle(liveBroadcast.liveSpace.abbreviatedCount)
            model.markDirty()
        }
    }

    // Flips the chat preference and applies it: the chat itself changes only in portrait, but the
    // header follows the preference in any orientation.
    fun toggleChatVisibility()
    {
        // Ignored until the meeting session has been joined.
        if (!chatToggleable)
        {
            return
        }

        chatVisible = chatVisible.not()

        if (orientation != Configuration.ORIENTATION_LANDSCAPE)
        {
            setChatVisible(chatVisible)
        }

        (headerComponent.model as HorizontalSplitContainerModel).toggleVisible(chatVisible)
    }

    // Shows or hides the chat list, resizes the speaker area to match, drops composer focus and
    // refreshes the unread badge; showing the chat also marks the conversation read.
    fun setChatVisible(visible: Boolean)
    {
        // The floating badge is shown only if both the chat is visible and the base class asked
        // for it.
        recycler.model.toggleVisible(visible)
        super.setShouldShowFloatingBadge(visible && showFloatingBadge)
        speakerContainer.model.apply {
            if (visible)
            {
                setFixedHeight(Config.screenHeightDeprecated / 3)
            }
            else
            {
                setMatchParentHeight(true)
            }
            markDirty()
        }
        // Focus is cleared on both show and hide, so the keyboard does not stay up over a hidden
        // chat.
        composer.clearFocus()
        updateUnreadBadge(conversation.unreadCount)

        // Messages are marked read only when the chat becomes visible, not when it is hidden.
        if (visible)
        {
            conversation.markRead(this@LiveBroadcastFragment)
        }
    }

    // The effects button is enabled and styled as active only while the camera toggle is on.
    fun updateCameraButton()
    {
        val isConnected = videoToggleComponent.getModel().isToggleOn

        effectsButtonComponent.model.apply {
            componentStyle = if (isConnected)
            {
                DefaultLivestreamButtonStyle()
            }
            else
            {
                DisabledLivestreamButtonStyle()
            }
            markEnabled(isConnected)
            markDirty()
        }
    }

    // The torch is usable only with the camera on, a flash on the device and a camera that is not
    // the front one; when the camera device is unknown, the front-camera test does not block it.
    fun updateTorchButton()
    {
        val isConnected = videoToggleComponent.getModel().isToggleOn

        val hasWorkingTorchCamera = isConnected
                && AppUtil.hasFlashCameraAvailable()
                && cameraCaptureSource.device?.type != MediaDeviceType.VIDEO_FRONT_CAMERA

        torchToggleComponent.getModel().apply {
            componentStyle = if (hasWorkingTorchCamera)
            {
                DefaultLivestreamButtonStyle()
            }
            else
            {
                DisabledLivestreamButtonStyle()
            }
            // The toggle mirrors what the camera source reports, so a torch that fails to turn on
            // shows as off.
            isToggleOn = cameraCaptureSource.torchEnabled
            markEnabled(hasWorkingTorchCamera)
            markDirty()
        }
    }

    // False when the fragment has no activity.
    internal fun isInPictureInPictureMode(): Boolean = activity?.isInPictureInPictureMode == true

    // Shows a dialog titled with the given name and closes the invitee's ready screen if it is
    // open.
    fun showSpeakerDemotedDialog(name: String)
    {
        showSmallDialog {
            withTitle(MNString.fromString(name))
        }
        FullScreenContainerDialog.dismissIfShowing(ReadyToGoInviteeFragment::class.java)
    }

    fun showSpeakerInviteReceivedDialog(name: String)
    {
        // While an invite dialog is open, further invites are logged and dropped.
        if (inviteFlowLocked)
        {
            Timber.w("Invite Flow Lockout: Preventing subsequent invite flow from starting.")
            return
        }

        showSmallDialog {
            withTitle(MNString.fromString(name))
        }
        // Locked after showSmallDialog, which clears the lock when it replaces a dialog.
        inviteFlowLocked = true
    }

    // Same as the demotion dialog: a dialog titled with the name, then the invitee's ready screen
    // is closed if open.
    fun showSpeakerInviteRemovedDialog(name: String)
    {
        showSmallDialog {
            withTitle(MNString.fromString(name))
        }
        FullScreenContainerDialog.dismissIfShowing(ReadyToGoInviteeFragment::class.java)
    }
    // endregion

    // region Callback Support
    // Members that the numbered callback classes of app.live.callbacks call on this fragment.
    internal var isSetUp = false
    // Flags that the callback classes read and write; nothing else in this class uses them.
    internal var isMeetingStartPending = false
    internal var swipeImmediately = true
    internal var loadingFinished = false

    // Actions waiting for isReady to become true.
    private val readyActions = mutableListOf<MNAction>()

    /**
     * Actions queued by [runOnReady] run once, in order, when the fragment is marked ready.
     */
    internal var isReady = false
        set(value)
        {
            // Setting false only records the value; nothing queued runs until it is set true
            // again.
            field = value
            if (value)
            {
                // The queue is copied and cleared before running, so an action that sets isReady
                // to true again cannot run the same actions twice.
                val pending = readyActions.toList()
                readyActions.clear()
                pending.forEach { it.run() }
            }
        }

    // Each assignment shows or closes the dark loading dialog, so setting true twice shows it
    // twice.
    internal var isLoading = false
        set(value)
        {
            field = value
            if (value) LoadingDialog.showDark() else LoadingDialog.close()
        }

    // Gives the callback classes read and write access to the invite lock.
    internal var isHandlingInviation: Boolean
        get() = inviteFlowLocked
        set(value)
        {
            inviteFlowLocked = value
        }

    /**
     * Realtime events matter only between joining the livestream and ending it.
     */
    internal val isListeningForEvents: Boolean
        get() = livestreamJoined && !isExiting

    // Both properties return the same observer, so a registration made through one can be removed
    // through the other.
    internal val propertyChangedCallback: Observable.OnPropertyChangedCallback
        get() = broadcastObserver

    internal val propertyCallback: Observable.OnPropertyChangedCallback
        get() = broadcastObserver

    // The container that the permission request and then the speakers and chat fill.
    internal val childContainer: ContainerComponent
        get() = permissionsContainer

    // Function form of the broadcast for the callback classes.
    internal fun broadcastModel(): LiveBroadcast = liveBroadcast

    internal val cameraToggle: ToggleableButtonComponent
        get() = videoToggleComponent

    internal val microphoneToggle: ToggleableButtonComponent
        get() = muteToggleComponent

    // The action the fragment was created with: it leaves the livestream.
    internal val startAction: MNAction
        get() = onDismiss

    // Failure handling that ends the livestream, the same handler the viewer join uses.
    internal val failureConsumer: MNConsumer<CommandError>
        get() = joinFailureHandler

    // Shows the command error, then leaves through the dismiss action.
    internal val errorConsumer = MNConsumer<CommandError> { error -> DialogUtil.showError(error, onDismiss) }

    // Returns the dismiss action the fragment was created with.
    internal fun exitAction(): MNAction = onDismiss

    // The forms that the Java callbacks (LiveBroadcastResult, LiveBroadcastPreviewRunnable) use.
    val closeAction: MNAction
        get() = exitAction()

    // Same as endLivestream, including its run-once guard.
    fun requestExit() = endLivestream()

    // The same component instances as the camera and microphone toggles, exposed as fields for
    // Java callers.
    @JvmField val cameraButton: ToggleableButtonComponent = videoToggleComponent

    @JvmField val microphoneButton: ToggleableButtonComponent = muteToggleComponent

    // Switches between the front and back camera; restoring the preview clicks it when the stored
    // direction is the back camera.
    @JvmField val switchCameraButton = ButtonComponent(ButtonModel().apply {
        // Switching cameras can change whether a torch is available, so the torch button is
        // refreshed afterwards.
        onClickHandler = MNConsumer {
            cameraCaptureSource.switchCamera()
            updateTorchButton()
        }
    })

    // Started once the camera device is set on joining; when it runs out, the camera and torch
    // buttons are refreshed for the camera now open.
    @JvmField val timer: CountDownTimer = object : CountDownTimer(1000L, 1000L)
    {
        // A single one-second wait: onTick does nothing and only onFinish matters.
        override fun onTick(millisUntilFinished: Long) = Unit

        // Run on finish, since the camera's state can settle only after the device has been set.
        override fun onFinish()
        {
            updateCameraButton()
            updateTorchButton()
        }
    }

    // Aliases for callers: layout refresh, the effects button, the torch button and restarting
    // local video.
    fun refreshLayout() = refreshComponents()

    fun refreshControls() = updateCameraButton()

    fun refreshCameraControls() = updateTorchButton()

    // Restarts local video with the current blur setting; without a session it does nothing.
    fun updateCameraState() = startLocalVideo()

    /**
     * Replaces the loading informer, if it was ever shown, with the broadcast itself.
     */
    fun showBroadcastView()
    {
        // Checking isInitialized avoids building the loading component just to remove it.
        if (loadingComponent.isInitialized())
        {
            removeInformerComponent(loadingComponent.value)
        }
        refreshComponents()
    }

    // Goes through the isLoading setter, which shows or closes the dark loading dialog.
    fun showLoading(show: Boolean)
    {
        isLoading = show
    }

    fun updateLoadingState(loading: Boolean) = showLoading(loading)

    // Runs the action right away once the fragment is ready; before that it waits in the queue.
    fun runOnReady(action: MNAction)
    {
        if (isReady)
        {
            action.run()
        }
        else
        {
            readyActions.add(action)
        }
    }

    /**
     * Asks for confirmation in a small dialog that [configure] fills in; its gutters carry the
     * action to run.
     */
    fun runAfterConfirm(configure: (SmallDialogBuilder) -> Any?) = showSmallDialog { configure(this) }

    // Tells the user the livestream is at capacity, then leaves through the dismiss action.
    fun showCapacityError()
    {
        DialogUtil.showInfo(MNString.fromStringRes(R.string.live_capacity_reached), onDismissed = onDismiss)
    }

    /**
     * Joins the meeting with [chimeMeetingData]; with [updateAttendee] the broadcast first keeps it
     * as its own attendee data.
     */
    fun connectMeeting(chimeMeetingData: ChimeMeetingData, updateAttendee: Boolean)
    {
        // Without updateAttendee, the broadcast keeps its own meeting data and only this join uses
        // the new data.
        if (updateAttendee)
        {
            liveBroadcast.chimeMeetingData = chimeMeetingData
        }
        joinLivestream(chimeMeetingData, false)
    }

    // Both forms end in joinLivestream with reconnectible false.
    fun startMeeting(chimeMeetingData: ChimeMeetingData) = joinLivestream(chimeMeetingData, false)

    fun joinMeeting(chimeMeetingData: ChimeMeetingData, updateAttendee: Boolean) = connectMeeting(chimeMeetingData, updateAttendee)

    // Selects the broadcast's chosen camera only when the caller allows it and camera permission
    // is held; otherwise the camera source is left as it was.
    fun initializeCameraIfAllowed(allowed: Boolean)
    {
        if (allowed && DevicePermissionHandler.hasPermissions(DevicePermissionHandler.Permission.CAMERA))
        {
            liveBroadcast.initializeCamera()
            cameraCaptureSource.device = liveBroadcast.selectedCamera
        }
    }

    // Frees the orientation lock before finishing the activity that hosts this screen.
    fun restoreOrientationAndFinishActivity()
    {
        activity?.run {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            finish()
        }
    }

    /**
     * Shows the small dialog that [configure] fills in, and finishes once it is dismissed.
     */
    fun finishWithAction(configure: (SmallDialogBuilder) -> Any?)
    {
        // A new dialog every time; unlike showSmallDialog, it is not tracked by dialogReference
        // and does not clear the invite lock.
        val dialog = SmallDialog()
        // Dismissing the dialog in any way finishes the activity.
        dialog.addOnDismissListener { restoreOrientationAndFinishActivity() }
        SmallDialogBuilder(dialog).apply { configure(this) }.show()
    }
    // endregion
}
