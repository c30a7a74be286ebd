/*
 * Keeps what an event info block needs: the event card it shows, a detail-mode flag, and listeners
 * for a see-all tap and for state changes. Assigning a card also applies that card's theme context
 * to the model, and signalStateChanged hands the model to the state listener and returns it for
 * chaining.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EventInfoModel: BaseComponentModel<EventInfoModel>()
{
    var eventCardModel: EventCard = EventCard(FeedData())
        set(value)
        {
            field = value
            setThemeContext(value.contextTheme)
        }

    var isDetailMode: Boolean = false
    var onStateChanged: MNConsumer<EventInfoModel>? = null

    //region Exposed Callbacks
    var onSeeAllClick : MNAction? = null

    fun signalSeeAllClicked()
    {
        onSeeAllClick?.run()
    }
    //endregion

    fun signalStateChanged(): EventInfoModel
    {
        MNCallback.safeInvoke(onStateChanged, this)
        return this
    }
}
