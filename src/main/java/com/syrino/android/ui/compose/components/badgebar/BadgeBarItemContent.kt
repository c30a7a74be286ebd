/*
 * Composes one badge of the badge bar by its index, running the badge image as a composable lambda
 * with the lazy row's composer.
 */
package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent

/**
 * The content of the badge bar item at an index: the badge's image, which calls [onItemClick]
 * with the badge when tapped. Run with the composer of the lazy row.
 */
class BadgeBarItemContent(
    private val items: List<BadgeBarItemModel>,
    private val avatarStyle: BadgeSingleAvatarStyle,
    private val onItemClick: (BadgeBarItemModel) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The change bits are never checked, so the badge is composed again each time the lazy row
     * calls this.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val item = items[index]
        val content: @Composable () -> Unit = {
            SingleAvatarComponent(
                model = item.avatar,
                style = avatarStyle,
                onClick = { onItemClick(item) },
            )
        }
        val runContent = content as (Composer, Int) -> Unit
        // Passing 0 as the change bits leaves the lambda to work out its own change state.
        runContent(composer, 0)
    }
}
