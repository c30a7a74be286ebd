package app.dispatch

import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import java.io.Serializable

/**
 * Posted after a screen's body was rebuilt; [kind] selects what runs on [fragment].
 */
class ErrorRecoveryRunnable(private val fragment: SettingsPlanFragment, private val kind: Int) : Runnable, Serializable {

    /**
     * Only kind 11 is handled. Any other kind throws when run, not when constructed or posted.
     */
    override fun run() {
        when (kind) {
            // The rebuilt body is drawn.
            11 -> fragment.renderAndPopulate()

            else -> throw IllegalArgumentException("Unknown recovery step: $kind")
        }
    }
}
