package composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator

import java.io.Serializable

/**
 * A dialog button action that needs no captured state. Mode 10 leaves the current screen
 * (the "leave" answer of a quiz exit dialog), popping it without asking the screen again; every
 * other mode (1 after a space opens, 5 a cancelled instance choice, 9 "keep editing") only lets
 * the dialog close.
 */
class DialogAction(val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        // Only mode 10 does anything. Every other value, including unknown ones, does nothing and
        // just lets the dialog close.
        when (mode) {
            // This pops the screen through the navigator without asking the screen again.
            10 -> FragmentNavigator.handleBackPressed()
            else -> Unit
        }
    }
}
