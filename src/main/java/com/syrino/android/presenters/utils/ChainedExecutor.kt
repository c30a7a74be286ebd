/*
 * Runs a list of possibly asynchronous tasks one after another, starting each only when the
 * previous one calls back. execute reads the task at taskIndex, advances the index and recurses
 * from inside that task's callback until the index reaches the list size, then calls onSuccess. A
 * failing task stops the chain at onError only if its breakOnFailure flag is set; otherwise the
 * failure counts as a success.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmOverloads

class ChainedExecutor()
{
    //***********************************************************************************************
    // region Values
    //***********************************************************************************************

    internal val tasks: ArrayList<ChainedTask> = ArrayList()
    /**
     * Position of the next task to start; it only grows, and nothing here resets it.
     */
    internal val taskIndex = AtomicInteger(0)

    // endregion Values

    //***********************************************************************************************
    // region Construction
    //***********************************************************************************************

    fun addTask(task: ChainedTask): ChainedExecutor
    {
        Timber.d("Queueing Task: ${task.logMessage}")
        tasks += task
        return this
    }

    // endregion Construction

    //***********************************************************************************************
    // region Execution
    //***********************************************************************************************

    fun isEmpty() = tasks.isEmpty()
    fun isNotEmpty() = tasks.isNotEmpty()

    @JvmOverloads
    fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError> = MNConsumer { })
    {
        // An empty chain still reports success, so callers need no special case for it.
        when(tasks.isEmpty()) {
            true -> {
                Timber.w("Task Chain Empty!")
                MNCallback.safeInvoke(onSuccess)
            }
            false -> {
                // getAndIncrement reads the position and moves past it in one step, so the
                // callbacks below compare the already advanced index with the size.
                val task = tasks[taskIndex.getAndIncrement()]
                task.execute({
                    // Continue with the next task, or finish once the chain is exhausted
                    if (taskIndex.get() < tasks.size) {
                        // The size is read when the callback fires, so tasks added while the chain
                        // runs are still picked up. With 3 tasks, after task 0 succeeds the index
                        // is 1, and 1 < 3, so task 1 starts.
                        execute(onSuccess, onError)
                    } else {
                        Timber.d("Task Chain complete!")
                        MNCallback.safeInvoke(onSuccess)
                    }
                }, { error ->
                    if (task.breakOnFailure) {
                        Timber.w("Chain aborted because task '${task.logMessage}' failed!")
                        MNCallback.safeInvoke(onError, error)
                    } else if (taskIndex.get() < tasks.size) {
                        execute(onSuccess, onError)
                    } else {
                        Timber.d("Task Chain complete!")
                        MNCallback.safeInvoke(onSuccess)
                    }
                })
            }
        }
    }

    // endregion Execution

    //***********************************************************************************************
    // region Inner Classes
    //***********************************************************************************************

    class ChainedTask(val logMessage: String,
                      val breakOnFailure: Boolean,
                      private val taskCallback: MNBiConsumer<in MNAction, in MNConsumer<CommandError>>)
    {
        /**
         * The wrapped callback must call onSuccess or onError once; if it calls neither, the chain
         * never moves on and no outer callback fires.
         */
        fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError>)
        {
            Timber.d("Executing Task: $logMessage")
            MNCallback.safeInvoke(taskCallback, onSuccess, onError)
        }
    }

    // endregion Inner Classes
}
