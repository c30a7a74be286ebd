/*
 * Holds one entry of a course outline parsed from JSON; entries of the same type can sit under
 * nestedLessons to form a tree. Each node keeps its own expansion state, and toggling it pushes
 * the new value into the visibility of its direct children so a list can hide or show them. The
 * prompt-type checks all read promptType, which defaults to a lesson.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.PostPromptType

class CourseContentTinyData : JsonData() {
    @SerializedName("is_video")
    var isVideo = false

    @SerializedName("preview_enabled")
    var previewEnabled = false

    // The item is a whole course of its own, listed inside this one.
    @SerializedName("is_nested_course")
    var isNestedCourse = false

    @SerializedName("id")
    var id = -1L

    @SerializedName("position")
    var position = -1L

    @SerializedName("parent_id")
    var parentId = -1L

    @SerializedName("prompt_type")
    var promptType = "course_lesson"

    @SerializedName("title")
    var title = ""

    @SerializedName("simple_text")
    var simpleText = ""

    @SerializedName("main_image_url")
    var mainImageUrl = ""

    var nestedLessons: List<CourseContentTinyData> = ArrayList()

    var isExpanded = true
        private set
    var isVisible = true
        private set

    fun getChildrenCount() = nestedLessons.size

    fun hasChildren() = nestedLessons.isNotEmpty()

    /**
     * The -1 default means an entry whose id never arrived counts as empty.
     */
    override fun isEmpty() = id == -1L

    val isLesson get() = PostPromptType.isLesson(promptType)

    val isOverview get() = PostPromptType.isOverview(promptType)

    val isQuiz get() = PostPromptType.isQuiz(promptType)

    val isSection get() = PostPromptType.isSection(promptType)

    fun toggleExpansion() {
        isExpanded = !isExpanded
        for (element in nestedLessons) {
            // Only direct children change; a grandchild keeps its own flag, so its visibility
            // follows its parent's expansion, not this node's.
            element.isVisible = isExpanded
        }
    }
}
