package com.syrino.android.features.chat.fragments

import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.features.course.data.CourseProgressAndContent
import java.io.Serializable

/**
 * Joins a course's progress and its content, fetched side by side, into one result.
 */
class CourseProgressAndContentCombiner : (Any?, Any?) -> CourseProgressAndContent, Serializable {
    /**
     * The casts assume progress comes first and content second; the wrong order or type throws
     * ClassCastException. The list's item type is not checked, so a wrong item type only fails
     * when an item is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(progress: Any?, content: Any?): CourseProgressAndContent =
        CourseProgressAndContent(progress as CourseProgressData, content as ListData<CourseContentTinyData>)
}
