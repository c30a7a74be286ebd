/*
 * Consumer that lets a FrameLayout's content clear a component's root view by padding one edge
 * with that view's height.
 */
package ui.recycler.callbacks

import android.widget.FrameLayout

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.alterPadding
import com.syrino.android.ui.components.ContainerComponent

import java.io.Serializable

/**
 * Pads the layout by the height of a component's root view:
 * modes 0 and 2 at the top, other modes at the bottom.
 */
class PaddingUpdater<T>(
    val layout: FrameLayout,
    val mode: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(component: T) {
        // An argument that is not a ContainerComponent throws ClassCastException here.
        val containerComponent = component as ContainerComponent
        when (mode) {
            0 -> {
                // A null rootView leaves the padding unchanged; the height is read at call time,
                // so a view that has not been laid out yet gives 0.
                containerComponent.rootView?.let { rootView ->
                    layout.alterPadding(top = rootView.height)
                }
            }
            1 -> {
                containerComponent.rootView?.let { rootView ->
                    layout.alterPadding(bottom = rootView.height)
                }
            }
            // Mode 2 does the same as mode 0, and mode 1 the same as every other mode.
            2 -> {
                containerComponent.rootView?.let { rootView ->
                    layout.alterPadding(top = rootView.height)
                }
            }
            else -> {
                containerComponent.rootView?.let { rootView ->
                    layout.alterPadding(bottom = rootView.height)
                }
            }
        }
    }
}
