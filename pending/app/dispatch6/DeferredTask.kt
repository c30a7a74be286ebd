/*
 * Runs one of four deferred actions chosen by kind, using up to three stored objects and a flag
 * that are cast only inside run, so a mismatched argument fails there rather than at construction.
 * The two typed constructors fix kind 2 for fragment shared-element transitions and kind 1 for
 * handing a storage writer to a callback. The general constructor takes the kind explicitly. Any
 * kind other than 0, 1 or 2 logs a line and persists a Crashlytics event.
 */
package app.dispatch6

import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.session.K_2
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import com.datadog.android.core.internal.persistence.file.FileOrchestrator
import com.datadog.android.v2.core.internal.storage.ConsentAwareStorage
import com.datadog.android.v2.core.internal.storage.FileEventBatchWriter
import com.datadog.android.v2.core.internal.storage.NoOpEventBatchWriter
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

// Deferred work item; [kind] selects which body runs.
class DeferredTask : Runnable {
    /**
     * Selects the body in run; values other than 0, 1 and 2 reach the event-persisting branch.
     */
    val kind: Int

    /**
     * Flag handed to whichever call the chosen kind makes.
     */
    val second: Boolean

    /**
     * Receiver or source object for the chosen kind; third and fourth carry the remaining
     * arguments.
     */
    val first: Any?

    val third: Any?

    val fourth: Any?

    constructor(
        kind: Int, first: Any?, third: Any?, fourth: Any?, second: Boolean
    ) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
    }

    /**
     * Kind 2 constructor; unlike the general constructor, it takes the flag before the map.
     */
    constructor(
        first: SpecialEffectsController.Operation,
        third: SpecialEffectsController.Operation,
        second: Boolean,
        fourth: ArrayMap<*, *>
    ) : this(
        2, first, third, fourth, second
    ) {
    }

    @Override
    override fun run() {
        val zIsFirstOut = second
        val ferOrLater = fourth
        val fragment = third
        val fragment2 = first
        when (kind) {
            // Calls d on the first object with the session, the notification and the flag.
            0 -> {
                (fragment2 as K_2).d(
                    fragment as MediaSession,
                    ferOrLater as MediaNotification,
                    zIsFirstOut
                )
            }

            // The callback always receives exactly one writer. It gets a file-backed writer when
            // the orchestrator exists and returns a writable file for the flag, and a no-op writer
            // otherwise. The metadata file is looked up only after a writable file was found.
            1 -> {
                val companion = ConsentAwareStorage.Companion
                val storage = fragment as ConsentAwareStorage
                val callback = ferOrLater as Function1<Any?, Any?>
                val orchestrator = fragment2 as FileOrchestrator?
                val event =
                    if (orchestrator == null) null else orchestrator.getWritableFile(zIsFirstOut)
                val batchMetadataFile =
                    if (event != null) orchestrator?.getMetadataFile(event) else null
                val writer: Any
                if (orchestrator != null && event != null) {
                    writer = FileEventBatchWriter(
                        event,
                        batchMetadataFile,
                        storage.d,
                        storage.e_2,
                        storage.h,
                        storage.g
                    )
                } else {
                    writer = NoOpEventBatchWriter()
                }
                callback.invoke(writer)
            }

            // Runs the shared element start or end callback between the two operations' fragments,
            // in the order stored, with the map of named views.
            2 -> {
                FragmentTransition.callSharedElementStartEnd(
                    (fragment2 as SpecialEffectsController.Operation).fragment,
                    (fragment as SpecialEffectsController.Operation).fragment,
                    zIsFirstOut,
                    ferOrLater as ArrayMap<String, View>,
                    false
                )
            }

            else -> {
                // Persists the event with the string and the flag through the coordinator's b,
                // after a debug log line.
                val sessionReportingCoordinator = fragment2 as SessionReportingCoordinator
                Logger.getLogger().d("disk worker: log non-fatal event to persistence")
                sessionReportingCoordinator.b.persistEvent(
                    fragment as CrashlyticsReport.Session.Event, ferOrLater as String, zIsFirstOut
                )
            }
        }
    }

    /**
     * Kind 1 constructor; the orchestrator may be null, which leads to a no-op writer.
     */
    constructor(
        first: FileOrchestrator?,
        second: Boolean,
        third: ConsentAwareStorage,
        fourth: Function1<*, *>
    ) : this(
        1, first, third, fourth, second
    ) {
    }
}
