/*
 * Wraps one call to RecordedDataProcessor.handleSnapshots in a Runnable so it can be handed to an
 * executor or thread. The six constructor values are captured once and passed unchanged, in the
 * same order, each time run is called.
 */
package app.norlavo.util

import com.datadog.android.sessionreplay.processor.RecordedDataProcessor
import com.datadog.android.sessionreplay.recorder.Node
import com.datadog.android.sessionreplay.recorder.OrientationChanged
import com.datadog.android.sessionreplay.utils.SessionReplayRumContext

class SnapshotHandlingTask(
    private val processor: RecordedDataProcessor,
    private val newContext: SessionReplayRumContext,
    private val currentContext: SessionReplayRumContext,
    private val timestamp: Long,
    private val nodes: List<Node>,
    private val orientation: OrientationChanged?,
) : Runnable {
    override fun run() {
        processor.handleSnapshots(
            newContext,
            currentContext,
            timestamp,
            nodes,
            orientation,
        )
    }
}
