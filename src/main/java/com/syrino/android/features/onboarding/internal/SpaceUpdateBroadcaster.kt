/*
 * Sends one SpaceUpdatedEvent for each product of the bundle over the application event bus, on
 * the given coroutine scope; each product is cast to SolmeBex, so a product of any other type
 * makes the cast throw partway through the loop.
 */
package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent

import kotlinx.coroutines.CoroutineScope

class SpaceUpdateBroadcaster(val bundle: BundleData)
{
    fun broadcast(coroutineScope: CoroutineScope)
    {
        for (space in bundle.products)
        {
            MBApplication.getEventBus().send(SpaceUpdatedEvent(space as SolmeBex), coroutineScope)
        }
    }
}
