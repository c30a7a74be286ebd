/*
 * Backs a pageable model with one mutable list that subclasses fill, and count, lookups and
 * iteration all read it. clear also clears the next-page strategy, when there is one, so paging
 * starts over.
 */
package com.syrino.android.data.models.people

import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadStrategy

abstract class SpacePresence<T> : IndexablePageableModel<T> {
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    val memberList: MutableList<T> = mutableListOf()

    override fun getCount() = memberList.size

    override fun getItem(index: Int) = memberList[index]

    /**
     * indexOf relies on equals for T and returns -1 when the item is absent.
     */
    override fun getItemPosition(item: T) = memberList.indexOf(item)

    override fun clear() {
        memberList.clear()
        nextPageLoadStrategy?.clear()
    }

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            var index = 0
            override fun hasNext() = index < memberList.size

            override fun next(): T = memberList[index++]
        }

    }
}
