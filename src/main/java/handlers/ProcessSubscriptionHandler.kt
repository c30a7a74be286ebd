/*
 * Each getter is evaluated afresh on every access. The view always counts as available, the
 * context comes from MBApplication, and the lifecycle is the process-wide one from
 * ProcessLifecycleOwner, which is not destroyed while the process lives.
 */
package handlers

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The owner a command runs under when its caller gave none: it lives as long as the app
 * process, resolves against the application context and always takes results.
 */
class ProcessSubscriptionHandler : SubscriptionHandler
{
    override val isViewAvailable: Boolean
        get() = true

    override val viewContext: Context
        get() = MBApplication.getContext()

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle
}
