package com.syrino.android.legacy

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrino.android.contexts.MBApplication

/**
 * Named in-app broadcasts (e.g. "event:data:network_refresh") with a Bundle of extras, sent
 * through the local broadcast manager. Newer code uses the event bus instead.
 */
object BroadcastUtil
{
    @JvmStatic
    @JvmOverloads
    fun sendLocalBroadcast(broadcastName: String, extras: Bundle = Bundle())
    {
        // The local broadcast manager keeps these broadcasts inside the app process.
        LocalBroadcastManager.getInstance(MBApplication.getContext())
            .sendBroadcast(Intent(broadcastName).putExtras(extras))
    }

    // Tracked only so toggleBroadcasts can find the observers of an owner.
    private val observers = ArrayList<BroadcastObserver>()

    internal fun register(observer: BroadcastObserver)
    {
        // Each observer registers its own receiver with its own filter; unregister removes that
        // receiver from every filter.
        observers.add(observer)
        LocalBroadcastManager.getInstance(MBApplication.getContext())
            .registerReceiver(observer.receiver, observer.filter)
    }

    internal fun unregister(observer: BroadcastObserver)
    {
        observers.remove(observer)
        LocalBroadcastManager.getInstance(MBApplication.getContext())
            .unregisterReceiver(observer.receiver)
    }

    /**
     * Turns delivery to the observers of [owner] on or off. While off, broadcasts are kept and
     * handed over when delivery is turned on again.
     */
    @JvmStatic
    fun toggleBroadcasts(owner: LifecycleOwner, enabled: Boolean)
    {
        // Owners are compared by identity. An owner with no registered observers is left as it is,
        // and nothing is kept for it.
        observers.filter { it.owner === owner }.forEach { it.setDeliveryEnabled(enabled) }
    }
}
