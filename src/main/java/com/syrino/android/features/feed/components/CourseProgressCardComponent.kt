/*
 * Shows a course space's progress as a single progress button. Its model is refreshed from
 * model.space.courseFeature on each populate. A tap goes through CourseProgressAction, and
 * handleAction then either deep-links to the current lesson or opens the space's about page.
 */
package com.syrino.android.features.feed.components

import actionbar.CourseProgressAction

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * A card with the course's current lesson and overall progress. Tapping it continues the course
 * at that lesson.
 */
class CourseProgressCardComponent(model: CourseProgressCardModel) :
    BaseCompositeComponent<CourseProgressCardComponent, CourseProgressCardModel>(model) {

    /**
     * Built once with the component and added in onSetupComponents. Populating only rewrites its
     * model.
     */
    private val progressButton = ProgressButtonComponent(ProgressButtonModel())

    override fun onSetupComponents() {
        addComponent(progressButton)
    }

    override fun onRenderLayout() {}

    /**
     * Re-reads every course field on each call and marks the button's model dirty so it redraws
     * with the new values. Before a space is set, these values come from SolmeBex.EMPTY's
     * courseFeature.
     */
    override fun onPopulateView() {
        val course = model.space.courseFeature
        progressButton.model
            .setTitle(course.currentPostTitle)
            .setSubTitle(course.currentPostContextTitle)
            .setImageUrl(course.currentPostImageUrl)
            .setProgress(course.overallCourseProgress)
            .setShouldShowProgressBar(course.shouldShowCourseProgress)
            .setOnClickHandler { CourseProgressAction(this, 0).run() }
            .markDirty()
    }

    /**
     * [continueCourse] opens the current lesson; otherwise the course's about page opens.
     */
    fun handleAction(continueCourse: Boolean) {
        if (continueCourse) {
            DeepLinkManager.handleLink(model.space.courseFeature.currentPostLink, true)
        } else {
            model.space.showSpaceAbout()
        }
    }
}
