package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

@Deprecated("This class is no longer in use. Please use PageableModel")
interface LegacyPageableModel: Serializable
{
    /**
     * This will clear all the data in the model
     */
    fun clear()

    /**
     * This will attempt to download the next page if there is one. Using the subscription handler
     * you can ensure that only a single fetch is executed at a time. If you only want to fetch a
     * new next page if there isn't one in progress
     *
     * @param handler The handler used to subscribe to the API calls
     * @param onSuccess MNConsumer<Int> for successful calls
     * @param onError MNConsumer<CommandError> for failed calls
     *
     */
    fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)

    /**
     * This will attempt to download the previous page if there is one. Using the subscription handler
     * you can ensure that only a single fetch is executed at a time. If you only want to fetch a
     * new previous page if there isn't one in progress
     *
     * @param handler The handler used to subscribe to the API calls
     * @param onSuccess MNConsumer<Int> for successful calls
     * @param onError MNConsumer<CommandError> for failed calls
     *
     */
    fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)

    /**
     * This will return the [InfiniteLoadStrategy] the model currently uses
     */
    val loadStrategy: InfiniteLoadStrategy

    /**
     * This will return the number of items in the model
     */
    val count: Int

    /**
     * This checks if there are more items below the currently loaded data
     */
    val hasNext: Boolean

    /**
     * This checks if there are more items above the currently loaded data
     */
    val hasPrevious: Boolean

    // Empty only when nothing is loaded and no page remains in the directions the strategy loads
    // from.
    val isSourceEmpty: Boolean get()
    {
        // Loaded items make the model non-empty whatever the paging flags say.
        if(count > 0)
            return false

        return when (loadStrategy)
        {
            // Only the strategy's own directions matter; FORWARD with hasPrevious true and hasNext
            // false is still empty.
            InfiniteLoadStrategy.BACKWARD -> !hasPrevious
            InfiniteLoadStrategy.FORWARD -> !hasNext
            InfiniteLoadStrategy.BOTH -> !hasPrevious && !hasNext
            // NONE never pages, so zero loaded items is final.
            InfiniteLoadStrategy.NONE -> true
        }
    }

}
