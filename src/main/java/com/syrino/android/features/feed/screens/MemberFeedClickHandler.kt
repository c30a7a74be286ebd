/*
 * Routes clicks on the member feed by kind. Kind 0 expects a title gutter and scrolls the feed to
 * the top. Any other kind expects a navigation button and opens the shown person's profile.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

internal class MemberFeedClickHandler(
    private val fragment: MemberFeedFragment,
    private val kind: Int,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(item: Any) {
        when (kind) {
            0 -> {
                // If the item is not this type, the cast throws ClassCastException. The scroll
                // runs without first checking whether the feed can move up.
                item as TextGutterModel
                fragment.feedComponent.scrollToTop()
            }
            else -> {
                item as NavigationButtonModel
                Timber.d("Launching Profile for ${fragment.person.id}")
                sendNavigationCommand(NavigateToProfile(fragment.person.id))
            }
        }
    }
}
