/*
 * Applies one asynchronous result to a CourseImpl and then runs the callback, with opcode choosing
 * both the expected type of the result and the update made. Opcode 0 stores a content list, 1
 * stores progress and resets content to an empty list, and any other value stores progress alone.
 */
package app.feed.solmebex

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import java.io.Serializable

class CourseUpdateConsumer(@JvmField val course: CourseImpl, @JvmField val callback: MNAction, @JvmField val opcode: Int) : MNConsumer<Any?>, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: Any?) {
        when (opcode) {
            0 -> {
                // The generic cast only checks for ListData, so a wrong object type throws
                // ClassCastException before the callback runs.
                course.setCourseContent(o as ListData<CourseContentTinyData>)
                callback.run()
                return
            }
            1 -> {
                // Progress update clears the loaded content
                course.updateCourseProgress(o as CourseProgressData)
                course.setCourseContent(ListData<CourseContentTinyData>())
                callback.run()
                return
            }
            else -> {
                // Opcode 2 and up, and any negative opcode, end up here.
                course.updateCourseProgress(o as CourseProgressData)
                callback.run()
                return
            }
        }
    }

}
