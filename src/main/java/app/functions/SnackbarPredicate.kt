package app.functions

import java.io.Serializable

/**
 * Accepts the queue entries that stand for [data], the snackbar no longer shown. [kind] tells the
 * snackbar hosts apart (6 material, 21 material3); both match the same way.
 */
class SnackbarPredicate(private val data: Any?, private val kind: Int) : (Any?) -> Boolean, Serializable {

    override fun invoke(entry: Any?): Boolean = when (kind) {
        // This compares with equals, so an equal but distinct entry also matches.
        6, 21 -> entry == data
        else -> throw IllegalArgumentException("Unknown snackbar kind: $kind")
    }
}
