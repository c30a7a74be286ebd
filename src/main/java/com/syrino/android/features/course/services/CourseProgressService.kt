package com.syrino.android.features.course.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * The member's progress through a course, returned as a success or a CommandError rather than
 * thrown.
 */
interface CourseProgressService {
    /**
     * Removes the member's progress in the course with this id.
     */
    suspend fun deleteProgress(courseId: Long): SimpleResult<Unit, CommandError>
}
