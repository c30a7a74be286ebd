package com.syrino.android.features.chat.fragments

class ConversationListFragmentOnSetupComponentsInvokeLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure3x1x15x12x11x2<T>(
    private val items: List<T>
) : (Int) -> Any? {
    // Every item shares the same content type
    override fun invoke(index: Int): Any? {
        // Indexing still throws when the index is out of range, even though the result is not
        // used.
        items[index]
        return null
    }
}
