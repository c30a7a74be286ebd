/*
 * Adapts an MNAction into an MNConsumer whose behaviour is picked by an integer mode fixed at
 * construction. Each accepted value goes through one branch of acceptThrows. Most branches ignore
 * the value and just run the action. Mode 8 first stores saved post ids on the current user. Modes
 * 11, 13, 14 and 15 hand the action to MNCallback.safeInvoke, and 13 to 15 also log through
 * Timber. Any mode outside 0 to 15, negatives included, treats the value as a CommandError, runs
 * the action and then shows a toast.
 */
package app.callbacks.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.ToastUtil

import java.io.Serializable

import timber.log.Timber

/**
 * The mode must match the runtime type the caller will feed in. In a casting branch, a value of
 * another type throws ClassCastException before the action runs.
 */
class CommentActionConsumer<T : Any>(val mode: Int, val action: MNAction) : MNConsumer<T>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(it: T) {
        when (mode) {
            0 -> {
                action.run()
            }
            1 -> {
                action.run()
            }
            2 -> {
                action.run()
            }
            3 -> {
                action.run()
            }
            4 -> {
                action.run()
            }
            5 -> {
                action.run()
            }
            6 -> {
                action.run()
            }
            7 -> {
                action.run()
            }
            8 -> {
                // The ids are stored before action.run(), so anything the action reads from
                // User.current() already sees them.
                val data = it as SavedPostsData
                User.current().setSavedPosts(data.savedPostIds)
                action.run()
            }
            9 -> {
                action.run()
            }
            10 -> {
                action.run()
            }
            11 -> {
                MNCallback.safeInvoke(action)
            }
            12 -> {
                // The cast only checks the type and the value is not used afterwards. A
                // non-ListData value throws here, and the action is skipped.
                it as ListData<*>
                action.run()
            }
            13 -> {
                it as CommandError
                Timber.w("Un-Cheer Failed: ${it.message}")
                MNCallback.safeInvoke(action)
            }
            14 -> {
                it as CheerData
                Timber.d("Cheer Success")
                MNCallback.safeInvoke(action)
            }
            15 -> {
                it as CommandError
                Timber.w("Cheer Failed: ${it.message}")
                MNCallback.safeInvoke(action)
            }
            else -> {
                // The action runs before the toast. A value that is not a CommandError throws at
                // the cast, so neither the action nor the toast happens.
                it as CommandError
                action.run()
                ToastUtil.showError(it)
            }
        }

    }
}
