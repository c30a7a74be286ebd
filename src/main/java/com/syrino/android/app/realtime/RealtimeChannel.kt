package com.syrino.android.app.realtime

import androidx.annotation.VisibleForTesting
import com.syrino.android.app.realtime.constants.AuthorizationType
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.app.realtime.events.PresenceEvent
import com.syrino.android.extensions.iff
import com.pusher.client.channel.Channel
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import timber.log.Timber

class RealtimeChannel private constructor(
  val subscriptionType: PusherSubscriptionType,
) : PrivateChannelEventListener, PresenceChannelEventListener {
    /**
     * Maps each event name to its listeners; a name is present only while at least one listener is
     * bound to it, so hasEvents means "some listener exists".
     */
    private val eventListeners = mutableMapOf<String, MutableList<RealtimeEvent>>()
    private fun collectAllEvents(): List<RealtimeEvent> {
        // A listener registered under several event names appears in several lists; the set
        // collapses it so it is notified once.
        return eventListeners.values.flatten().toSet().toList()
    }

    private val presenceListeners = mutableListOf<PresenceEvent>()

    var channelName = ""
        private set
    var authType = AuthorizationType.APPLICATION
        private set

    private var channel: Channel? = null

    val eventNames: Array<String>
        get() = eventListeners.keys.toTypedArray()

    val hasEvents: Boolean
        get() = eventListeners.isNotEmpty()

    /**
     * Reports how the batch authorization of this channel ended; a refused channel is never
     * subscribed, so its listeners receive nothing.
     */
    fun notifyCallbacks(authorized: Boolean) {
        if (!authorized) {
            Timber.w("Pusher authorization refused. Channel: $channelName")
        }
    }

    /**
     * Internal set method for pusher to push an instance in
     * NOTE: Do not invoke this directly if you're unaware of potential side effects!
     */
    fun attachChannelInstance(channel: Channel) {
        this.channel = channel
    }

    @SuppressWarnings("unused")
    fun notifyDisconnected() {
        collectAllEvents().forEach { it.onDisconnected() }
    }

    @SuppressWarnings("unused")
    fun notifyReconnected() {
        collectAllEvents().forEach { it.onReconnected() }
    }

    /**
     * Error happened during Private Channel auth
     *
     * @param message   A short error description
     * @param exception The actual exception that happened (if any)
     */
    override fun onAuthenticationFailure(message: String?, exception: Exception?) {
        Timber.e("Pusher Authentication Failure: $message; Exception: $exception")
    }

    /**
     * Passes a received event to all [RealtimeEvent] listeners registered for its name,
     * unless pusher is muted
     *
     * @param event The received pusher event
     */
    override fun onEvent(event: PusherEvent?) {
        event?.let {
            val channelName = it.channelName
            val eventName = it.eventName
            val data = it.data
            val logMessage = "PUSHER EVENT: Channel: $channelName, Event: $eventName, Data: $data"
            // Muting is shared by every channel through the companion object, so it silences all
            // channels at once while still logging.
            if (muted) {
              Timber.d("IGNORED $logMessage")
              return
            }
            Timber.d(logMessage)

            // Listeners are looked up by the event name, so an event with no registered listener
            // is logged and dropped.
            eventListeners[eventName]?.forEach { listener ->
                listener.parseAndProcess(it.eventName, it.data)
            }
        } ?: Timber.w("Pusher Event was null (???)")
    }

    /**
     * When subscription succeeds
     *
     * @param channelName A String with the channel name
     */
    override fun onSubscriptionSucceeded(channelName: String?) {
        Timber.v("Pusher Subscription Succeeded. Channel: $channelName")
    }

    /**
     * Returned on subscription to retrieve initial user list
     *
     * @param channelName A `String` with the channel name
     *
     * @param users An UNORDERED set of Users objects on the channel
     */
    override fun onUsersInformationReceived(channelName: String?, users: Set<User>?) {
        users?.let {
            // Only listeners whose channel name matches the incoming one are notified, even though
            // all share this instance.
            val relatedPresenceListeners = presenceListeners.filter { it.channelName == channelName }

            users.forEach { user ->
                relatedPresenceListeners.forEach { event ->
                    event.parseAndProcess(subscribing = true, user)
                }
            }
        }

        Timber.d("Pusher User Information Received: Channel: $channelName; Users: $users")
    }

    /**
     * Register a callback for an event.  This callback will be silently
     * dropped when the channel is unsubscribed
     *
     * @param event the listener
     */
    fun registerEventListener(event: RealtimeEvent) {
        event.events.forEach {
            // The first listener for a name creates its list; later ones append, so registering
            // the same listener twice stores it twice.
            if (!eventListeners.containsKey(it))
                eventListeners[it] = mutableListOf()

            val currentListeners = eventListeners[it]
            currentListeners?.add(event)

            // Binding happens only if a channel instance is already attached; listeners added
            // before attachment are kept in the map but not bound here.
            channel?.bind(it, this)
        }
    }

    fun registerPresenceListener(event: PresenceEvent) {
        // Presence listeners are accepted only on presence channels; elsewhere the call only logs
        // a warning and the listener is not stored.
        if (subscriptionType == PusherSubscriptionType.PRESENCE) {
            presenceListeners.add(event)

            //Update the initial set. (Subscriber will miss some events when all subscribers are loaded as batch)
            (channel as? PresenceChannel)?.let {
                // Seeds the listener with users already on the channel, since it missed the
                // earlier subscribe callbacks.
                event.initialize(it.users)
            }
        } else {
            Timber.w("Attempted to register a presence listener in a non-presence type channel!")
        }
    }

    /**
     * Trigger an event (both private & presence) using an event in proper format
     */
    fun triggerEvent(trigger: RealtimeTrigger) {
        try {
            // Triggers sent while no channel is attached, or on a plain public channel, are
            // silently skipped.
            when (channel) {
                is PrivateChannel -> (channel as PrivateChannel).trigger(trigger.getEventName(), trigger.serializePayload())
                is PresenceChannel -> (channel as PresenceChannel).trigger(trigger.getEventName(), trigger.serializePayload())
            }
        } catch (_: IllegalStateException) {
            //Trigger cannot run due to no authentication
        }
    }

    fun unregisterChannel() {
        // Listener lists are cleared without unbinding each name, and presence listeners are left
        // in place.
        eventListeners.clear()
        Realtime.unregister(channelName)
    }

    /**
     * Attempt to unregister a listener from an event.
     *
     * @param event the listener to unregister
     */
    fun unregisterEventListener(event: RealtimeEvent) {
        event.events.forEach {
            eventListeners[it]?.apply {
                remove(event)

                // The channel is unbound from a name only once its last listener is gone, so other
                // listeners on the same name keep receiving events.
                if (isEmpty()) {
                    channel?.unbind(it, this@RealtimeChannel)
                    eventListeners.remove(it)
                }
            }
        }
    }

    fun unregisterPresenceListener(event: PresenceEvent) {
        presenceListeners.remove(event)
    }

    /**
     * Called when a user has subscribed to the channel;
     *
     * @param channelName a [PresenceChannel] name assigned to the user
     * @param user
     */
    override fun userSubscribed(channelName: String?, user: User?) {
        val relatedPresenceListeners = presenceListeners.filter { it.channelName == channelName }

        user?.let {
            Timber.d("Pusher User Subscribed: Channel: $channelName; User: $it")

            relatedPresenceListeners.forEach { presenceEvent ->
                presenceEvent.parseAndProcess(subscribing = true, user)
            }
        }
    }

    /**
     * Called when a user has unsubscribed to the channel;
     *
     * @param channelName a [PresenceChannel] name assigned to the user
     * @param user
     */
    override fun userUnsubscribed(channelName: String?, user: User?) {
        val relatedPresenceListeners = presenceListeners.filter { it.channelName == channelName }

        user?.let {
            Timber.d("Pusher User Unsubscribed: Channel: $channelName; User: $it")

            relatedPresenceListeners.forEach { presenceEvent ->
                presenceEvent.parseAndProcess(subscribing = false, user)
            }
        }
    }

    companion object {
        private var muted: Boolean = false
        @Suppress("unused")
        @VisibleForTesting
        var pusherMuted: Boolean
            get() = muted
            set(value) {
                // Setting the same value again is a no-op, so the mute and unmute lines are logged
                // only on change.
                if (muted == value) return
                if (value) {
                    Timber.d("PUSHER IS NOW MUTED")
                } else {
                    Timber.d("PUSHER IS NOW UNMUTED")
                }
                muted = value
            }

        @JvmStatic
        @JvmOverloads
        fun createPrivate(
          channelName: String,
          userAuth: Boolean = true,
        ) = RealtimeChannel(
          subscriptionType = PusherSubscriptionType.PRIVATE
        ).apply {
            this.channelName = channelName
            // userAuth true selects USER authorization; false selects APPLICATION.
            this.authType = userAuth.iff(AuthorizationType.USER, AuthorizationType.APPLICATION)
        }

        @JvmStatic
        @JvmOverloads
        fun createPresence(
          channelName: String,
          userAuth: Boolean = true,
        ) = RealtimeChannel(
          subscriptionType = PusherSubscriptionType.PRESENCE
        ).apply {
            this.channelName = channelName
            this.authType = userAuth.iff(AuthorizationType.USER, AuthorizationType.APPLICATION)
        }
    }
}
