package app.bundle

import android.os.PersistableBundle
import androidx.annotation.DoNotInline
import kotlin.jvm.JvmStatic

/**
 * Boolean puts on a PersistableBundle, kept apart from the other types' puts.
 */
internal object PersistableBundleBooleanHelper {
    @JvmStatic
    @DoNotInline
    fun putBoolean(bundle: PersistableBundle, key: String?, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    @JvmStatic
    @DoNotInline
    fun putBooleanArray(bundle: PersistableBundle, key: String?, value: BooleanArray) {
        bundle.putBooleanArray(key, value)
    }
}
