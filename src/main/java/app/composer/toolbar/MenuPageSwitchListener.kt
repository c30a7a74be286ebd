/*
 * A click listener that switches the composer toolbar option menu's view animator to a given page.
 * It sets the in and out animations first so the switch uses them.
 */
package app.composer.toolbar

import android.view.View
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent

/**
 * Shows the menu page [currentPage] of [component]; [nextPage] 0 uses the forward
 * animation pair, any other value the back pair.
 */
class MenuPageSwitchListener(
    val component: ComposerToolbarOptionMenuComponent,
    val currentPage: Int,
    val nextPage: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (nextPage) {
            0 -> {
                component.binding.menuViewAnimator.inAnimation = component.forwardInAnimation.value
                component.binding.menuViewAnimator.outAnimation = component.forwardOutAnimation.value
            }
            else -> {
                component.binding.menuViewAnimator.inAnimation = component.backInAnimation.value
                component.binding.menuViewAnimator.outAnimation = component.backOutAnimation.value
            }
        }

        // Changing the displayed child after both animations are assigned makes the chosen pair
        // play for this switch.
        component.binding.menuViewAnimator.displayedChild = currentPage
    }
}
