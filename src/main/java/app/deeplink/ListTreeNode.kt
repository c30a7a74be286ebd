package app.deeplink

/**
 * One node of a flat [com.syrino.android.models.utils.ListTree]: its value, its parent (null at
 * the top level) and the number of its direct children, which follow it in the list.
 */
class ListTreeNode<T>(
    var value: T,
    val parent: ListTreeNode<T>?
) {
    var childCount: Int = 0

    /**
     * Prints only the value, not the parent or child count.
     */
    override fun toString(): String = value.toString()
}
