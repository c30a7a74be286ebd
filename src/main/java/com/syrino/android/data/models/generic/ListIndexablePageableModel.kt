/*
 * Backs an indexable pageable model with a Compose snapshot state list, so reads of items during
 * composition are tracked and item changes can trigger recomposition. Subclasses supply the
 * paging, and any override of clear must call super.
 */
package com.syrino.android.data.models.generic

import androidx.annotation.CallSuper
import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.data.contracts.IndexablePageableModel

abstract class ListIndexablePageableModel<T : Any> : IndexablePageableModel<T> {

    val items: MutableList<T> = mutableStateListOf()

    @CallSuper
    override fun clear() {
        this.items.clear()
    }

    override fun getCount() = this.items.size

    override fun getItem(position: Int) = this.items[position]

    override fun getItemPosition(item: T) = this.items.indexOf(item)

    override fun iterator() = this.items.iterator()
}
