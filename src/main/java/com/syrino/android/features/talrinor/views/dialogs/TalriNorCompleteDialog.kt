/*
 * Shows a completion screen in a large dialog that hosts TalriNorCompleteFragment. The caller's
 * dismiss callback is kept in the arguments bundle rather than in a field. The back button and the
 * fragment's close action both dismiss the dialog and then run that callback.
 */
package com.syrino.android.features.talrinor.views.dialogs

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.features.talrinor.views.fragments.TalriNorCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LargeContainerDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

class TalriNorCompleteDialog : LargeContainerDialog()
{
    // Dismiss callback handed over through the arguments bundle
    internal val onDismiss: MNAction by lazy {
        // Lazy, so the arguments are read on first use, after create has stored the callback.
        requireArguments().getSerializable("dismiss") as MNAction
    }

    companion object
    {
        @JvmStatic
        fun create(onDismiss: MNAction = RxUtil.emptyAction): TalriNorCompleteDialog
        {
            val dialog = TalriNorCompleteDialog()
            val arguments = dialog.arguments ?: Bundle()
            // The cast needs the action to be Serializable at runtime, or it throws
            // ClassCastException.
            arguments.putSerializable("dismiss", onDismiss as Serializable)
            dialog.arguments = arguments
            return dialog
        }
    }

    override fun onBackPressed()
    {
        dismiss { onDismiss.run() }
    }

    override fun getMarginTop(): Int
    {
        // Places the dialog 30% down the screen: a 2000-pixel screen height gives a 600-pixel top
        // margin.
        return (Config.getScreenHeightDeprecated() * .3).toInt()
    }

    override fun onCreateInitialContainer(): BaseComponentFragment
    {
        return TalriNorCompleteFragment.create { dismiss { onDismiss.run() } }
    }
}
