/*
 * Non-paging list model: both page load strategies are null, and items come only from the optional
 * constructor list or from later direct edits.
 */
package com.syrino.android.data.models.generic

import com.syrino.android.data.contracts.PageLoadStrategy

open class SimpleIndexablePageableModel<T : Any> : ListIndexablePageableModel<T> {
    override val nextPageLoadStrategy: PageLoadStrategy? = null
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    constructor() : super()

    constructor(
        items: List<T>
    ) {
        this.items.addAll(items)
    }
}
