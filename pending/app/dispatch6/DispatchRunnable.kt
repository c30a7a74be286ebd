/*
 * Runs one deferred action picked by an integer kind, casting the captured target and argument to
 * the types that branch expects. Kinds 0 to 3 handle media session work, 4 a network type
 * notification, 5 view tags, 6 a dispatch queue, 7 to 15 player, audio, media source and video
 * callbacks, 16 and 17 Room invalidation and transaction sequencing, and 18 window layout. From 19
 * on they are Facebook SDK calls, and any kind outside 0 to 28 goes to the billing wrapper. Each
 * branch does one action and returns, and the fields never change, so the same instance can be
 * posted more than once.
 */
package app.dispatch6

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.lifecycle.DispatchQueue
import androidx.media.MediaSessionManager
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.source.J_2
import androidx.media3.exoplayer.source.P_2
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.VideoSink
import androidx.media3.exoplayer.video.d_2
import androidx.media3.extractor.SeekMap
import androidx.media3.session.IMediaController
import androidx.media3.session.K_2
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.media3.session.Q
import androidx.media3.session.e0_2
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.google.common.util.concurrent.ListenableFuture
import java.util.ArrayList
import java.util.HashSet
import java.util.TimerTask

/**
 * Runnable that performs one of several deferred callbacks, selected by [kind],
 * on the captured [target] and [argument].
 */
class DispatchRunnable(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        val owner = target
        val payload = argument
        when (kind) {
            0 -> {
                val serviceOwner = owner as Q
                var caller = serviceOwner.g()
                val intent = payload as Intent
                if (caller == null) {
                    val packageName = intent.component?.packageName ?: "androidx.media3.session.MediaSessionService"
                    val remoteUserInfo = MediaSessionManager.RemoteUserInfo(packageName, -1, -1)
                    caller = MediaSession.ControllerInfo(remoteUserInfo, 1003001300, 3, false, null, Bundle.EMPTY)
                }
                // A false result from s is only logged; the intent is not retried or rethrown.
                if (!serviceOwner.s(caller, intent)) {
                    Log.d("MSessionService", "Ignored unrecognized media button intent.")
                }
                return
            }
            1 -> {
                val sessionStack = owner as K_2
                val session = payload as MediaSession
                // The session's entry is taken out of map g before its controller future is
                // released, so a second run finds nothing and releases nothing.
                val future = sessionStack.g.remove(session) as ListenableFuture<MediaController>?
                if (future != null) {
                    MediaController.releaseFuture(future)
                }
                // This field is cleared whether or not a future was found.
                session.a.v = null
                return
            }
            2 -> {
                val controllerStub = owner as e0_2
                val iInterface = (payload as IMediaController).asBinder()
                // The controller is matched by its binder; l runs only when f returns a non-null
                // result.
                val info = controllerStub.c.f(iInterface)
                if (info != null) {
                    controllerStub.c.l(info)
                }
                return
            }
            3 -> {
                val controllerStub = owner as e0_2
                val playerCommands = payload as MediaSession.ControllerInfo
                controllerStub.c.c(playerCommands)
                return
            }
            4 -> {
                val networkTypeObserver = owner as NetworkTypeObserver
                // The network type is read when this runs, not when it was posted, so the listener
                // receives the value current at run time.
                val networkType = networkTypeObserver.getNetworkType()
                val listener = payload as NetworkTypeObserver.Listener
                listener.onNetworkTypeChanged(networkType)
                return
            }
            5 -> {
                val viewTransition = owner as ViewTransition
                val tags = payload as Array<View>
                // A tag id of -1 skips that step. Otherwise p stamps every view with
                // System.nanoTime() and q sets its tag to null, in that order.
                if (viewTransition.p != -1) {
                    for (view in tags) {
                        view.setTag(viewTransition.p, System.nanoTime())
                    }
                }
                if (viewTransition.q != -1) {
                    for (view in tags) {
                        view.setTag(viewTransition.q, null)
                    }
                }
                return
            }
            6 -> {
                val dispatchQueue = owner as DispatchQueue
                val runnable = payload as Runnable
                // A refused offer becomes an IllegalStateException instead of a silently dropped
                // task; on success the queue is drained at once on this thread.
                if (!dispatchQueue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                dispatchQueue.drainQueue()
                return
            }
            7 -> {
                val simpleBasePlayer = owner as SimpleBasePlayer
                Util.castNonNull(simpleBasePlayer.f)
                val listeningFuture = payload as ListenableFuture<*>
                val future = simpleBasePlayer.d as HashSet<ListenableFuture<*>>
                // The completed future leaves the pending set d. Only when the set is then empty
                // and g is false does q run with the current state and two false flags.
                future.remove(listeningFuture)
                if (future.isEmpty()) {
                    if (!simpleBasePlayer.g) {
                        simpleBasePlayer.q(simpleBasePlayer.getState(), false, false)
                    }
                }
                return
            }
            8 -> {
                val eventDispatcher = owner as AudioRendererEventListener.EventDispatcher
                // The decoder name in the argument is reported to listener b.
                Util.castNonNull(eventDispatcher.b).onAudioDecoderReleased(payload as String)
                return
            }
            9 -> {
                val audioTrackConfig = payload as AudioSink.AudioTrackConfig
                val listener = owner as AudioSink.Listener
                listener.onAudioTrackReleased(audioTrackConfig)
                return
            }
            10 -> {
                val orDefault = payload as SeekMap
                val source = owner as P_2
                // z starts as the given seek map and is replaced with an unseekable map when s is
                // non-null. It is then wrapped in J_2 when the given map's duration equals
                // Long.MIN_VALUE + 1 while A does not.
                source.z = orDefault
                if (source.s != null) {
                    source.z = SeekMap.Unseekable(-9223372036854775807L)
                }
                // This condition tests the original map's duration, not z after the replacement
                // above.
                if (orDefault.durationUs == -9223372036854775807L && source.A != -9223372036854775807L) {
                    source.z = J_2(source, source.z)
                }
                // A takes the final z's duration, so after wrapping it is J_2's durationUs rather
                // than the original map's.
                source.A = source.z.durationUs
                // Example: G false and a map duration of -9223372036854775807 make B true and C 7;
                // any other duration, or G true, gives B false and C 1.
                val isLive = !source.G && orDefault.durationUs == -9223372036854775807L
                source.B = isLive
                source.C = if (source.B) 7 else 1
                val durationUs = source.A
                val isSeekable = orDefault.isSeekable
                val isLiveStream = source.B
                // The seekability passed on is the original map's, even when z was replaced with
                // an unseekable map above.
                source.g.onSourceInfoRefreshed(durationUs, isSeekable, isLiveStream)
                // e is called only while w is false.
                if (!source.w) {
                    source.e()
                }
                return
            }
            11 -> {
                val videoSinkListener = payload as d_2
                val listener = owner as VideoSink.Listener
                listener.onFirstFrameRendered(videoSinkListener)
                return
            }
            12 -> {
                val eventDispatcher = owner as CompositingVideoSinkProvider
                // checkStateNotNull throws IllegalStateException if j is null, before the listener
                // is called.
                val videoSinkListener = Assertions.checkStateNotNull(eventDispatcher.j)
                val listener = payload as VideoSink.Listener
                listener.onFrameDropped(videoSinkListener)
                return
            }
            13 -> {
                val eventDispatcher = owner as VideoRendererEventListener.EventDispatcher
                val videoSize = payload as VideoSize
                Util.castNonNull(eventDispatcher.b).onVideoSizeChanged(videoSize)
                return
            }
            14 -> {
                val eventDispatcher = owner as VideoRendererEventListener.EventDispatcher
                val eventDispatcher2 = payload as Exception
                // The exception carried in the argument goes unchanged to listener b.
                Util.castNonNull(eventDispatcher.b).onVideoCodecError(eventDispatcher2)
                return
            }
            15 -> {
                val eventDispatcher = owner as VideoRendererEventListener.EventDispatcher
                Util.castNonNull(eventDispatcher.b).onVideoDecoderReleased(payload as String)
                return
            }
            16 -> {
                val invalidationClientCallback = owner as MultiInstanceInvalidationClient
                val tableIds = payload as Array<String>
                val invalidationTracker = invalidationClientCallback.invalidationTracker
                // The names are spread into the varargs call, so an empty array still calls
                // notifyObserversByTableNames, with no names.
                invalidationTracker.notifyObserversByTableNames(*tableIds)
                return
            }
            17 -> {
                val runnable = owner as Runnable
                val eventDispatcher = payload as TransactionExecutor
                // The finally block calls scheduleNext even when the task throws, so the next
                // queued task is still scheduled; the exception still propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    eventDispatcher.scheduleNext()
                }
                return
            }
            18 -> {
                val eventDispatcher = owner as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val eventDispatcher2 = payload as WindowLayoutInfo
                // The layout info goes straight to consumer c on the thread running this runnable.
                eventDispatcher.c.accept(eventDispatcher2)
                return
            }
            19 -> {
                val eventDispatcher = owner as AccessTokenManager
                val eventDispatcher2 = payload as AccessToken.AccessTokenRefreshCallback
                // Kinds 19 to 28 and the fallback only pass the two cast values to static helpers,
                // so the owner and payload types must match the kind chosen when the runnable was
                // built.
                AccessTokenManager.b(eventDispatcher, eventDispatcher2)
                return
            }
            20 -> {
                val context = owner as Context
                val eventDispatcher = payload as String
                FacebookSdk.i(context, eventDispatcher)
                return
            }
            21 -> {
                val eventDispatcher = payload as GraphRequestBatch
                val requests = owner as ArrayList<GraphRequest>
                // The target here is a list of requests and the argument the batch, and the helper
                // receives them in that order.
                GraphRequest.Companion.b(requests, eventDispatcher)
                return
            }
            22 -> {
                val eventDispatcher = owner as GraphRequestBatch.OnProgressCallback
                val eventDispatcher2 = payload as ProgressOutputStream
                ProgressOutputStream.a(eventDispatcher, eventDispatcher2)
                return
            }
            23 -> {
                val eventDispatcher = owner as AccessTokenAppIdPair
                val eventDispatcher2 = payload as AppEvent
                AppEventQueue.b(eventDispatcher, eventDispatcher2)
                return
            }
            24 -> {
                val eventDispatcher = owner as AccessTokenAppIdPair
                val eventDispatcher2 = payload as SessionEventsState
                AppEventQueue.d(eventDispatcher, eventDispatcher2)
                return
            }
            25 -> {
                val context = owner as Context
                val eventDispatcher = payload as AppEventsLoggerImpl
                AppEventsLoggerImpl.Companion.a(context, eventDispatcher)
                return
            }
            26 -> {
                // In kinds 26 and 28 the target is a String, not a Context or other object.
                val context = owner as String
                val eventDispatcher = payload as Bundle
                CodelessLoggingEventListener.a(context, eventDispatcher)
                return
            }
            27 -> {
                val eventDispatcher = owner as ViewIndexer
                val eventDispatcher2 = payload as TimerTask
                ViewIndexer.b(eventDispatcher, eventDispatcher2)
                return
            }
            28 -> {
                val context = owner as String
                val eventDispatcher = payload as ViewIndexer
                ViewIndexer.a(context, eventDispatcher)
                return
            }
            else -> {
                // Any kind not matched above, including negative values and values over 28, ends
                // here, so a wrong kind surfaces as a ClassCastException on these casts rather
                // than being ignored.
                val eventDispatcher = owner as InAppPurchaseBillingClientWrapper
                val eventDispatcher2 = payload as Runnable
                InAppPurchaseBillingClientWrapper.a(eventDispatcher, eventDispatcher2)
                return
            }
        }
    }
}
