package com.syrino.android.ui.populators

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Applies shared styling to plain views.
 */
object GeneralViewPopulator
{
    /**
     * Tints the spinning indicator of [spinner] with the colour [colorId].
     */
    @JvmStatic
    fun populateSpinner(spinner: ProgressBar, @ColorRes colorId: Int)
    {
        // The colour resolves against the spinner's context. An unknown colorId makes getColor
        // throw Resources.NotFoundException.
        spinner.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(spinner.context, colorId))
    }
}
