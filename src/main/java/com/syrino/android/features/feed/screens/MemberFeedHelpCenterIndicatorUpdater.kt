/*
 * Sets the help center button's indicator count and then marks its model dirty.
 */
package com.syrino.android.features.feed.screens

internal class MemberFeedHelpCenterIndicatorUpdater(
    private val fragment: MemberFeedFragment,
) {
    suspend fun update(count: Int) {
        val model = fragment.helpCenterButton.model
        model.indicatorCount = count
        model.markDirty()
    }
}
