package com.syrino.android.ui.compose.components.avatar.stack

class GarlaLinComponentAvatarStackComponentWw6aTOcLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure10x8x7x1(
    private val content: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the item at index is passed
     * with its index to content.
     */
    override fun invoke(index: Int): Any {
        return items[index].let { item -> content(index, item) }
    }
}
