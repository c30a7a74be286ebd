/*
 * Adapts one pair of stored values to many single-method callback interfaces, so one object can
 * stand in as a listener, supplier, consumer or future resolver. Each override casts `first` and
 * `second` to the types that callback needs and forwards its arguments to them. `type` chooses a
 * branch only in `get()` and in the one-argument `invoke`. The caller must fill `first` and
 * `second` to match the interface it uses; a mismatch fails with a cast exception only when the
 * callback fires.
 */
package com.syrino.android.features.feed.screens

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.Tag
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

import app.async.DeferredToFutureCallback

import java.io.File
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.time.chrono.ChronoZonedDateTime
import java.util.function.Supplier

import org.apache.commons.io.FileUtils
import org.apache.commons.io.file.PathUtils
import org.apache.commons.io.filefilter.AbstractFileFilter
import org.apache.commons.io.filefilter.EmptyFileFilter
import org.apache.commons.io.function.IOBiConsumer
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOQuadFunction
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.lang3.Functions

@Suppress("UNUSED_EXPRESSION", "UNUSED_VARIABLE", "UNCHECKED_CAST")
class ConversationContentLambda(
    val first: Any?,
    val second: Any?,
    val type: Int,
): MNResult, Deferred.DeferredHandler<Any?>,
    ListenerSet.Event<AnalyticsListener>, ListenerSet.IterationFinishedEvent<AnalyticsListener>, FileDownloadTask.Callback, MNTriResponder,
    Functions.FailableSupplier<Any?, Throwable>, Functions.FailableRunnable<Throwable>, CallbackToFutureAdapter.Resolver<Any?>,
    IOSupplier<Any?>, IOBiConsumer<Any?, Any?>, IOQuadFunction<Any?, Any?, Any?, Any?, Any?>,
    IOTriConsumer<Any?, Any?, Any?>, IOTriFunction<Any?, Any?, Any?, Any?> {

    /**
     * Returns true when the action is handled and false otherwise, so the caller can fall back to
     * its default handling. A null or non-Int `actionId` makes the cast throw.
     */
    override fun accept_3(model: Any?, actionId: Any?, event: Any?): Any? {
        // 5 is the IME "next" action, 6 the IME "done" action
        return when(actionId as Int){
            // The safe call skips focusing when `first` or its model is null.
            5 -> { (first as BaseComponent<*>?)?.model?.requestFocus(); true }
            6 -> {
                // The keyboard is hidden before the form submit is signalled.
                AppUtil.hideKeyboard()
                (second as BillingAddressComposite).formModel.signalFormSubmit()
                true}
            else -> { false }
        }
    }

    /**
     * Hands `second`, as an `IOFunction`, together with the three arguments to `first`'s `e`, and
     * returns its result unchanged.
     */
    override fun apply(t: Any?, u: Any?, v: Any?): Any? {
        return (first as IOTriFunction<Any?, Any?, Any?, Any?>).e((second as IOFunction<Any?, Any?>),t,u,v)
    }

    /**
     * This is the four-argument form of the call above and goes through `b`.
     */
    override fun apply(t: Any?, u: Any?, v: Any?, w: Any?): Any? {
        return (first as IOQuadFunction<Any?, Any?, Any?, Any?, Any?>).b((second as IOFunction<Any?, Any?>),t,u,v,w)
    }

    /**
     * Passes `second` and all three arguments to `first`'s `p`.
     */
    override fun accept(t: Any?, u: Any?, v: Any?) {
        (first as IOTriConsumer<Any?, Any?, Any?>).p((second as IOTriConsumer<Any?, Any?, Any?>),t,u,v)
    }

    /**
     * Passes `second` and both arguments to `first`'s `r`.
     */
    override fun accept(t: Any?, u: Any?) {
        (first as IOBiConsumer<Any?, Any?>).r((second as IOBiConsumer<Any?, Any?>),t,u)
    }

    /**
     * Registers a completion handler on the coroutine `Deferred` held in `first`, wrapping the
     * completer and that same `Deferred`. The returned `second` is the label the adapter shows in
     * the future's `toString`.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        (first as kotlinx.coroutines.Deferred<Any?>).invokeOnCompletion(DeferredToFutureCallback(completer, (first as kotlinx.coroutines.Deferred<Any?>))); return second
    }

    /**
     * Feeds `second` to the failable consumer in `first`; any `Throwable` it raises propagates to
     * the caller.
     */
    @Throws(Throwable::class)
    override fun run() {
        (first as Functions.FailableConsumer<Any?, Throwable>).accept(second)
    }

    /**
     * Type 15 applies `first` to `second`. Type 18 checks whether the file in `first` is newer
     * than the zoned time in `second`; the empty `LinkOption` array means symbolic links are
     * followed. Type 19 tests for emptiness. Type 21 and all other types call `IOFunction`
     * methods.
     */
    @Throws(Throwable::class)
    override fun get(): Any? {
        // Each branch assigns this value exactly once before the single return.
        val result: Any?
        when(type){
            15 -> result = (first as Functions.FailableFunction<Any?, Any?, Throwable>).apply(second)
            // the bare FileUtils / EmptyFileFilter reads only make sure those classes are initialized
            18 -> { FileUtils.ONE_KB_BI; result = PathUtils.isNewer(((first as File).toPath()) , (second as ChronoZonedDateTime<*>) , *(arrayOfNulls<LinkOption>(0) as Array<out LinkOption?>)) }
            // A directory counts as empty when its listing has no first entry, and a file when its
            // size is 0 bytes; that boolean goes to the filter's `b`. For example, a directory
            // holding one file yields false. `use` closes the directory stream.
            19 -> { val paths = (second as Path); val cdir = EmptyFileFilter.EMPTY; val f = (first as AbstractFileFilter); result = if (Files.isDirectory(paths)) Files.list(paths).use { stream -> f.b(!stream.findFirst().isPresent()) }
            else f.b(Files.size(paths) == 0L) }
            // Type 21 passes an `IOSupplier`, while the else branch passes a plain
            // `java.util.function.Supplier` to a different method.
            21 -> result = (first as IOFunction<Any?, Any?>).k((second as IOSupplier<Any?>))
            else -> result = (first as IOFunction<Any?, Any?>).d((second as Supplier<Any?>))
        }
        return result
    }

    /**
     * The provider goes to `first` and then to `second`; if `first` throws, `second` is not
     * called.
     */
    override fun handle(provider: Provider<Any?>) {
        (first as Deferred.DeferredHandler<Any?>).handle(provider); (second as Deferred.DeferredHandler<Any?>).handle(provider)
    }

    override fun invoke(listener: AnalyticsListener, flags: FlagSet) {
        // Builds the event set from `flags` and the collector's `e`, with `second` as the
        // reporting player.
        listener.onEvents(second as Player, AnalyticsListener.Events(flags, (first as DefaultAnalyticsCollector).e))
    }

    override fun invoke(listener: AnalyticsListener) {
        // Any type not listed here, including 0, 1 and 4, falls through to the track-selection
        // callback.
        when(type){
            2 -> listener.onPlaybackParametersChanged((first as AnalyticsListener.EventTime), (second as PlaybackParameters))
            3 -> listener.onAvailableCommandsChanged((first as AnalyticsListener.EventTime), (second as Player.Commands))
            5 -> listener.onAudioAttributesChanged((first as AnalyticsListener.EventTime), (second as AudioAttributes))
            6 -> listener.onMetadata((first as AnalyticsListener.EventTime), (second as Metadata))
            7 -> listener.onTracksChanged((first as AnalyticsListener.EventTime), (second as Tracks))
            // Type 8 passes a raw cue list and type 11 a `CueGroup`, which reach the two different
            // `onCues` overloads.
            8 -> listener.onCues((first as AnalyticsListener.EventTime), (second as List<Cue>))
            9 -> listener.onDeviceInfoChanged((first as AnalyticsListener.EventTime), (second as DeviceInfo))
            // Calls both `VideoSize` overloads: first the object form, then the form with width,
            // height, unapplied rotation and pixel ratio unpacked.
            10 -> { val t = (first as AnalyticsListener.EventTime); val v = (second as VideoSize); listener.onVideoSizeChanged(t, v); listener.onVideoSizeChanged(t, v.width, v.height, v.unappliedRotationDegrees, v.pixelWidthHeightRatio) }
            11 -> listener.onCues((first as AnalyticsListener.EventTime), (second as CueGroup))
            else -> listener.onTrackSelectionParametersChanged((first as AnalyticsListener.EventTime), (second as TrackSelectionParameters))
        }
    }

    override fun onComplete(file: File) {
        // Passes the task handler, the model and the downloaded file to the companion's `b`.
        ModelManager.TaskHandler.Companion.b((first as ModelManager.TaskHandler), (second as Model), file)
    }

    /**
     * Returns false and shows nothing when the tag's owner already has the user as a member.
     * Otherwise it shows the join dialog and returns true.
     */
    override fun run_2(): Any? {
        val tag = first as Tag
        return if (tag.isMember) {
            false
        } else {
            // `PostDetailAction` type 6 calls `updateComposerTouch` on the fragment once the
            // dialog runs that action.
            DialogUtil.showJoinOwningSpaceDialog(tag, PostDetailAction((second as PostDetailFragment), 6))
            true
        }
    }

}
