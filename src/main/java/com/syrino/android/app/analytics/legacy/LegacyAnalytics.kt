/*
 * Sends app analytics to three sinks. Backend event-log entries go through
 * NetworkPresenter.sendEventLog with an EventLogBody, Google Analytics hits go to both
 * MBApplication trackers, and Facebook app events go through the Facebook logger. The event-log
 * senders attach a visitor id that is recomputed on every access from the stored UUID and the
 * network state, and they pass null as the first argument and an empty second callback. The
 * Facebook logger is created lazily on first use from the application instance.
 */
package com.syrino.android.app.analytics.legacy

import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.HitBuilders
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

object LegacyAnalytics
{
    // Created once, on the first sendFbEvent call, so MBApplication's instance must be available
    // by then.
    private val facebookLogger: AppEventsLogger? by lazy {
        AppEventsLogger.newLogger(MBApplication.getInstance())
    }

    // Device UUID, suffixed with the intermediate network id when a network is known
    private val visitorId: String?
        get()
        {
            var visitorId: String? = null
            try
            {
                // With neither an intermediate nor a current network, the result is the bare UUID.
                // Otherwise it is the UUID joined by a hyphen to the id of intermediate(true); for
                // example, UUID "abc" and id 42 give "abc-42".
                visitorId = if (!Network.hasIntermediate() && !Network.hasCurrent())
                    Config.getUuid()
                else
                    String.format("%s-%s", Config.getUuid(), Network.intermediate(true).id.toString())
            }
            catch (e: NullPointerException)
            {
                // A NullPointerException from any of these lookups is logged, and the getter
                // returns null. Events then go out with a null visitor_id instead of throwing.
                Timber.d("NULL Field Encountered when making Visitor ID: ${e.message}")
            }

            return visitorId
        }

    @JvmStatic
    fun sendAdClickEvent(id: String, onNext: MNAction)
    {
        // id becomes the object id through the fourth positional argument, and the owning space is
        // the current network's id.
        NetworkPresenter.sendEventLog(
            null,
            EventLogBody(
                "clicked feed advertisement",
                "click",
                "feed_advertisement",
                id,
                visitorId = visitorId,
                owningSpaceId = Network.current().id
            ),
            { onNext.run() },
            { }
        )
    }

    @JvmStatic
    fun sendAdImpressionsEvent(impressionsList: ArrayList<String>, onNext: MNAction)
    {
        // ADVERTISEMENT routes the String ids into advertisement_ids.
        val CARD_TYPE = EventLogBody.CardType.ADVERTISEMENT

        NetworkPresenter.sendEventLog(
            null,
            EventLogBody(
                "impression",
                "create",
                "impression",
                CARD_TYPE,
                impressionsList,
                visitorId
            ),
            { onNext.run() },
            { }
        )
    }

    @JvmStatic
    fun sendCardImpressionsEvent(impressionsList: ArrayList<Long>, onNext: MNAction)
    {
        // POST routes the Long ids into post_ids; the rest of the body matches the ad impression
        // event.
        val CARD_TYPE = EventLogBody.CardType.POST

        NetworkPresenter.sendEventLog(
            null,
            EventLogBody(
                "impression",
                "create",
                "impression",
                CARD_TYPE,
                impressionsList,
                visitorId
            ),
            { onNext.run() },
            { }
        )
    }

    @JvmStatic
    @JvmOverloads
    fun sendEvent(
        eventName: String,
        action: String,
        objectType: String,
        objectId: String? = null,
        owningSpaceId: Long? = null,
        contextSpaceId: Long? = null
    )
    {
        // Both callbacks are empty, so the caller gets no signal of completion or failure.
        NetworkPresenter.sendEventLog(
            null,
            EventLogBody(
                eventName,
                action,
                objectType,
                objectId,
                visitorId = visitorId,
                owningSpaceId = owningSpaceId,
                contextSpaceId = contextSpaceId
            ),
            { },
            { }
        )
    }

    @JvmStatic
    fun sendGAEvent(category: String, action: String, label: String?)
    {
        val eventBuilder = HitBuilders.EventBuilder()
        eventBuilder.setCategory(category)
        eventBuilder.setAction(action)
        if (label != null)
        {
            eventBuilder.setLabel(label)
        }

        // Every event hit carries a value of 1, and the label is included only when it is
        // non-null.
        eventBuilder.setValue(1L)

        val params = eventBuilder.build()

        // The same built hit goes to both trackers, and a tracker that is null is skipped.
        MBApplication.tracker?.send(params)
        MBApplication.customTracker?.send(params)
    }

    @JvmStatic
    fun sendGAScreen(screen: String)
    {
        val builder = HitBuilders.ScreenViewBuilder()
        // The screen string is set through a raw hit parameter key rather than a typed setter.
        builder.set("&cd", screen)
        val params = builder.build()

        MBApplication.tracker?.send(params)
        MBApplication.customTracker?.send(params)
    }

    // This method lacks @JvmStatic, unlike the senders above it, so Java callers must reach it
    // through LegacyAnalytics.INSTANCE; the same holds for sendSharedEvent.
    fun sendFbEvent(event: String)
    {
        facebookLogger?.logEvent(event)
    }

    fun sendSharedEvent(
        eventName: String,
        action: String,
        targetType: String,
        targetId: String,
        channel: String,
        owningSpaceId: Long,
        contextSpaceId: Long? = null
    )
    {
        // The object type is fixed to share with no object id. targetType, targetId and channel
        // describe what was shared and where.
        NetworkPresenter.sendEventLog(
            null,
            EventLogBody(
                eventName,
                action,
                "share",
                targetType = targetType,
                targetId = targetId,
                channel = channel,
                visitorId = LegacyAnalytics.visitorId,
                owningSpaceId = owningSpaceId,
                contextSpaceId = contextSpaceId,
            ),
            { },
            { }
        )
    }
}
