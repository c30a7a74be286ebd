/*
 * Builds a no-argument function from a popup and a kind code fixed at construction, so either
 * popup button can be wired with the same class.
 */
package app.popups

import com.syrino.android.features.badges.dialogs.BadgeDetailPopup

/**
 * The badge detail popup's two button callbacks: kind 0 is the members tap, which does nothing
 * here; any other kind dismisses the popup.
 */
internal class BadgeDetailPopupButtonAction(
    @JvmField val popup: BadgeDetailPopup,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind != 0) {
            popup.dismiss()
        }
    }
}
