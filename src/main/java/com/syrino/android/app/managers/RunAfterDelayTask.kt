package com.syrino.android.app.managers

import com.syrino.android.app.callbacks.MNAction

/**
 * Runs [action] once, [delayMillis] after [start], on the main thread. A null action does nothing.
 */
class RunAfterDelayTask(private val delayMillis: Long, private val action: MNAction?)
{
    /**
     * Each call to start schedules the action again.
     */
    fun start()
    {
        action?.let { AppUtil.runAfterDelay(delayMillis, it) }
    }
}
