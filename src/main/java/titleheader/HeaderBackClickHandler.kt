/*
 * Handles a header icon click, with the behaviour chosen by action. With 0, it opens the main
 * activity's drawer when the model's fragment has a drawer button, and otherwise goes back through
 * FragmentNavigator. With any other value, it dismisses the full-screen container dialog, but only
 * for a popup-navigation fragment.
 */
package titleheader

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

class HeaderBackClickHandler(
    private val model: DynamicTitleHeaderModel,
    private val action: Int,
) : MNConsumer<DynamicTitleHeaderComponent>, Serializable {

    override fun acceptThrows(component: DynamicTitleHeaderComponent) {
        when (action) {
            0 -> {
                // The null-safe call compared with true treats a missing fragment as having no
                // drawer button.
                if (model.hasFragment() && model.fragment?.hasDrawerButton() == true) {
                    MBApplication.mainActivity.openDrawer(true)
                } else {
                    FragmentNavigator.handleBackPressed()
                }
            }
            else -> {
                if (model.hasFragment() && model.fragment?.isPopupNavigation() == true) {
                    FullScreenContainerDialog.dismissIfShowing()
                }
            }
        }
    }
}
