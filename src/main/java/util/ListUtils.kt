package util

/**
 * List helpers.
 */
object ListUtils {
    /** Removes and returns the last element of [list], or null when it is empty. */
    @JvmStatic
    fun <T> removeLastOrNull(list: MutableList<T>): T? = if (list.isEmpty()) null else list.removeAt(list.size - 1)
}
