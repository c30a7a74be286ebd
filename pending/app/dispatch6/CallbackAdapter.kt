/*
 * Adapts one object to many callback interfaces from media3, the Facebook SDK, Play services
 * tasks, OkHttp and AndroidX, so a single class can stand behind each of these listeners. Each
 * instance stores one target and one kind. Every callback casts the target to the type it needs
 * and forwards its arguments there, so the target must match whichever callback is actually
 * invoked or the cast throws ClassCastException. Only e, onComplete and onCompleted for
 * GraphResponse read kind to choose a body, and every other callback ignores it.
 */
package app.dispatch6

import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.Display
import android.view.Surface
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.core.app.SharedElementCallback
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Rating
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.o_2
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.session.I_2
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.Q
import androidx.media3.session.SessionResult
import androidx.media3.session.V_2
import androidx.media3.session.a0
import androidx.media3.session.d0
import androidx.media3.session.e0_2
import androidx.media3.session.f0
import androidx.media3.session.z_2
import app.compose.lambdas2.CallbackDispatcher
import app.webui.WebNavigationConsumer
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.animation.AnimatableView
import com.google.android.material.search.SearchBar
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

// Shared callback object; [kind] selects which body runs for callbacks with several uses.
class CallbackAdapter : Selector, V_2, Consumer<WrappedPlayer>, d0, a0, MNResponder,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener, AnimatableView.Listener,
    SharedElementCallback.OnSharedElementsReadyListener, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, o_2, ProgressiveMediaExtractor.Factory,
    DefaultTrackSelector.TrackInfo.Factory<androidx.media3.exoplayer.trackselection.c_2>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener,
    ActivityResultCallback<Any?>, EventListener.Factory, DaemonRequest.Callback,
    LoginClient.OnCompletedListener, ImageRequest.Callback, Continuation<Any?, Any?>,
    OnCompleteListener<Any?>, OnSuccessListener<Any?> {
    /**
     * Case selector read by only three callbacks; any value they do not list falls through to
     * their else branch.
     */
    val kind: Int

    /**
     * Object every callback casts and forwards to; its required type depends on which interface
     * method the caller invokes.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Reports support as an int: 1 when the codec info says the target Format is functionally
     * supported, otherwise 0.
     */
    @Override
    override fun a(p0: Any?): Int {
        val info = p0 as MediaCodecInfo
        return if (info.isFormatFunctionallySupported(target as Format)) 1 else 0
    }

    /**
     * Ignores the clicked model and asks the target WebFragment's script bridge to handle a back
     * press, passing a navigation consumer built from the same fragment; the result is always
     * true.
     */
    @Override
    override fun accept(p0: Any?): Any? {
        val view = p0 as IconGutterModel
        val webFragment = target as WebFragment
        webFragment.jsFunctions.handleBackButton(WebNavigationConsumer(webFragment, 2))
        return true
    }

    /**
     * Hands the player to the target consumer; the controller info is not used.
     */
    @Override
    override fun b(p0: WrappedPlayer, p1: MediaSession.ControllerInfo?) {
        (target as Consumer<WrappedPlayer>).accept(p0)
    }

    /**
     * Acts only when p0 is connected and its k collection is empty. It then replaces p0.o with
     * o.j(update) only if the stored snapshot is strictly older and f0.a accepts the pair.
     * Example: with a stored eventTimeMs of 1000, an update at 1200 may replace it, while an
     * update at 1000 or 900 leaves it unchanged.
     */
    @Override
    override fun c(p0: z_2) {
        if (p0.isConnected() && p0.k.isEmpty()) {
            val sessionCommands = p0.o.c
            val update = target as PositionSnapshot
            if (sessionCommands.eventTimeMs < update.eventTimeMs && f0.a(update, sessionCommands)) {
                p0.o = p0.o.j(update)
            }
        }
    }

    /**
     * Returns the same target listener for every call, so all calls share one EventListener
     * instance.
     */
    @Override
    override fun create(p0: Call): EventListener {
        val bArr = Util.EMPTY_BYTE_ARRAY
        return target as EventListener
    }

    /**
     * Builds a RandomTrackSelection from the definition's group, tracks and type, taking the last
     * argument from the target factory's a field.
     */
    @Override
    override fun createAdaptiveTrackSelection(p0: ExoTrackSelection.Definition): ExoTrackSelection {
        val factory = target as RandomTrackSelection.Factory
        return RandomTrackSelection(p0.group, p0.tracks, p0.type, factory.a)
    }

    /**
     * Creates a fresh adapter over the target extractors factory on every call; the player id is
     * not used.
     */
    @Override
    override fun createProgressiveMediaExtractor(p0: PlayerId): ProgressiveMediaExtractor {
        return BundledExtractorsAdapter(target as ExtractorsFactory)
    }

    /**
     * Forwards the controller info to the target's j method.
     */
    @Override
    override fun d(p0: MediaSession.ControllerInfo?) {
        (target as Q).j(p0)
    }

    /**
     * Kind 3 delegates to F on p0 with the target library params and returns that future. Kind 4
     * returns an already completed future with no side effects when p0.m() is true. Otherwise it
     * calls the target's b with p0.s and the controller, then calls e0_2.y with a SessionResult of
     * 0, and returns a completed future. Any other kind forwards the target Rating to onSetRating
     * and fails with the given message if that callback returns null instead of a future.
     */
    @Override
    override fun e(p0: Q, p1: MediaSession.ControllerInfo?, p2: Int): ListenableFuture<*> {
        return when (kind) {
            3 -> {
                (p0 as I_2).F(p1, target as MediaLibraryService.LibraryParams?)
            }

            4 -> {
                if (p0.m()) {
                    Futures.immediateVoidFuture()
                } else {
                    val playerWrapper = p0.s
                    (target as a0).b(playerWrapper, p1)
                    e0_2.y(p1, p2, SessionResult(0))
                    Futures.immediateVoidFuture()
                }
            }

            else -> {
                val playerWrapper = p0.k
                val controller = p0.w(p1)
                Assertions.checkNotNull(
                    p0.e.onSetRating(
                        playerWrapper, controller, target as Rating
                    ), "Callback.onSetRating must return non-null future"
                )
            }

        }
    }

    /**
     * Wraps the accumulated flags in Player.Events, so the listener sees the target player
     * together with every event flag raised during the iteration.
     */
    @Override
    override fun invoke(p0: Any?, p1: FlagSet) {
        (p0 as Player.Listener).onEvents(target as SimpleBasePlayer, Player.Events(p1))
    }

    /**
     * Reads the State value when the result arrives, not at construction, so the most recently set
     * lambda receives the result.
     */
    @Override
    override fun onActivityResult(p0: Any?) {
        ((target as State<*>).value as (Any?) -> Any?).invoke(p0)
    }

    /**
     * Starts the target AnimatorSet each time the view signals that its animation has ended.
     */
    @Override
    override fun onAnimationEnd() {
        ((target as AnimatorSet)).start()
    }

    /**
     * The task's own result is ignored in every branch. Kind 26 passes the target Intent to s.a,
     * and kind 27 completes the target's b task with null. Any other kind cancels the target
     * ScheduledFuture without interrupting it if it is already running.
     */
    @Override
    override fun onComplete(p0: Task<Any?>) {
        when (kind) {
            26 -> {
                com.google.firebase.messaging.s.a(target as Intent)
            }

            27 -> {
                (target as com.google.firebase.messaging.u_2).b.trySetResult(null)
            }

            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * Routes the Graph response to the dialog chosen by kind: 20 goes to the choose dialog, 21 to
     * the create dialog, and any other value to the switch dialog.
     */
    @Override
    override fun onCompleted(p0: GraphResponse?) {
        when (kind) {
            20 -> {
                ContextChooseDialog.a(target as ContextChooseDialog, p0)
            }

            21 -> {
                ContextCreateDialog.b(target as ContextCreateDialog, p0)
            }

            else -> {
                ContextSwitchDialog.a(target as ContextSwitchDialog, p0)
            }
        }
    }

    /**
     * Example: a 60 Hz display gives 1e9/60, truncated to 16666666 ns, and 16666666 * 80 / 100
     * truncates to 13333332 ns; multiplying before dividing keeps integer precision. With no
     * display, a warning is logged and both fields get the same fixed constant instead of a
     * computed value.
     */
    @Override
    override fun onDefaultDisplayChanged(p0: Display?) {
        val videoFrameReleaseHelper = target as VideoFrameReleaseHelper
        if (p0 != null) {
            // Vsync period in nanoseconds, and 80% of it as the offset.
            val refreshRate = p0.refreshRate.toDouble()
            val j = (1E9 / refreshRate).toLong()
            videoFrameReleaseHelper.k = j
            videoFrameReleaseHelper.l = j * 80L / 100L
            return
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        videoFrameReleaseHelper.k = -9223372036854775807L
        videoFrameReleaseHelper.l = -9223372036854775807L
    }

    /**
     * Passes the target platform listener to c_2.a once the shared elements are ready.
     */
    @Override
    override fun onSharedElementsReady() {
        androidx.core.app.c_2.a(target as android.app.SharedElementCallback.OnSharedElementsReadyListener)
    }

    /**
     * Forwards the task result to the target dispatcher unchanged.
     */
    @Override
    override fun onSuccess(p0: Any?) {
        val companion = MBApplication.Companion
        (target as CallbackDispatcher).invoke(p0)
    }

    /**
     * Keeps the search bar focusable in touch mode exactly while touch exploration is enabled.
     */
    @Override
    override fun onTouchExplorationStateChanged(p0: Boolean) {
        val isTouchExplorationEnabled = (target as SearchBar)
        isTouchExplorationEnabled.isFocusableInTouchMode = p0
    }

    /**
     * getResult rethrows an IOException failure from the task directly, and a null bundle becomes
     * SERVICE_NOT_AVAILABLE. Keys are checked in the order registration_id, unregistered, error,
     * and the first non-null value of the first two is returned. An error of RST throws
     * INSTANCE_ID_RESET, and any other error text becomes the exception message. A bundle with
     * none of the three keys is logged and treated as service unavailable. Example: a bundle
     * holding only unregistered=x returns x.
     */
    @Override
    override fun then(p0: Task<Any?>): Any? {
        val result = p0.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var persistenceContext = result.getString("registration_id")
        if (persistenceContext == null) {
            persistenceContext = result.getString("unregistered")
            if (persistenceContext == null) {
                persistenceContext = result.getString("error")
                if ("RST" == persistenceContext) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (persistenceContext == null) {
                    val str = "FirebaseMessaging"
                    android.util.Log.w(
                        str, "Unexpected response: " + result,
                        Throwable()
                    )
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                throw IOException(persistenceContext)
            }
        }
        return persistenceContext
    }

    /**
     * Produces one entry per track of the group, pairing track index j with p2[j] and the target
     * parameters, so p2 needs at least as many entries as the group has tracks. Example: a group
     * of 3 tracks yields a 3-element immutable list for indices 0, 1 and 2.
     */
    @Override
    override fun create(
        p0: Int,
        p1: TrackGroup,
        p2: IntArray
    ): List<androidx.media3.exoplayer.trackselection.c_2> {
        val builder = ImmutableList.builder<androidx.media3.exoplayer.trackselection.c_2>()
        var j = 0
        while (j < p1.length) {
            builder.add(
                androidx.media3.exoplayer.trackselection.c_2(
                    p0,
                    p1,
                    j,
                    target as DefaultTrackSelector.Parameters,
                    p2[j]
                )
            )
            j++
        }
        return builder.build()
    }

    /**
     * Notifies the listener of the target Tracks as the current track state.
     */
    @Override
    override fun invoke(p0: Any?) {
        (p0 as Player.Listener).onTracksChanged(target as Tracks)
    }

    /**
     * Forwards the image response to ProfilePictureView.a together with the target view.
     */
    @Override
    override fun onCompleted(p0: ImageResponse?) {
        ProfilePictureView.a(target as ProfilePictureView, p0)
    }

    /**
     * Sets the target surface on the player; a null target passes null to setVideoSurface.
     */
    @Override
    override fun accept(p0: WrappedPlayer) {
        p0.setVideoSurface(target as Surface?)
    }

    /**
     * Forwards the login result to LoginFragment.h together with the target fragment.
     */
    @Override
    override fun onCompleted(p0: LoginClient.Result) {
        LoginFragment.h(target as LoginFragment, p0)
    }
}
