/*
 * Handles taps on the about entry, settings link and product list items of the one space passed
 * in. Mode 0 keeps its navigation button busy and opens the about popup with handlers built around
 * that button. Modes 2 and above open the popup through a shared builder that forces skipping the
 * plan about page and turns on bundled product mode. Mode 1 opens the space's settings web page
 * instead.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.NavigationButtonModel
import timber.log.Timber
import java.io.Serializable

class SpaceAboutHandler<T : Any>(val mode: Int,
                        val space: OwnableSpace) : MNConsumer<T>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(data: T) {
        when (mode) {
            0 -> {
                val model = data as NavigationButtonModel
                model.markBusy()
                // Both handlers receive the model that was marked busy just above, and go() is
                // called last, once they are attached.
                ContentController.selectSpaceForAboutPopup(space)
                    .withSuccessHandler(NavigationButtonIdleAction(model, 1))
                    .withErrorHandler(ScreenOpenErrorConsumer(model, 1))
                    .go()
            }
            1 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as LinkModel
                WebUiNavigator.inSpace(space).settings().show()
            }
            2 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as ProductListItemModel
                Timber.d("Showing Space About UI (Bundled Product Mode)...")
                getSpaceAboutPopupBuilder().go()
            }
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as ProductListItemModel
                getSpaceAboutPopupBuilder().go()
            }
        }
    }

    /**
     * Returns the builder without starting it, so each caller must call go(). Mode 2 and the other
     * modes above 1 differ only in mode 2's debug log.
     */
    private fun getSpaceAboutPopupBuilder(): SpaceAboutNavigationBuilder {
        return ContentController.selectSpaceForAboutPopup(space)
            .withForceSkipPlanAboutPage(true)
            .withBundledProductMode(true)
    }
}
