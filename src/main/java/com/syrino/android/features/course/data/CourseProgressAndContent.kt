package com.syrino.android.features.course.data

import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData

/**
 * A member's progress through a course together with the course's content, fetched side by side.
 */
data class CourseProgressAndContent(
    val progress: CourseProgressData,
    val content: ListData<CourseContentTinyData>,
)
