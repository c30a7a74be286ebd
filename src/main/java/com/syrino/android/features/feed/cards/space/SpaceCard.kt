/*
 * Wraps feed data as a space card and picks which card class a feed item becomes. The create
 * factory inspects the space type on the feed data: a SolmeBex space yields a member or non-member
 * card, and every other space yields a plain SpaceCard through empty. The space is read from the
 * feed data on every access, and the card can navigate to that space or describe itself for
 * logging.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.utils.sendNavigationCommand

open class SpaceCard(feedData: FeedData) : FeedCard(feedData) {
    override fun toString(): String {
        // linkedMapOf keeps insertion order, so the fields print as feed id, space name, then
        // runtime class name.
        return String.toFancyString(linkedMapOf(
            "Feed ID" to feedData.id,
            "Space Name" to space.name,
            "Class Type" to javaClass.simpleName
       ))
    }

    /**
     * Not cached: each read goes back to feedData.space, so it follows whatever space the feed
     * data holds at that moment.
     */
    val space: Space
        get() = feedData.space

    /**
     * Opens the card's space.
     */
    fun openSpace() = sendNavigationCommand(NavigateToSpace(space.id))

    companion object {
        // JvmOverloads also gives Java callers a no-argument empty(), which builds the card over a
        // new default FeedData.
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): SpaceCard {
            return SpaceCard(feedData)
        }

        @JvmStatic
        fun create(feedData: FeedData): SpaceCard {
            return when (val space = feedData.space) {
                is SolmeBex -> {
                    // Only this branch gives a subclass: for example, a SolmeBex with isMember
                    // true gives a MemberCard, and with isMember false a NonMemberCard.
                    when {
                        space.isMember -> MemberCard(feedData)
                        else -> NonMemberCard(feedData)
                    }
                }
                is Network,
                is LiveSpace,
                is Segment -> empty(feedData)
                // These EMPTY constants are compared by equality rather than by type, and like the
                // else branch they fall back to a plain SpaceCard.
                Network.EMPTY,
                SolmeBex.EMPTY,
                LiveSpace.EMPTY,
                Space.EMPTY,
                NonOwnableSpace.EMPTY,
                OwnableSpace.EMPTY,
                is AboutSpace -> empty(feedData)
                else -> empty(feedData)
            }
        }
    }
}
