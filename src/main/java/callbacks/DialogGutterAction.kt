package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import java.io.Serializable

/**
 * The "open settings" gutter of the hidden-profile dialog ([kind] 0): shows the settings screen,
 * where the profile can be made visible again.
 */
class DialogGutterAction(private val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        // A new settings screen is created on every tap; nothing from this dialog is passed to it.
        SettingsRootFragment().show()
    }
}
