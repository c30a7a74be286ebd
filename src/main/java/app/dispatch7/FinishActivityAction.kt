package app.dispatch7

import android.app.Activity
import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.Serializable

/**
 * Finishes [activity] when the screen it hosts is dismissed. [kind] names the screen (1 the first
 * one shown, 0 one shown again) in the log.
 */
class FinishActivityAction(private val activity: Activity, private val kind: Int) : MNAction, Serializable {

    /**
     * Kind only changes the log line. Every screen finishes the activity the same way.
     */
    override fun runThrows() {
        Timber.d("Screen %d dismissed, finishing %s", kind, activity.javaClass.simpleName)
        activity.finish()
    }
}
