/*
 * Holds one lookup table from binding variable id to name, sized for its single entry.
 */
package binding

import android.util.SparseArray

/**
 * Names of the data-binding variable ids (BR) for DataBinderMapperImpl. No layout of the app
 * declares variables, so only the id 0, "_all", is named.
 */
object BindingVariableNames
{
    @JvmField
    val brIdNames = SparseArray<String>(1).apply {
        put(0, "_all")
    }
}
