/*
 * Signs a member up, waits for the Home feed and pulls it to refresh, then counts the cards in the
 * live gallery. One card must appear for room 51. After the host ends the room through the API,
 * the gallery must empty.
 */
package com.syrino.android.events

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MainActivity
import com.syrino.android.feed.FeedScreen
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen's live gallery: the running rooms the feed's refresh fetches (get_live_spaces), a card each; a room the host ends (live_space_ended, realtime) leaves it. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomGalleryJobTest {
    /**
     * Counts the children of the first shown RecyclerView inside the gallery container; a missing
     * container or no shown list gives 0, so a hidden gallery also counts as empty.
     */
    private fun cards(activity: MainActivity) = EventsFlow.view(activity, R.id.main_global_live_gallery_container)
        ?.let { AppHarness.views(it) }.orEmpty().filterIsInstance<RecyclerView>().firstOrNull { it.isShown }?.childCount ?: 0

    @Test
    fun galleryShowsTheRunningRoomsUntilTheyEnd() {
        val activity = AppHarness.signUp()
        // The running rooms are fetched when the feed refreshes (BaseFeedFragment.onRefreshComplete): the member pulls it.
        AppHarness.waitFor("the Home feed") { AppHarness.isShowing(activity, "Spring planting guide") }
        // The pull is what fetches the running rooms; the card wait below depends on it.
        FeedScreen.pullToRefresh()
        AppHarness.waitFor("the live gallery's card") { cards(activity) == 1 }
        // Beyond the card count, the current network's online rooms must hold room 51 under its
        // own id.
        assertEquals(51L, Network.current().onlineLiveSpaces.get(51).id)

        // The host ends the room from the host's own app.
        ServerClient("host@garden.example", "hostpass123").call("DELETE", "api/v1/networks/1/end_live_space/51")
        // No second pull comes before this wait; the card must leave after the host ends the room,
        // with no further refresh.
        AppHarness.waitFor("the gallery emptied") { cards(activity) == 0 }
    }
}
