/*
 * Moves focus to the title field and opens the keyboard once both list loads are done. Kind 0 is
 * posted after projects load and checks userListRequested. Any other kind is posted after users
 * load and checks projectsRequested, so whichever load finishes last does the focusing.
 */
package app.bugreport

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

internal class FocusTitleRunnable(val fragment: BugReporterFragment, val kind: Int) : Runnable {
    public override fun run() {
        when (kind) {
            0 -> {
                if (!fragment.userListRequested) {
                    fragment.binding.titleEditText.requestFocus()
                    AppUtil.showKeyboard(fragment.binding.titleEditText)
                }
            }
            else -> {
                if (!fragment.projectsRequested) {
                    fragment.binding.titleEditText.requestFocus()
                    AppUtil.showKeyboard(fragment.binding.titleEditText)
                }
            }
        }
    }
}
