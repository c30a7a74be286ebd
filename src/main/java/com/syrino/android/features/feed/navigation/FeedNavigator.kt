package com.syrino.android.features.feed.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.models.User

object FeedNavigator
{
    /**
     * Utility method to determine if a feed is in the current context.
     *
     * @param spaceId The ID of the space the feed belongs to.
     * @param spaceType The type of space the feed is in.
     */
    @JvmStatic
    fun isFeedInContext(spaceId: Long, spaceType: String): Boolean
    {
        // Kotlin's && binds tighter than ||, so the membership check runs only when the space type
        // is ownable; the network and in-context checks short-circuit before any user lookup.
        return spaceId == Network.current().id
            || SpaceContext.isSpaceInContext(spaceId)
            || SpaceType.isOwnableType(spaceType) && User.current().isMemberOf(spaceId, spaceType)
    }
}
