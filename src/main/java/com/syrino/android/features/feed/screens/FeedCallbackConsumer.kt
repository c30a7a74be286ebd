/*
 * Routes a two-argument callback to one of three fragment actions, chosen by the integer fixed at
 * construction. Kind 0 refreshes branding from the first argument. Kind 1 reports a finished
 * fetch. Any other kind runs an action on a new parallel executor, which is first registered with
 * the fragment as a refresh task.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.presenters.utils.ParallelExecutor
import java.io.Serializable
import lambdas.FragmentActionCallback

/**
 * Runs one of the feed fragment's callbacks, selected by [kind].
 */
class FeedCallbackConsumer(
    private val fragment: BaseFeedFragment,
    private val kind: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(first: Any?, second: Any?) {
        // Each case casts its arguments without checking, so an argument of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                fragment.refreshBranding(first as MNAction)
                return
            }
            1 -> {
                fragment.onAfterFetch(first as Boolean, second as Int)
                return
            }
            else -> {
                // This branch reads only the second argument and ignores the first.
                val action = second as MNAction
                val executor = ParallelExecutor()
                // The executor is registered with the fragment before any work is submitted to it.
                fragment.onRegisterRefreshTask(executor)
                executor.execute(ActionSwitchRunnable(fragment, action, 1), FragmentActionCallback(fragment, action, 29))
            }
        }
    }
}
