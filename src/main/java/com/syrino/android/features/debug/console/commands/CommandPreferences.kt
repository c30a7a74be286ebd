package com.syrino.android.features.debug.console.commands

import android.content.Context
import com.syrino.android.features.debug.console.DebugConsoleCommand
import com.syrino.android.features.debug.console.DebugConsoleInput
import com.syrino.android.features.debug.console.DebugConsoleOutput
import debug.preferences.PreferenceKeyCommand

/**
 * Console command that stores a shared preference: `prefs -s|-i|-l|-b KEY VALUE` stores VALUE
 * under KEY as a String, Int32, Int64 or Boolean.
 */
class CommandPreferences(output: DebugConsoleOutput) : DebugConsoleCommand(output)
{
    override fun execute(context: Context, input: DebugConsoleInput)
    {
        // The first matching flag wins, in this order: -s, -i, -l, -b. For example, "-i -b" stores
        // an Int32.
        val mode = when
        {
            input.hasFlag('s', "string") -> 0
            input.hasFlag('i', "int") -> 1
            input.hasFlag('l', "long") -> 2
            input.hasFlag('b', "boolean") -> 3
            else -> -1
        }
        // Without a type flag or a KEY, only the usage is printed and nothing is stored.
        if (mode < 0 || input.argumentsCount < 1)
        {
            helpUsage("prefs -s|-i|-l|-b KEY VALUE")
            helpFlags('s', "string", "store VALUE as a String")
            helpFlags('i', "int", "store VALUE as an Int32")
            helpFlags('l', "long", "store VALUE as an Int64")
            helpFlags('b', "boolean", "store VALUE as a Boolean")
            return
        }
        // The mode runs 0 to 3 in the flag order above; KEY is argument 0.
        PreferenceKeyCommand(this, input, mode).invoke(input.getArgument(0))
    }

    /**
     * Runs [action] with the second argument (the value), or reports that it is missing.
     */
    fun withSecondArgument(input: DebugConsoleInput, action: (String) -> Unit)
    {
        // VALUE is argument 1; when it is missing, an error is printed and the action does not
        // run.
        if (input.argumentsCount < 2)
        {
            errorln("Missing VALUE for ${input.getArgument(0)}")
            return
        }
        action(input.getArgument(1))
    }
}
