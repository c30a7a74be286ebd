package com.syrino.android.ui.components.todo.base

import android.content.Intent
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * Stands in while a fragment has no host attached, so callers need no null checks: there is
 * nothing to dismiss, no one to take a result, and no current fragment.
 */
class DummyContainerHost : ContainerHost
{
    override fun dismissHost()
    {
        // Logged at debug level only; the call has no other effect.
        Timber.d("dismissHost called without an attached container host")
    }

    override fun setReturnIntent(intent: Intent)
    {
        Timber.d("setReturnIntent called without an attached container host")
    }

    // Always null, since no fragment is shown without a host.
    override fun getCurrentFragment(): MBFragment? = null
}
