package app.collections

/**
 * List helpers.
 */
object ListUtils {
    /** Removes every element of [list] that [predicate] accepts; true when any was removed. */
    @JvmStatic
    fun <T> removeAll(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)
}
