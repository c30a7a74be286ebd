/*
 * Holds the gallery's collapsed flag and derives the gallery height from it. It uses
 * GlobalLiveItemModel.getItemHeight, so the gallery and its items pick the same dimension for a
 * given state.
 */
package com.syrino.android.features.live.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.component.CollapsibleAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model for the Global Live Gallery Component
 */
@StabilityInferred(parameters = 0)
internal class GlobalLiveGalleryModel: BaseComponentModel<GlobalLiveGalleryModel>(),
                                       CollapsibleAdjustableModel {
    /**
     * Starts expanded.
     */
    private var collapsed = false

    override var isCollapsed: Boolean
        get() = collapsed
        set(collapsed) {
            this.collapsed = collapsed
        }

    /**
     * Recomputed on each read, so a change to isCollapsed shows up at the next populate.
     */
    val height: MNDimen
        get() = GlobalLiveItemModel.getItemHeight(isCollapsed)
}
