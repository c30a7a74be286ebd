/*
 * Wraps one suspend page fetch with Compose-observable flags, so repeated requests start a fetch
 * only while more pages remain and none is running.
 */
package com.syrino.android.data.contracts

import androidx.compose.runtime.mutableStateOf

data class PageLoadStrategy(val fetch: suspend () -> PageLoadResult)
{
    private val hasMoreState = mutableStateOf(true)
    private val fetchingState = mutableStateOf(false)

    var onPageLoadListener: (suspend (PageLoadResult) -> Unit)? = null
    var hasMore: Boolean
        get() = hasMoreState.value
        set(value) { hasMoreState.value = value }

    var isFetching: Boolean
        get() = fetchingState.value
        set(value) { fetchingState.value = value }

    fun clear() {
        hasMore = true
        isFetching = false
    }

    suspend fun fetchMore() : PageLoadResult
    {
        if (hasMore && !isFetching)
        {
            isFetching = true
            // The finally clears the flag even when fetch throws, so a failure never blocks later
            // calls.
            val result = try { fetch() } finally { isFetching = false }

            // Only Success updates hasMore; after an Error it stays unchanged, so a retry can
            // still fetch.
            when (result)
            {
                is PageLoadResult.Success -> hasMore = result.hasMore
                is PageLoadResult.Error, PageLoadResult.NoOp -> { }
            }

            onPageLoadListener?.invoke(result)
            return result
        }

        return PageLoadResult.NoOp
    }
}
