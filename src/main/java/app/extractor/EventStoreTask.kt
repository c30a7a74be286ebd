@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.extractor

import com.syrino.android.R
import support.ControllerCallback

import attributes.FileAttributeSupplier

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.os.RemoteException
import android.util.Log
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.C
import androidx.media3.common.util.Consumer
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.session.CommandButton
import androidx.media3.session.ConnectionState
import androidx.media3.session.MediaControllerImplBase
import androidx.media3.session.SessionToken
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import coil.EventListener
import coil.request.ImageRequest

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.collect.ImmutableList
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.extensions.empty
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.views.SpaceHorizontalListView

import java.io.IOException
import java.lang.reflect.Type
import java.nio.file.attribute.FileAttribute
import java.util.HashMap
import java.util.HashSet

import kotlinx.coroutines.CompletableDeferred

import org.apache.commons.lang3.reflect.Typed

/**
 * Shared callback implementation: [tag] selects the behaviour a callback runs,
 * [target] is the object that behaviour acts on.
 */
class EventStoreTask(
    @JvmField val target: Any?,
    @JvmField val tag: Int
):
    BinarySearchSeeker.SeekTimestampConverter,
    SynchronizationGuard.CriticalSection<Any?>,
    ControllerCallback,
    TabLayoutMediator.TabConfigurationStrategy,
    MNResponder<Any?, Any?>,
    Typed<Any>,
    MNTriResponder<Any?, Any?, Any?, Any?>,
    AccessibilityViewCommand,
    Continuation<Any?, Any?>,
    SupportSQLiteOpenHelper.Factory,
    SuccessContinuation<Any?, Any?>,
    CanvasCompat.CanvasOperation,
    SpaceHorizontalListView.OnCurrentViewChangeListener,
    Transformer<Any?, Any?>,
    Consumer<CuesWithTiming>,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    FileAttributeSupplier,
    OnCompleteListener<Any?>,
    EventListener.Factory /* , DatabaseFunction<Any?, Any?>: transport-runtime 3.3.0's package-private SQLiteEventStore.Function, which no class outside its package can implement; apply() serves Transformer */ {

    /**
     * The tag picks the branch. 5 and 6 expect SQLite input, and any other tag treats the input as
     * a SessionEvent.
     */
    override fun apply(input: Any?): Any? {
        return when (tag) {
            5 -> {
                val db = input as SQLiteDatabase
                val store = target as SQLiteEventStore
                // Dropped-event rows are cleared before the upload time is written. The UPDATE has
                // no WHERE clause, so every row of global_log_event_state gets the same value.
                db.compileStatement("DELETE FROM log_event_dropped").execute()
                db.compileStatement(
                    // R8's b: transport-runtime 3.3.0 SQLiteEventStore's private wallClock (lambda$resetClientMetrics$23).
                    "UPDATE global_log_event_state SET last_metrics_upload_ms=" + (SQLiteEventStore::class.java.getDeclaredField("wallClock").apply { isAccessible = true }.get(store) as com.google.android.datatransport.runtime.time.Clock).time
                ).execute()
                null
            }
            6 -> {
                val cursor = input as Cursor
                @Suppress("UNCHECKED_CAST")
                val map = target as HashMap<Long, MutableSet<Any>>
                // Reading starts from the cursor's current position, and the cursor is not closed
                // here. Rows that share the column-0 key go into one set, so duplicates collapse
                // only as far as Metadata equality allows. An empty cursor
                // leaves the map unchanged.
                while (cursor.moveToNext()) {
                    val key = cursor.getLong(0)
                    var identifier = map[key]
                    if (identifier == null) {
                        identifier = HashSet()
                        map[key] = identifier
                    }
                    // transport-runtime 3.3.0 SQLiteEventStore's private Metadata(key, value) (lambda$loadMetadata$16), by reflection.
                    identifier.add(Class.forName("com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore\$Metadata").getDeclaredConstructor(String::class.java, String::class.java).apply { isAccessible = true }.newInstance(cursor.getString(1), cursor.getString(2)))
                }
                null
            }
            else -> {
                val sessionEvent = input as SessionEvent
                // The encoded text is logged at debug level and then returned as UTF-8 bytes. The
                // log and the payload always match.
                val encodeAsString = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
                Log.d("EventGDTLogger", "Session Event: $encodeAsString")
                encodeAsString.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun onConnected(mediaController: Any) {
        // media3-session 1.4.1's package-private MediaControllerImplBase.onConnected(ConnectionState) (MediaControllerStub lambda$onConnected$0), by reflection.
        Class.forName("androidx.media3.session.MediaControllerImplBase").getDeclaredMethod("onConnected", Class.forName("androidx.media3.session.ConnectionState")).apply { isAccessible = true }.invoke(mediaController, target)
        /* An older media3-session's onConnected as R8 inlined it (fields under R8 names; 1.4.1 differs), kept for reference:
        // As the log says, a second connection result is treated as an error. The controller is
        // released rather than overwritten.
        if (mediaController.z != null) {
            androidx.media3.common.util.Log.e(
                "MCImplBase",
                "Cannot be notified about the connection result many times. Probably a bug or malicious app."
            )
            mediaController.x().release()
            return
        }
        val remoteUserInfo = (target as ConnectionState)
        val mediaController2 = mediaController
        mediaController2.z = remoteUserInfo.c
        mediaController2.p = remoteUserInfo.d
        mediaController2.r = remoteUserInfo.e
        mediaController2.s = remoteUserInfo.f
        mediaController2.t = remoteUserInfo.g
        remoteUserInfo.let {
            // CommandButton.e reads mediaController2.r, so r must be assigned above before this
            // call.
            val commands = MediaControllerImplBase.q(remoteUserInfo.f, remoteUserInfo.g)
            mediaController2.u = commands
            mediaController2.q =
                CommandButton.e(remoteUserInfo.k, mediaController2.r, commands)
        }
        mediaController2.o = remoteUserInfo.j
        try {
            // linkToDeath throws RemoteException when the remote binder has already died. In that
            // case the controller is released and the token and x().b() are never reached.
            remoteUserInfo.c.asBinder().linkToDeath(mediaController2.g, 0)
        } catch (remoteException: RemoteException) {
            mediaController2.x().release()
            return
        }
        val remoteUserInfo3 = mediaController2.e
        // The uid and package name come from the local e, and the other fields come from the
        // remote connection state.
        mediaController2.l = SessionToken(
            remoteUserInfo3.uid,
            remoteUserInfo.a,
            remoteUserInfo.b,
            remoteUserInfo3.packageName,
            remoteUserInfo.c,
            remoteUserInfo.h
        )
        mediaController2.E = remoteUserInfo.i
        mediaController2.x().b()
        */
    }

    override fun create(
        configuration: SupportSQLiteOpenHelper.Configuration
    ): SupportSQLiteOpenHelper {
        val context = target as Context
        // The context comes from target, not from configuration. Only the name and callback are
        // copied. The database goes in the no-backup directory, and recovery may drop data instead
        // of failing on corruption.
        val builder = SupportSQLiteOpenHelper.Configuration.Companion.builder(context)
        builder.name(configuration.name).callback(configuration.callback).noBackupDirectory(true)
            .allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    override fun execute(): Any? {
        return when (tag) {
            1 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            2 -> {
                // R8's i: transport-runtime 3.3.0 Uploader's private clientHealthMetricsStore (lambda$logAndUpdateState$6).
                (Uploader::class.java.getDeclaredField("clientHealthMetricsStore").apply { isAccessible = true }.get(target) as ClientHealthMetricsStore).resetClientMetrics()
                null
            }
            3 -> (target as EventStore).cleanUp()
            else -> {
                val workInitializer = target as WorkInitializer
                // Every active transport context is scheduled with attempt number 1.
                // R8's b and c: transport-runtime 3.3.0 WorkInitializer's private store and scheduler (lambda$ensureContextsScheduled$0).
                for (transportContext in (WorkInitializer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(workInitializer) as EventStore).loadActiveContexts()) {
                    (WorkInitializer::class.java.getDeclaredField("scheduler").apply { isAccessible = true }.get(workInitializer) as com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler).schedule(transportContext, 1)
                }
                null
            }
        }
    }

    @Throws(IOException::class)
    override fun get(): FileAttribute<*> {
        // For any tag other than 23, target is used as the cause. It must then be an IOException
        // or null, or the cast throws ClassCastException.
        return when (tag) {
            // Guava's TempFileCreator hands its ACL attribute ("acl:acl") over as the target.
            23 -> target as FileAttribute<*>
            else -> throw IOException("Could not find user", target as IOException?)
        }
    }

    override fun getType(): Type {
        return target as Type
    }

    override fun onComplete(task: Task<Any?>) {
        val taskException = task.exception
        @Suppress("UNCHECKED_CAST")
        val deferred = target as CompletableDeferred<Any?>
        // The exception is checked first. A cancelled task carries no exception, so it maps to
        // cancel(). The result is read only on success, because Task.getResult throws otherwise.
        if (taskException == null) {
            if (task.isCanceled) {
                deferred.cancel()
            } else {
                deferred.complete(task.result)
            }
        } else {
            deferred.completeExceptionally(taskException)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val solmeBexFragment = target as SolmeBexFragment
        val feature = solmeBexFragment.primarySpaceContext.features[i]
        // If the tab ends up with no custom view, the tab is left unconfigured. An index beyond
        // the feature list throws.
        val binding = FeatureTabLayoutBinding.bind(tab.setCustomView(R.layout.feature_tab_layout).customView ?: return)
        solmeBexFragment.bindTabView(binding, false, feature)
    }

    override fun onViewChange(view: View) {
        (target as LegacyCheerBarComponent).userNameText.setText(
            (view.tag as LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder).cheer.userFullName
        )
    }

    override fun perform(view: View, commandArguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // R8's a: material 1.12.0 BottomSheetDragHandleView's private expandOrCollapseBottomSheetIfPossible (lambda$onBottomSheetStateChanged$0).
        return BottomSheetDragHandleView::class.java.getDeclaredMethod("expandOrCollapseBottomSheetIfPossible").apply { isAccessible = true }.invoke(target as BottomSheetDragHandleView) as Boolean
    }

    override fun releaseOutputBuffer(decoderOutputBuffer: DecoderOutputBuffer) {
        // media3-decoder 1.4.1 SimpleDecoder's protected releaseOutputBuffer(O) (a decoder's this::releaseOutputBuffer), by reflection.
        androidx.media3.decoder.SimpleDecoder::class.java.getDeclaredMethod("releaseOutputBuffer", DecoderOutputBuffer::class.java).apply { isAccessible = true }.invoke(target, decoderOutputBuffer)
    }

    override fun run(canvas: Canvas) {
        when (tag) {
            // R8's a: material 1.12.0's private lambda$dispatchDraw$1 (MaskableFrameLayout) and lambda$dispatchDraw$0 (NavigationView).
            16 -> MaskableFrameLayout::class.java.getDeclaredMethod("lambda\$dispatchDraw\$1", Canvas::class.java).apply { isAccessible = true }.invoke(target as MaskableFrameLayout, canvas)
            else -> NavigationView::class.java.getDeclaredMethod("lambda\$dispatchDraw\$0", Canvas::class.java).apply { isAccessible = true }.invoke(target as NavigationView, canvas)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // The incoming task is ignored and target's result is returned. getResult throws if target
        // has not completed successfully.
        return (target as Task<*>).result
    }

    override fun timeUsToTargetTime(j: Long): Long {
        // j is in microseconds, and the value returned is a FLAC sample number, not a time.
        return (target as FlacStreamMetadata).getSampleNumber(j)
    }

    override fun then(firebaseRemoteConfigInfo: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(target as ConfigFetchHandler.FetchResponse?)
    }

    override fun accept(cuesWithTiming: CuesWithTiming) {
        when (tag) {
            20 -> {
                val subtitleExtractor = target as SubtitleExtractor
                // media3-extractor 1.4.1 (lambda$parseAndWriteToOutput$0): R8's b, d, k and a are SubtitleExtractor's private
                // cueEncoder, samples, seekTimeUs and writeToOutput(Sample); the sample is its private Sample(timeUs, data).
                val sample = Class.forName("androidx.media3.extractor.text.SubtitleExtractor\$Sample").getDeclaredConstructor(Long::class.javaPrimitiveType, ByteArray::class.java).apply { isAccessible = true }.newInstance(
                    cuesWithTiming.startTimeUs,
                    (SubtitleExtractor::class.java.getDeclaredField("cueEncoder").apply { isAccessible = true }.get(subtitleExtractor) as androidx.media3.extractor.text.CueEncoder).encode(
                        cuesWithTiming.cues,
                        cuesWithTiming.durationUs
                    )
                )
                // Every sample is queued in samples. It is passed to writeToOutput only when seekTimeUs is unset or the cue
                // starts at or after seekTimeUs. Earlier cues are stored but not forwarded.
                (SubtitleExtractor::class.java.getDeclaredField("samples").apply { isAccessible = true }.get(subtitleExtractor) as MutableList<Any?>).add(sample)
                val j = SubtitleExtractor::class.java.getDeclaredField("seekTimeUs").apply { isAccessible = true }.get(subtitleExtractor) as Long
                if (j == C.TIME_UNSET) {
                    SubtitleExtractor::class.java.getDeclaredMethod("writeToOutput", Class.forName("androidx.media3.extractor.text.SubtitleExtractor\$Sample")).apply { isAccessible = true }.invoke(subtitleExtractor, sample)
                } else if (cuesWithTiming.startTimeUs >= j) {
                    SubtitleExtractor::class.java.getDeclaredMethod("writeToOutput", Class.forName("androidx.media3.extractor.text.SubtitleExtractor\$Sample")).apply { isAccessible = true }.invoke(subtitleExtractor, sample)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as ImmutableList.Builder<CuesWithTiming>).add(cuesWithTiming)
            }
        }
    }

    override fun accept(value: Any?): Any? {
        return when (tag) {
            8 -> {
                (target as SearchFragment).viewModel.onHighlightedHashtagFetch()
                true
            }
            13 -> {
                val checkBoxModel = value as CheckBoxModel
                val buttonModel = (target as MigrationAuthorizationPopup).actionButton.model as ButtonModel
                buttonModel.markEnabled(!checkBoxModel.isChecked)
                true
            }
            19 -> {
                val cameraFragment = target as CameraFragment
                cameraFragment.onLeftButtonClicked()
                true
            }
            else -> {
                val it = (value as MediaDevice).label
                // This removes everything except ASCII letters and spaces, including digits and
                // accented letters. For example, "Mic #2 (USB)" becomes "Mic  USB" with two
                // spaces.
                val regex = "[^A-Za-z ]"
                Regex(regex).replace(
                    (it),
                    String.empty()
                )
            }
        }
    }

    override fun accept(value: Any?, value2: Any?, value3: Any?): Any? {
        // Only an action value of exactly 6 runs onDoneAction. A null or any other value returns
        // false without acting.
        val actionId = value2 as Int?
        if (actionId == null || actionId != 6) {
            return false
        }
        (target as ExternalSSOFinishAccountCreationFragmentModel).onDoneAction()
        return true
    }

    override fun create(request: ImageRequest): EventListener {
        // Every image request gets the same listener instance.
        return target as EventListener
    }
}
