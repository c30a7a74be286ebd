package com.syrino.android.data.contracts

import java.io.Serializable

interface PageableModel : Serializable
{
    /**
     * This will clear all the data in the model
     */
    fun clear()

    val nextPageLoadStrategy: PageLoadStrategy?

    val previousPageLoadStrategy: PageLoadStrategy?


    /**
     * This will return the number of items in the model
     */
    fun getCount(): Int

    /**
     * This will notify the model that the refresh has been completed and it should track the new state
     *
     */
    fun onRefreshComplete() { }

    val isSourceEmpty: Boolean get()
    {
        if(getCount() > 0)
            return false

        // Empty only if neither direction reports more pages; a missing strategy counts as having
        // none.
        return !(previousPageLoadStrategy?.hasMore == true ||
               nextPageLoadStrategy?.hasMore == true)

    }

    // Pages are 1-based: FIRST_PAGE is 1.
    companion object
    {
        /**
         * Use this value as the page in a pageable model to indicate that we should use the first
         * page of results
         */
        const val FIRST_PAGE: Int = 1
    }
}
