/*
 * A fixed, non-paging list model: its items come from the constructor and are held in the
 * inherited list. Paging is unsupported: both fetch methods log an error and pass a
 * bad-application-state CommandError to onError. They never call onSuccess, and hasNext and
 * hasPrevious stay false.
 */
package com.syrino.android.data.models.generic

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

@Deprecated("This class is no longer in use. Please use SimpleIndexablePageableModel")
open class LegacySimpleIndexablePageableModel<T : Any> : LegacyListIndexablePageableModel<T> {

    constructor() : super()

    constructor(
        items: List<T>) {
        // Adds the given elements in order without keeping the caller's list, so later additions
        // to that list do not show up here.
        this.items.addAll(items)
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        Timber.e("Not Supported: Fetch Next Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    /**
     * No infinite loading; hasNext and hasPrevious are always false, so fetches are never
     * expected.
     */
    override val loadStrategy = InfiniteLoadStrategy.NONE

    override val hasNext = false

    override val hasPrevious = false
}
