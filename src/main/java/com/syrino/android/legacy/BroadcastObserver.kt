/*
 * Queues or delivers local broadcasts for one lifecycle owner. onCreate and onDestroy register and
 * unregister this observer through BroadcastUtil, whose toggleBroadcasts calls setDeliveryEnabled.
 * While delivery is off, the receiver keeps each broadcast's extras in pending, and turning
 * delivery back on replays them in arrival order.
 */
package com.syrino.android.legacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNConsumer

/**
 * Hands the extras of each [broadcastName] broadcast to [callback] while [owner] exists
 * (registered on create, unregistered on destroy). Added to the owner's lifecycle.
 */
class BroadcastObserver(
    val owner: LifecycleOwner,
    val broadcastName: String,
    internal val callback: MNConsumer<Bundle>,
) : DefaultLifecycleObserver
{
    private var deliveryEnabled = true
    private val pending = ArrayList<Bundle>()

    internal val filter = IntentFilter(broadcastName)

    internal val receiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            // A broadcast without extras arrives as an empty Bundle, so the callback never gets
            // null.
            val extras = intent.extras ?: Bundle()
            if (deliveryEnabled) callback.accept(extras) else pending.add(extras)
        }
    }

    val debugString: String get() = "$broadcastName -> ${owner.javaClass.simpleName}"

    internal fun setDeliveryEnabled(enabled: Boolean)
    {
        deliveryEnabled = enabled
        if (enabled)
        {
            // The queue is copied and emptied before replay, so extras queued during a callback
            // are kept for the next replay.
            val kept = ArrayList(pending)
            pending.clear()
            kept.forEach { callback.accept(it) }
        }
    }

    override fun onCreate(owner: LifecycleOwner)
    {
        BroadcastUtil.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner)
    {
        BroadcastUtil.unregister(this)
    }
}
