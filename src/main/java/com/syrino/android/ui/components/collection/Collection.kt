package com.syrino.android.ui.components.collection

import android.widget.LinearLayout

/**
 * How a [CollectionComponent] lays out its items, and how it makes its model.
 */
class Collection<M> private constructor(
    val orientation: Int,
    val modelFactory: () -> CollectionModel<M>
) {
    /**
     * The factory runs once for each component, so every component gets its own model.
     */
    companion object {
        /**
         * Items one under the other.
         */
        @JvmStatic
        fun <M> createVerticalLinear(modelFactory: () -> CollectionModel<M>): Collection<M> =
            Collection(LinearLayout.VERTICAL, modelFactory)
    }
}
