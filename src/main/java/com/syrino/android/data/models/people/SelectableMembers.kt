/*
 * Holds a forward-only paged list of selectable members and tracks which of them are selected.
 * Subclasses fill startMembers. Changing searchTerm or calling clear empties the list, sets page
 * back to 1 and sets hasNext to true; only the searchTerm change also notifies data-binding
 * observers. Position lookups, iteration and selection changes all read the same list, so they see
 * members in their loaded order. Backward paging is refused through the error callback.
 */
package com.syrino.android.data.models.people

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.SelectableMemberModel
import timber.log.Timber

abstract class SelectableMembers<T : SelectableMemberModel> : BaseObservable(), LegacyIndexablePageableModel<T> {

    /**
     * Starts at 1, and both clear and a new search term set it back to 1.
     */
    var page = 1

    // Changing the search term resets the loaded members and paging state
    var searchTerm = ""
        set(term) {
            field = term
            startMembers.clear()
            hasNext = true
            page = 1
            // notifyChange runs after the reset, so observers see an emptied list rather than
            // results for the old term.
            notifyChange()
        }
    val startMembers: MutableList<T> = ArrayList()
    override var hasNext = true
    override val hasPrevious = false

    override fun clear() {
        Timber.d("Clearing chat start member list...")
        page = 1
        hasNext = true
        startMembers.clear()
    }

    /**
     * Only members that are not selected are disabled, and selected ones keep their state;
     * enableAll re-enables every loaded member.
     */
    fun disableAllUnselected() {
        startMembers
            .filterNot { it.isSelected }
            .forEach { it.markDisabled() }
    }

    fun enableAll() {
        startMembers.forEach { it.markEnabled() }
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override val count get() = startMembers.size
    override fun getItem(index: Int) = startMembers[index]
    override fun getItemPosition(item: T): Int {
        // Matches on memberData.id, not on the instance, so a different object for the same member
        // still finds its position; returns -1 when no id matches.
        return startMembers.indexOfFirst { it.memberData.id == item.memberData.id }
    }

    override val loadStrategy = InfiniteLoadStrategy.FORWARD

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            var index = 0
            override fun hasNext() = index < startMembers.size

            override fun next(): T = startMembers[index++]
        }

    }

    fun selectMemberAt(index: Int) {
        // An out-of-range index, including a negative one, is logged and ignored instead of
        // throwing.
        if (index >= 0 && index < startMembers.size) {
            startMembers[index].isSelected = true
        } else {
            Timber.e("Attempting to select a member at an out of bounds index: $index")
        }
    }

    open fun toggleMemberSelection(id: Long, selected : Boolean = true) {
        // Only the first member with this id changes, and an unknown id does nothing; passing
        // selected = false deselects.
        startMembers.firstOrNull { it.memberData.id == id }?.let {
            it.isSelected = selected
        }
    }
}
