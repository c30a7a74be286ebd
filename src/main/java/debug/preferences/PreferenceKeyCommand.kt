/*
 * Picks the value type for a debug preference write from mode, then gives the input and a
 * PreferenceValueSetter for this key to preferences.withSecondArgument.
 */
package debug.preferences

import com.syrino.android.features.debug.console.DebugConsoleInput
import com.syrino.android.features.debug.console.commands.CommandPreferences

class PreferenceKeyCommand(val preferences: CommandPreferences, val input: DebugConsoleInput, val mode: Int) : Function1<String, Unit> {
    override fun invoke(key: String) {
        // Mode 0 stores a string, 1 an Int32, 2 an Int64, anything else a Boolean.
        when (mode) {
            // The setter numbers types differently from mode, so mode 0 becomes type 3, which
            // falls into the setter's string branch.
            0 -> preferences.withSecondArgument(input, PreferenceValueSetter(key, preferences, 3))
            1 -> preferences.withSecondArgument(input, PreferenceValueSetter(key, preferences, 2))
            2 -> preferences.withSecondArgument(input, PreferenceValueSetter(key, preferences, 0))
            else -> preferences.withSecondArgument(input, PreferenceValueSetter(key, preferences, 1))
        }
    }
}
