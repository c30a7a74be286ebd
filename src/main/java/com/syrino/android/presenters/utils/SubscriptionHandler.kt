/*
 * Presenter-facing context resolver that also reports whether its view is available.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.contexts.ContextResolver

interface SubscriptionHandler : ContextResolver{
    val isViewAvailable : Boolean
}
