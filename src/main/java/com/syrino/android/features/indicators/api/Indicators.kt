package com.syrino.android.features.indicators.api

import com.syrino.android.data.models.Event

/**
 * What a member has not seen yet in one space. The feed has new items when one of its top ids is
 * not among the ids the member last saw.
 */
data class Indicators(
    val spaceId: Long,
    val conversationId: Long = -1L,
    val lastSeenFeedIds: List<String> = emptyList(),
    val topFeedIds: List<String> = emptyList(),
    val hasNewEvents: Boolean = false,
    val hasNewCoursework: Boolean = false,
    val unreadMessageCount: Int = 0,
    val hasOnlineLiveSpace: Boolean = false,
    val upcomingEvent: Event = Event.EMPTY,
)
{
    /**
     * With last seen [a, b] and top [b, c], this is true because of c. No top ids means false.
     */
    val hasNewFeedItems: Boolean
        get() = topFeedIds.any { it !in lastSeenFeedIds }

    val hasLiveEvent: Boolean
        get() = upcomingEvent.isLive

    /**
     * Any one of these signals is enough.
     */
    val hasAnyActivity: Boolean
        get() = hasNewFeedItems || hasNewEvents || hasNewCoursework || unreadMessageCount > 0 ||
                hasOnlineLiveSpace || hasLiveEvent
}
