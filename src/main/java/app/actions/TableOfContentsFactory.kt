/*
 * Lazily builds one of two table-of-contents objects for a fragment, as a Function0. Kind 0
 * creates a composite from a new CourseProgressServiceImpl and the fragment's lifecycleScope.
 * Every other kind creates a driver for the fragment's space id that wraps the composite the
 * fragment already holds, so the two share that instance.
 */
package app.actions

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.course.services.CourseProgressServiceImpl

/**
 * Builds the composite (kind 0) or the driver (any other kind) for a table of contents screen.
 */
class TableOfContentsFactory(
    val fragment: TableOfContentsFragment,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val progressService = CourseProgressServiceImpl()
                // lifecycleScope ties the model's coroutines to the fragment's lifecycle, so they
                // are cancelled when it is destroyed.
                val scope = fragment.lifecycleScope
                val tocModel = TableOfContentsModel(
                    courseProgressService = progressService,
                    scope = scope
                )
                TableOfContentsComposite(tocModel)
            }

            else -> {
                val spaceId = fragment.space.id
                val model = fragment.composite
                TableOfContentsDriver(
                    spaceId = spaceId,
                    tableOfContentsComposite = model
                )
            }
        }
    }
}
