package com.syrino.android.ui.views

import android.view.View
import com.syrino.android.data.models.ActionWithTitle

/**
 * Runs the action of the [ActionWithTitle] a button shows when the button is clicked.
 */
class TitleClickHandler(private val actionWithTitle: ActionWithTitle) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // The clicked view is ignored. Every click runs the same action.
        actionWithTitle.action.run()
    }
}
