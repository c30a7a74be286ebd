package app.callbacks2

import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import java.io.Serializable

/**
 * A click on the private responses screen; [kind] selects what it does.
 */
class PrivateResponsesAction(
    private val fragment: SettingsPrivateResponsesFragment,
    private val kind: Int
) : () -> Unit, Serializable {

    override fun invoke() {
        // Only kind 1 exists; any other kind throws IllegalArgumentException at click time, not at
        // construction.
        when (kind) {
            // Save sends the edited responses.
            1 -> fragment.viewModel.onSave()

            else -> throw IllegalArgumentException("Unknown action kind: $kind")
        }
    }
}
