package com.syrino.android.features.feed.components

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of the card that shows how far the member is in a course space.
 */
class CourseProgressCardModel : BaseComponentModel<CourseProgressCardModel>() {
    /**
     * Starts as SolmeBex.EMPTY rather than null, so the component reads it without a null check.
     */
    var space: SolmeBex = SolmeBex.EMPTY
}
