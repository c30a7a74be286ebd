/*
 * Runs a stored MNAction whenever a value is accepted, with an integer mode selecting the branch.
 * Most branches ignore the value and just run the action. Modes 6, 7, 12 and 24 first cast it to
 * PostData, CommentData or ListData, so a value of another type throws before the action runs.
 * Mode 3 also stores the saved post ids from a SavedPostsData on the current user first. Modes
 * outside 0 to 28 also just run the action.
 */
package app.callbacks.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User

import java.io.Serializable

/**
 * Wraps an [MNAction] into an [MNConsumer] to allow the association of an [MNConsumer] from any object
 * utilizing [MNAction]s as *actions*.
 */
class RunActionConsumer<T : Any>(val mode: Int, action : MNAction): MNConsumer<T>, Serializable{

    /**
     * Java serialization writes this field with the instance, so serializing succeeds only if the
     * action is itself serializable.
     */
    val action : MNAction = action

    @Throws(Exception::class)
    override fun acceptThrows(it: T) {
        when (mode){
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
                // The ids are written to User.current() before the action runs, so the action
                // observes the updated saved posts.
                val data = it as SavedPostsData
                User.current().setSavedPosts(data.savedPostIds)
                action.run()

            }
            4 -> {
                action.run()
            }
            5 -> {
                action.run()
            }
            6 -> {
                // The cast only verifies the type, and the PostData is not read afterwards.
                it as PostData
                action.run()
            }
            7 -> {
                it as PostData
                action.run()
            }
            8 -> {
                action.run()
            }
            9 -> {
                action.run()
            }
            10 -> {
                action.run()
            }
            11 -> {
                action.run()
            }
            12 -> {
                // A non-CommentData value throws here, and the action is skipped.
                it as CommentData

                action.run()
            }
            13 -> {
                action.run()
            }
            14 -> {
                action.run()
            }
            15 -> {
                action.run()
            }
            16 -> {
                action.run()
            }
            17 -> {
                action.run()
            }
            18 -> {
                action.run()
            }
            19 -> {
                action.run()
            }
            20 -> {
                action.run()
            }
            21 -> {
                action.run()
            }
            22 -> {
                action.run()
            }
            23 -> {
                action.run()
            }
            24 -> {
                it as ListData<*>
                action.run()
            }
            25 -> {
                action.run()
            }
            26 -> {
                action.run()
            }
            27 -> {
                action.run()
            }
            28 -> {
                action.run()
            }
            else -> {
                action.run()
            }
        }
    }
}
