package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import com.syrino.android.R

/**
 * Blank space in a title gutter, as wide as [widthRes].
 */
class SpacerGutterModel : BaseGutterModel<SpacerGutterModel>() {

    /**
     * Defaults to a double margin; setWidthRes returns the model for chaining.
     */
    @DimenRes
    var widthRes: Int = R.dimen.margin_double
        private set

    fun setWidthRes(@DimenRes widthRes: Int) = apply { this.widthRes = widthRes }
}
