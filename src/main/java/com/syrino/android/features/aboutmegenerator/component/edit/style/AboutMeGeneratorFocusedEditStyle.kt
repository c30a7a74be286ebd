package com.syrino.android.features.aboutmegenerator.component.edit.style

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/**
 * The about-me generator edit style while the field has focus: the border turns white, the rest
 * stays as in the default style.
 */
class AboutMeGeneratorFocusedEditStyle : AboutMeGeneratorEditStyle() {
    /**
     * Only the input stroke is replaced: base line weight, white.
     */
    override fun computeInputStroke(themeData: ThemeData) = Stroke.create(R.dimen.base_line_weight, MNColor.white)
}
