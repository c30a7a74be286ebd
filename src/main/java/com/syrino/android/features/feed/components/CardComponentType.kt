package com.syrino.android.features.feed.components

/**
 * String keys that name the kinds of card component.
 */
class CardComponentType {
    companion object {
        const val LOCATION_AND_DATE_TEXT = "location_and_date"
        const val ATTRIBUTION_TITLE = "attribution_title"

        // Post Card Component Type Segment Start
        const val STORY = "story"
        const val MEDIA_COMPOSITE = "media_composite"
        const val PROGRESS = "progress"
        const val CHEER_BAR = "cheer_bar"
        const val TAGS = "tags"
        const val ACTION_BAR = "action_bar"
        // Post Card Component Type Segment End
    }
}
