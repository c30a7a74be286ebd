package com.syrino.android.app.realtime

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.PresenceData
import com.syrino.android.models.utils.WeakList
import java.util.LinkedHashSet
import kotlin.jvm.JvmStatic

/**
 * An object that exists outside the scope of MBApplication to track the state of member presence
 * across the app.
 *
 * All methods are JvmStatic.
 */
@StabilityInferred(parameters = 0)
object Presence {

    // Our internal memory for our member presence, and a list of our forwarding callbacks
    private val onlineMemberIds = LinkedHashSet<Long>()
    /**
     * Weak references, so a registered handler can still be garbage collected. The list is pruned
     * whenever it is changed.
     */
    private val callbacks = WeakList<MNConsumer<PresenceData>?>()

    /**
     * Register a consumer callback for when we get a changed presence event (member online status)
     * over realtime.
     */
    @JvmStatic
    fun registerCallback(handler: MNConsumer<PresenceData>) {
        callbacks.add(handler)
        callbacks.prune()
    }

    /**
     * Unregister a consumer callback when it is no longer relevant
     */
    @JvmStatic
    fun unregisterCallback(handler: MNConsumer<PresenceData>) {
        callbacks.remove(handler)
        callbacks.prune()
    }

    /**
     * Unregister all callbacks.
     */
    @JvmStatic
    fun unregisterAllCallbacks() {
        callbacks.clear()
    }

    /**
     * Clear all tracked presence memory
     */
    @JvmStatic
    fun clear() {
        onlineMemberIds.clear()
        // Also drops every callback, not only the presence state.
        callbacks.clear()
    }

    @JvmStatic
    fun updateFromRealtime(payload: PresenceData) {
        if (payload.isOnline) {
            onlineMemberIds.add(payload.id)
        } else {
            onlineMemberIds.remove(payload.id)
        }

        for (callback in callbacks.validAndPrune) {
            AppUtil.runOnUiThread { callback?.accept(payload) }
        }
    }

    @JvmStatic
    fun isMemberOnline(memberId: Long) = onlineMemberIds.contains(memberId)

}
