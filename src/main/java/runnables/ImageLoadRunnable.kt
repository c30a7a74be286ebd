package runnables

import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import titleheader.HeaderOffsetListener

/**
 * Posted on a title header's app bar ([kind] 20) so it runs once the bar is laid out: the header's
 * offset listener is made then, because it reads the expanded heights when it is built, and is
 * added to the bar.
 */
class ImageLoadRunnable(
    private val appBarLayout: AppBarLayout,
    private val component: DynamicTitleHeaderComponent,
    private val kind: Int
) : Runnable {
    override fun run() {
        // A new listener is built on each run, so running this twice adds two listeners. kind is
        // not read.
        appBarLayout.addOnOffsetChangedListener(HeaderOffsetListener(component))
    }
}
