package com.syrino.android.data.contracts

import kotlinx.coroutines.flow.SharedFlow

/**
 * This is a contract for classes that interact with the UI layer.
 * It should behave as a live data stream to allow the UI to react to backend or local events
 */
interface Flowable<T>
{
    /**
     * Replays the latest value, so new collectors receive it at once; the same object, changed,
     * is emitted again.
     */
    val flow: SharedFlow<T>
}
