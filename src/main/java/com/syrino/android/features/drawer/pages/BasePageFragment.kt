package com.syrino.android.features.drawer.pages

import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.drawer.DrawerHost
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A page of the navigation drawer, shown by a [DrawerHost].
 */
abstract class BasePageFragment : FullComponentFragment(), DisableSpaceContext
{
    // Must be set before the page uses it; reading it unset throws.
    lateinit var drawerHost: DrawerHost

    /**
     * False once what the page shows no longer fits the app's state, so the host moves to
     * another page.
     */
    open val isContextValid: Boolean
        get() = true
}
