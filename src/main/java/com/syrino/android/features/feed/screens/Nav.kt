package com.syrino.android.features.feed.screens

/**
 * Routes of the community screens that the profile header buttons open.
 */
object Nav {
    /**
     * These are const so CommunityNavigation.go can match them in a when. Changing a value changes
     * the route it answers.
     */
    const val groupManagement = "/community/group-management"
    const val portoPlayer = "/community/points"
}
