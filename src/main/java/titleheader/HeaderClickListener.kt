package titleheader

import android.view.View
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

/**
 * Hands a click on one of the header's views to the listener the component holds for it:
 * 0 the right button, 1 the background image, 2 the bottom badge (tag), 3 the left button.
 */
class HeaderClickListener(
    private val component: DynamicTitleHeaderComponent,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 0, 1 or 2 is handled as the left button.
        when (kind) {
            0 -> component.rightButtonClickListener.accept(component)
            // A null image or tag listener makes the click do nothing.
            1 -> component.imageClickListener?.accept(component)
            2 -> component.tagClickListener?.accept(component)
            else -> component.leftButtonClickListener.accept(component)
        }
    }
}
