package com.syrino.android.ui.compose.components.infiniteloading

import com.syrino.android.data.contracts.IndexablePageableModel

/**
 * Model for the InfiniteLoadingComponent
 * [alwaysShowHeader] - always show the header on the list
 * [alwaysShowFooter] - always show the footer on the list
 * [reverseLayout] - reverse the order of the list
 */
data class InfiniteLoadingModel<Key, Value>(
    val pageableModel: IndexablePageableModel<Value>,
    val alwaysShowHeader: Boolean = false,
    val alwaysShowFooter: Boolean = false,
    val reverseLayout: Boolean = false,
)
