package com.syrino.android.features.ai.component.edit.style

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.component.edit.styles.EditComponentSettingsStyle

/**
 * The settings form style for a multiline field: the same look, with room for several lines from
 * the start.
 */
class EditComponentSettingsMultilineStyle : EditComponentStyle by EditComponentSettingsStyle() {
    /**
     * Only minLines is overridden; every other member comes from the delegate, created once per
     * instance.
     */
    override val minLines: Int
        get() = 3
}
