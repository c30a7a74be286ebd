package com.syrino.android.data.contracts

import kotlinx.coroutines.flow.StateFlow

/**
 * This is a contract for classes that interact with the UI layer.
 * It should behave as a live data stream to allow the UI to react to backend or local events
 */
interface Flowable<T>
{
    /**
     * A StateFlow always holds a current value, so new collectors receive it at once.
     */
    val flow: StateFlow<T>
}
