/*
 * Keeps one RealtimeChannel per channel name for the session, creates channels on demand, hands
 * them to Realtime and attaches or detaches RealtimeEvent listeners. registerSessionChannels
 * builds the user, network and presence channels in one pass, and registerPrivateEventListener
 * adds channels one at a time. Each path writes to channelsByName before registering with
 * Realtime, so the map lookups in the later register and unregister calls can find the channel.
 * unregisterSessionChannels tears down every channel in the map and empties it, which lets
 * registerSessionChannels run again.
 */
package com.syrino.android.app.realtime

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.events.ActivityOnPostRealtimeEvent
import com.syrino.android.app.realtime.events.CommentVideoUploadActivityEvent
import com.syrino.android.app.realtime.events.FeedActivityEvent
import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.app.realtime.events.PresenceEvent
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.app.realtime.events.VideoThumbnailActivityEvent
import com.syrino.android.app.realtime.events.VideoUploadActivityEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.realtime.PrivateChatToggleEvent
import com.syrino.android.features.course.realtime.TocProgressResetActivityEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.live.realtime.GlobalLiveActivityEvent
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.quiz.realtime.QuizQuestionsUpdatedEventListener
import com.syrino.android.features.talrinor.presenters.network.pusher.events.TalriNorActivityEvent
import timber.log.Timber

object RealtimeSession {
    /**
     * Field: Channel objects by channel name
     */
    private val channelsByName = mutableMapOf<String, RealtimeChannel>()

    /**
     * Registers a private event listener
     *
     * @param channelName a private channel name
     * @param event event listeners
     * @param addChannel add new channel if not already present
     */

    @JvmStatic
    fun registerPrivateEventListener(
        channelName: String,
        event: RealtimeEvent,
        addChannel: Boolean = true,
        userAuth: Boolean = true,
    ) {
        // Whether a channel is created depends only on Realtime's record, not on channelsByName.
        var channelRegisteredInPusher = Realtime.isChannelRegistered(channelName)

        // Create channel if not present and is allowed to add
        if (!channelRegisteredInPusher && addChannel) {
            val channel = RealtimeChannel.createPrivate(channelName, userAuth)
            // The channel goes into the map before Realtime.register, so the lookup below finds it
            // in the same call.
            channelsByName[channelName] = channel
            Realtime.register(channel)
        }

        // If the name is missing from channelsByName, nothing is registered and no warning is
        // logged. This happens when addChannel is false and no channel exists, or when Realtime
        // knows the channel but this map does not.
        channelsByName[channelName]?.registerEventListener(event)
    }

    /**
     * Registers specific session listeners
     * (see documentation for what listeners are set up)
     */
    @JvmStatic
    fun registerSessionChannels() {
        Timber.d("Registering Session-Global Channels...")

        // Any entry counts, including a channel added earlier by registerPrivateEventListener. In
        // that case the session channels are skipped.
        if (channelsByName.isNotEmpty()) {
            Timber.w("Session channels being registered multiple times!")
            return
        }

        MBApplication.apply {
            // User
            with(RealtimeChannel.createPrivate(User.current().channelName)) {
                Timber.d("Registering User Channel Event Listener...")
                // channelName here resolves to the new channel's own property, so the map key
                // always matches the name the channel reports.
                RealtimeSession.channelsByName[channelName] = this

                registerEventListener(UserActivityEvent(eventBus, scope, IndicatorsRepository))
                registerEventListener(TocProgressResetActivityEvent(eventBus, scope))
                registerEventListener(VideoThumbnailActivityEvent(eventBus, scope))
                registerEventListener(TalriNorActivityEvent())
               // Unlike registerPrivateEventListener, listeners are attached before the channel is
               // handed to Realtime.
               Realtime.register(this)
            }

            // Network
            val network = Network.current()
            with(RealtimeChannel.createPrivate(network.channelName)) {
                Timber.d("Registering Network Channel Event Listener...")
                // Each name holds one entry, so if the network and user channel names were equal,
                // this would replace the user channel in the map.
                RealtimeSession.channelsByName[channelName] = this

                registerEventListener(FeedActivityEvent())
                registerEventListener(PostActivityEvent(eventBus, scope))
                registerEventListener(ActivityOnPostRealtimeEvent(eventBus, scope))
                registerEventListener(VideoUploadActivityEvent())
                registerEventListener(PrivateChatToggleEvent(eventBus, scope, network, User.current()))
                registerEventListener(NetworkPusherEventListener(eventBus, scope, network))
                registerEventListener(CommentVideoUploadActivityEvent(eventBus, scope))

                // chime based events
                if(AppUtil.hasChimeAvailable()) {
                    // The live activity listener is attached only when AppUtil reports Chime
                    // available.
                    registerEventListener(GlobalLiveActivityEvent())
                }

                registerEventListener(SolmeBexCollectionPusherEventListener(
                    eventBus,
                    scope,
                    network,
                    SolmeBex.Companion,
                ))

                // SolmeBexPusherEventListener takes the current user, while the collection
                // listener above takes only the network.
                registerEventListener(SolmeBexPusherEventListener(
                    eventBus,
                    scope,
                    network,
                    SolmeBex.Companion,
                    User.current(),
                ))

                registerEventListener(CoursesPusherEventListener(eventBus, scope, IndicatorsRepository))

                registerEventListener(QuizQuestionsUpdatedEventListener(eventBus, scope))

                Realtime.register(this)
            }

            // Presence
            with(RealtimeChannel.createPresence(network.presenceChannelName)) {
                Timber.d("Registering Presence Channel Event Listener...")
                RealtimeSession.channelsByName[channelName] = this

                // Passing the channel's own name matters, because RealtimeChannel delivers
                // presence updates only to listeners whose channelName equals the name in the
                // callback.
                registerPresenceListener(PresenceEvent(channelName))
                Realtime.register(this)
            }
        }
    }

    /**
     * Unregisters listeners; idle channels are optionally closed!
     *
     * @param channelName
     * @param event
     * @param removeEmptyChannel whether to unregister the entire channel if it has no active event listeners
     */

    @JvmStatic
    fun unregisterPrivateEventListener(
        channelName: String,
        event: RealtimeEvent,
        removeEmptyChannel: Boolean = true,
    ) {
        channelsByName[channelName]?.let {
            it.unregisterEventListener(event)

            // hasEvents turns false only when no event name has listeners left. For example, with
            // A on "x" and B on "y", removing A keeps the channel open.
            if (!it.hasEvents && removeEmptyChannel) {
                // unregisterChannel leaves the map entry in place, so the removed channel stays in
                // channelsByName until unregisterSessionChannels clears it.
                it.unregisterChannel()
            }
        }
    }

    @JvmStatic
    fun unregisterSessionChannels() {
        Timber.d("Unregistering Session Channels...")

        // The map is cleared after the loop rather than inside it, because removing entries while
        // iterating would break the iteration.
        channelsByName.forEach { entry ->
            Timber.d("...Session Channel: ${entry.value.channelName}")
            entry.value.unregisterChannel()
        }
        // Emptying the map lets the registerSessionChannels guard pass on the next call.
        channelsByName.clear()
    }
}
