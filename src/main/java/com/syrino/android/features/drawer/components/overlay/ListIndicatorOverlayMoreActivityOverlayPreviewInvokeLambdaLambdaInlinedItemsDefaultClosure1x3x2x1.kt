package com.syrino.android.features.drawer.components.overlay

// Default content type for list items: none.
object ListIndicatorOverlayMoreActivityOverlayPreviewInvokeLambdaLambdaInlinedItemsDefaultClosure1x3x2x1 : (Any?) -> Any? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: Any?): Any? = null
}
