/*
 * Holds the space data behind an event feature, and parentId always reads the current data's id,
 * so updateData also retargets it.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.data.json.space.OwnableSpaceData

abstract class BaseEventImpl<T : OwnableSpaceData>(data: T) : Event<T>
{
    override val parentId: Long
        get() = data.id

    var data: T = data

    override fun updateData(data: T)
    {
        this.data = data
    }

    abstract override val upcomingEvent: com.syrino.android.data.models.Event
}
