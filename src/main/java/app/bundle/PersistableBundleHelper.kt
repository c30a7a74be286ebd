/*
 * Writes one value of any type into a PersistableBundle by choosing the typed put call that
 * matches its runtime type, and throws IllegalArgumentException for any other type. Booleans and
 * boolean arrays go through PersistableBundleBooleanHelper instead of the bundle directly. create
 * only wraps the capacity constructor.
 */
package app.bundle

import android.os.PersistableBundle
import androidx.annotation.DoNotInline
import kotlin.jvm.JvmStatic

internal object PersistableBundleHelper {
    @JvmStatic
    @DoNotInline
    fun create(capacity: Int): PersistableBundle {
        return PersistableBundle(capacity)
    }

    @JvmStatic
    @DoNotInline
    fun putValue(bundle: PersistableBundle, key: String?, value: Any?) {
        // A null value of any declared type is stored as a null String under the key.
        if (value == null) {
            bundle.putString(key, null)
        } else if (value is Boolean) {
            PersistableBundleBooleanHelper.putBoolean(bundle, key, value)
        } else if (value is Double) {
            bundle.putDouble(key, value)
        } else if (value is Int) {
            bundle.putInt(key, value)
        } else if (value is Long) {
            bundle.putLong(key, value)
        } else if (value is String) {
            bundle.putString(key, value)
        } else if (value is BooleanArray) {
            PersistableBundleBooleanHelper.putBooleanArray(bundle, key, value)
        } else if (value is DoubleArray) {
            bundle.putDoubleArray(key, value)
        } else if (value is IntArray) {
            bundle.putIntArray(key, value)
        } else if (value is LongArray) {
            bundle.putLongArray(key, value)
        } else if (value is Array<*>) {
            // Object arrays are accepted only when their element class is String or a subtype. An
            // Array<Int>, for example, has the component type java.lang.Integer and reaches the
            // throw below, which names that class.
            val valueClass = value.javaClass.componentType!!
            if (String::class.java.isAssignableFrom(valueClass)) {
                @Suppress("UNCHECKED_CAST")
                bundle.putStringArray(key, value as Array<String?>)
            } else {
                throw IllegalArgumentException(
                    "Illegal value array type " + valueClass.canonicalName + " for key \"" + key + "\""
                )
            }
        } else {
            // Types with no branch above, such as Float, Short or a List, end here and are
            // rejected rather than converted.
            throw IllegalArgumentException(
                "Illegal value type " + value.javaClass.canonicalName + " for key \"" + key + "\""
            )
        }
    }
}
