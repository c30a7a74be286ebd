package com.syrino.android.app.analytics

/**
 * Class containing the constant values for the Share UI events
 */
enum class ShareEvent(
    val shareEventName: String,
) {
    /**
     * shareEventName is also the default objectId, so it must stay stable.
     */
    MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK(
        "from members explore page empty state invite link"
    ),
    MEMBERS_EXPLORE_PLACEHOLDER_INVITE_LINK(
        "after navigating from members explore placeholder invite link"
    ),
}
