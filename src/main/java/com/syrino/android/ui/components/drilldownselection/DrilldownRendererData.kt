/*
 * Models one drill-down row, either a loaded value with a label or typed free text, each carrying
 * a key for matching selections and a selected flag.
 */
package com.syrino.android.ui.components.drilldownselection

sealed class DrilldownRendererData<T>(
    open val key: String,
    open val isSelected: Boolean,
    open val isCustomItem: Boolean
) {

    data class RegularItem<T : Any>(
        val value: T,
        val label: String,
        override val key: String,
        override val isSelected: Boolean,
        override val isCustomItem: Boolean = false
    ) : DrilldownRendererData<T>(key, isSelected, isCustomItem)


    /**
     * When built from typed text, both the key and the item hold that text.
     */
    data class CustomItem<T>(
        val item: String,
        override val key: String,
        override val isSelected: Boolean,
        override val isCustomItem : Boolean = true,
    ) : DrilldownRendererData<T>(key, isSelected, isCustomItem)
}
