/*
 * Converts a console argument to the type chosen by valueType, stores it under key through
 * SharedPrefUtil, and echoes the stored value with its type via successln.
 */
package debug.preferences

import com.syrino.android.features.debug.console.commands.CommandPreferences
import com.syrino.android.models.utils.SharedPrefUtil

class PreferenceValueSetter(val key: String, val preferences: CommandPreferences, val valueType: Int) : Function1<String, Unit> {
    override fun invoke(newValue: String){
        // 0 = Int64, 1 = Boolean, 2 = Int32, anything else = String
        when (valueType){
            0 -> {
                // toLong throws NumberFormatException on non-numeric or out-of-range text, so
                // nothing is stored or reported.
                val longValue = newValue.toLong()
                SharedPrefUtil.putLong(key, longValue)

                preferences.successln("$key = $longValue (Int64)")
            }
            1 -> {
                // Only "true", in any letter case, gives true; any other text, such as "yes",
                // stores false.
                val booleanValue = newValue.toBoolean()
                SharedPrefUtil.putBoolean(key, booleanValue)

                preferences.successln("$key = $booleanValue (Boolean)")
            }
            2 -> {
                // Throws like the Int64 branch; 3000000000 already overflows Int32 here.
                val intValue = newValue.toInt()
                SharedPrefUtil.putInteger(key, intValue)

                preferences.successln("$key = $intValue (Int32)")
            }
            else -> {
                SharedPrefUtil.putString(key, newValue)

                preferences.successln("$key = \"$newValue\"")
            }
        }
    }
}
