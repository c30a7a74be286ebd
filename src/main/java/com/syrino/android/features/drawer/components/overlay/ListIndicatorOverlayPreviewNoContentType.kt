package com.syrino.android.features.drawer.components.overlay

// Default content type for list items: none.
object ListIndicatorOverlayPreviewNoContentType : (Any?) -> Any? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: Any?): Any? = null
}
