/*
 * Drops repeat calls to the callbacks it wraps, using one shared pending flag for all of them.
 * While the flag is set, every wrapper made by this instance returns early, so a tap on one
 * wrapper blocks all the others. Debounced wrappers set the flag, run the callback, then call
 * releasePending to clear it after unlockDelay. Lockable wrappers set the flag and pass the
 * callback a release MNAction, and the flag stays set until the callback calls that action.
 */
package com.syrino.android.app.callbacks

import com.syrino.android.app.managers.AppUtil

class MNDebouncer(
    private val unlockDelay: Long = 1000L
)
{
    /* Set to true whenever 1 or more clicks are consumed. Set back to false when safe. */
    @JvmField internal var pending = false

    /**
     * Clears the flag only after unlockDelay, through AppUtil.runAfterDelay. When the flag is
     * already clear, nothing is scheduled.
     */
    fun releasePending()
    {
        if(pending)
        {
            AppUtil.runAfterDelay(unlockDelay) { pending = false }
        }
    }

    /**
     * With the default delay of 1000, the first tap runs callback and sets pending. A second tap
     * within that delay returns early, and a tap after the delayed clear runs again. If callback
     * throws, releasePending is never reached and the flag stays set.
     */
    fun debouncedAction(callback: () -> Unit) = MNAction Dispatch@ {
        if(pending) return@Dispatch
        pending = true
        callback()
        releasePending()
    }

    /**
     * pending stays set until callback calls the MNAction it is given, which clears the flag at
     * once with no delay. If callback never calls it, every wrapper from this debouncer stays
     * blocked.
     */
    fun lockableAction(callback: (MNAction) -> Unit) = MNAction Dispatch@ {
        if(pending) return@Dispatch
        pending = true
        callback(MNAction Release@ { pending = false })
    }

    fun <T> debouncedConsumer(callback: (T) -> Unit) = MNConsumer<T> Consumer@ {
        if(pending) return@Consumer
        pending = true
        callback(it)
        releasePending()
    }

    fun <T> lockableConsumer(callback: (T, MNAction) -> Unit) = MNConsumer<T> Consumer@ {
        if(pending) return@Consumer
        pending = true
        callback(it, MNAction Release@ { pending = false })
    }

    /**
     * Returns a plain Kotlin function type rather than an MN interface, for callers that take a
     * lambda.
     */
    fun <T> debouncedLambda(callback: (T) -> Unit): (T) -> Unit = Lambda@ { value ->
        if(pending) return@Lambda
        pending = true
        callback(value)
        releasePending()
    }

    fun <T1, T2> debouncedBiConsumer(callback: (T1, T2) -> Unit) = MNBiConsumer<T1, T2> Callback@ { a, b ->
        if(pending) return@Callback
        pending = true
        callback(a, b)
        releasePending()
    }

    fun <T1, T2> lockableBiConsumer(callback: (T1, T2, MNAction) -> Unit) = MNBiConsumer<T1, T2> Callback@ { a, b ->
        if(pending) return@Callback
        pending = true
        callback(a, b, MNAction Release@ { pending = false })
    }

    fun <T1, T2, T3> debouncedTriConsumer(callback: (T1, T2, T3) -> Unit) = MNTriConsumer<T1, T2, T3> Callback@ { a, b, c ->
        if(pending) return@Callback
        pending = true
        callback(a, b, c)
        releasePending()
    }

    fun <T1, T2, T3> lockableTriConsumer(callback: (T1, T2, T3, MNAction) -> Unit) = MNTriConsumer<T1, T2, T3> Callback@ { a, b, c ->
        if(pending) return@Callback
        pending = true
        callback(a, b, c, MNAction Release@ { pending = false })
    }

    fun <T1, T2, T3, T4> debouncedQuadConsumer(callback: (T1, T2, T3, T4) -> Unit) = MNQuadConsumer<T1, T2, T3, T4> Callback@ { a, b, c, d ->
        if(pending) return@Callback
        pending = true
        callback(a, b, c, d)
        releasePending()
    }

    fun <T1, T2, T3, T4> lockableQuadConsumer(callback: (T1, T2, T3, T4, MNAction) -> Unit) = MNQuadConsumer<T1, T2, T3, T4> Callback@ { a, b, c, d ->
        if(pending) return@Callback
        pending = true
        callback(a, b, c, d, MNAction Release@ { pending = false })
    }
}
