package com.syrino.android.features.feed.models

/**
 * Why a card's page is redrawn: its data was fetched again (DATA_CHANGED), or the data the card
 * holds changed in place (FEED_DATA_CHANGED).
 */
enum class UpdateMode {
    DATA_CHANGED,
    FEED_DATA_CHANGED
}

/**
 * Tells the card's observers (the components showing it) to redraw; both modes redraw the same
 * way.
 */
fun FeedCard.pageUpdate(@Suppress("UNUSED_PARAMETER") mode: UpdateMode) {
    // The mode is not read. A new mode redraws exactly like the others unless this body branches
    // on it.
    notifyChange()
}
