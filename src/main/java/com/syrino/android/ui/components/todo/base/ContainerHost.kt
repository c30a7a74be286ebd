package com.syrino.android.ui.components.todo.base

import android.content.Intent
import com.syrino.android.ui.fragments.MBFragment

/**
 * What shows a component fragment, such as a container dialog: the fragment can dismiss it, leave
 * a result for the page shown next, and ask which fragment is current.
 */
interface ContainerHost
{
    fun dismissHost()

    fun setReturnIntent(intent: Intent)

    // Null when no fragment is current.
    fun getCurrentFragment(): MBFragment?
}
