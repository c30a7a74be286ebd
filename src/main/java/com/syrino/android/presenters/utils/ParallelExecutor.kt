package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * A class to handling executing N number of things asynchronously in parallel, the completion
 * of all of which is expected
 */
class ParallelExecutor
{
    internal val tasks = ArrayList<ParallelTask>()
    internal val pendingCount = AtomicInteger(0) // Threadsafe increment/decrementor

    // region Configuration
    fun addTask(task : ParallelTask) : ParallelExecutor
    {
        Timber.d("Adding Task: ${task.logMessage}")
        this.tasks.add(task)
        return this
    }

    // endregion

    // region Processing
    @JvmOverloads
    fun execute(onSuccess : MNAction, onError : MNConsumer<CommandError> = MNConsumer { })
    {
        // No tasks: success is reported at once.
        if(this.tasks.isEmpty())
        {
            Timber.w("Task List Empty!")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Counted before any task starts, so a task completing synchronously cannot reach zero
        // while others are unstarted.
        this.pendingCount.addAndGet(this.tasks.size)

        for(task in this.tasks)
        {
            task.execute(
                MNAction {

                    this.updatePendingTasks(successCallback = onSuccess)
                },
                MNConsumer {

                    // Every failure reaches onError at once. A breakOnFailure task never counts
                    // down, so success is never reported after it.
                    MNCallback.safeInvoke(onError, it)

                    //Make sure to not mark the task complete again, if it's already been marked as a failed task
                    if(!task.breakOnFailure) {
                        Timber.e("Task failed: ${task.logMessage}")
                        this.updatePendingTasks(successCallback = onSuccess)
                    }
                })
        }
    }

    private fun updatePendingTasks(error : CommandError? = null, successCallback : MNAction, errorCallback : MNConsumer<CommandError>? = null)
    {
        // Only the decrement reaching zero reports; three tasks give 2, 1, then 0.
        val pendingCount = this.pendingCount.decrementAndGet()
        Timber.d("$pendingCount task(s) pending")

        if(pendingCount == 0)
        {
            Timber.d("All tasks complete")

            // Each failure already reached onError; a non-breaking one counts down like a success.
            if(error == null) {
                MNCallback.safeDispatch(successCallback)
            } else {
                MNCallback.safeInvoke(errorCallback, error)
            }
        }
    }

    // endregion

    // region Properties
    fun isEmpty() : Boolean
    {
        return this.tasks.isEmpty()
    }

    fun isNotEmpty() : Boolean
    {
        return !isEmpty()
    }

    // endregion

    // region Inner Classes
    class ParallelTask(val logMessage : String, val breakOnFailure : Boolean, private val taskCallback : MNBiConsumer<MNAction, MNConsumer<CommandError>>)
    {
        fun execute(onSuccess : MNAction, onError : MNConsumer<CommandError>)
        {
            Timber.d("Executing Task: $logMessage")
            MNCallback.safeInvoke(this.taskCallback, onSuccess, onError)
        }
    }

    // endregion
}
