package actions

import android.content.Context
import android.view.OrientationEventListener
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer

/** Passes each device orientation reading (degrees, or ORIENTATION_UNKNOWN) to [callback]. */
class OrientationListener(context: Context, private val callback: MNConsumer<Int>?) : OrientationEventListener(context) {

    /**
     * Readings pass through unfiltered, including ORIENTATION_UNKNOWN (-1), so [callback] has to
     * handle it.
     */
    override fun onOrientationChanged(orientation: Int) {
        MNCallback.safeInvoke(callback, orientation)
    }
}
