package com.syrino.android.data.models.generic

import androidx.annotation.CallSuper
import com.syrino.android.data.contracts.LegacyIndexablePageableModel

@Deprecated("This class is no longer in use. Please use ListIndexablePageableModel")
abstract class LegacyListIndexablePageableModel<T : Any> : LegacyIndexablePageableModel<T> {

    /**
     * Backing store for all index lookups; subclasses fill it directly.
     */
    val items: MutableList<T> = ArrayList()

    /**
     * Subclasses that override clear must call super or the items stay in place.
     */
    @CallSuper
    override fun clear() {
        this.items.clear()
    }

    override val count get() = this.items.size

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until count.
     */
    override fun getItem(position: Int) = this.items[position]

    /**
     * Returns -1 when the item is not in the list.
     */
    override fun getItemPosition(item: T) = this.items.indexOf(item)

    override fun iterator() = this.items.iterator()
}
