package com.syrino.android.app.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A model that needs a further step after it is fetched (e.g. loading extra content) before it is
 * handed to callers; onSuccess runs once that step is done.
 */
interface OnAfterFetchHandler
{
    // The handler may be null. onSuccess should run only once the extra step has finished.
    fun onAfterFetch(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>)
}
