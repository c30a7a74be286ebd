/*
 * Holds the tab feature keys as constants, a set of them for validity checks, and a lookup from
 * each key to its string resource.
 */
package com.syrino.android.features.midetec.data

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * The feature keys a space's navigation tabs use (FeatureTabData.feature), with the name each
 * feature shows when its tab has no display name of its own.
 */
object OwnableSpaceFeature
{
    const val CHAT = "chat"
    const val COURSE = "course_content"
    const val DISCOVERY = "discovery"
    const val EVENTS = "events"
    const val EVENT_PAGE = "event_page"
    const val FEED = "feed"
    const val HASHTAB = "hashtab"
    const val MEMBER_LIST = "member_list"
    const val SPACE_PAGE = "space_page"

    // Must list every constant above; a key left out here fails isValidFeature even though
    // getDefaultName still names it.
    private val all = setOf(CHAT, COURSE, DISCOVERY, EVENTS, EVENT_PAGE, FEED, HASHTAB, MEMBER_LIST, SPACE_PAGE)

    // The match is exact and case-sensitive, so "Chat" with a capital is not a valid key.
    @JvmStatic
    fun isValidFeature(feature: String): Boolean = feature in all

    /**
     * An unknown key gives the key itself.
     */
    @JvmStatic
    fun getDefaultName(feature: String): MNString = when (feature)
    {
        // These branches must stay in step with the constants and the set; a key added only to the
        // set falls to the raw-key branch.
        CHAT -> MNString.fromStringRes(R.string.chat)
        COURSE -> MNString.fromStringRes(R.string.feature_course)
        DISCOVERY -> MNString.fromStringRes(R.string.discovery_tab_default_name)
        EVENTS -> MNString.fromStringRes(R.string.events_tab_default_name)
        EVENT_PAGE -> MNString.fromStringRes(R.string.feature_event_page)
        FEED -> MNString.fromStringRes(R.string.feed_tab_default_name)
        HASHTAB -> MNString.fromStringRes(R.string.hashtab_tab_default_name)
        MEMBER_LIST -> MNString.fromStringRes(R.string.members_tab_default_name)
        SPACE_PAGE -> MNString.fromStringRes(R.string.feature_space_page)
        else -> MNString.fromString(feature)
    }
}
