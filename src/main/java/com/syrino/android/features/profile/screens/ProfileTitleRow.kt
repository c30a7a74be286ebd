/*
 * Draws the person's avatar, with an online indicator, next to their full name. Both are faded by
 * the toolbar's progress value. It takes the Success state already narrowed by
 * ProfileTitleAnimation and is invoked inside that class's AnimatedVisibility. Unlike its caller,
 * it has no skip check and always lays out its content when invoked. Alpha is 1 minus progress, so
 * both are opaque at progress 0 and invisible at progress 1.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import app.compose.ComposeHelpers
import app.compose.runComposable

/**
 * Collapsed toolbar title: the person's avatar and full name in a row, fading in as the toolbar collapses.
 */
class ProfileTitleRow(
    @JvmField val successState: PersonState.Success,
    @JvmField val toolbarState: CollapsingToolbarState
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /** Lays out the row with the avatar and the name. */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (isTraceInProgress())
            traceEventStart(-1797277116, changed, -1, "com.syrino.android.features.profile.screens.Title.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonScreen.kt:651)")
        // Row layout node with vertically centered children
        val centerVertically = Alignment.CenterVertically
        // The bare Modifier companion is the base for every modifier chain below, so each child
        // starts from an empty modifier.
        val companion = Modifier
        composer.runComposable {
            Row(companion, Arrangement.Start, centerVertically) {
                val person = successState.person
                // An online member gets the Online badge; anyone else gets None.
                val indicator = if (Presence.isMemberOnline(person.id)) SingleAvatarIndicator.Online else SingleAvatarIndicator.None
                val model = SingleAvatarModel(ImageModel.simpleAvatarImageModel(person.avatarUrl), indicator)
                val style = BasicSingleAvatarStyle(SingleAvatarSize.NANO)
                val f = 1f
                // For example, progress 0.25 gives alpha 0.75. The name below uses the same
                // expression, so the avatar and the text fade together.
                SingleAvatarComponent(model, style, companion.alpha(f - toolbarState.progress), null)
                val theme = MNTheme
                // The theme's spacing050 sets the gap between the avatar and the name.
                Spacer(companion.width(theme.spaces.spacing050))
                TextComponent(
                    TextModel(person.fullName.toMNString(), textColor = ComposeHelpers.textPrimaryColor(theme)),
                    theme.newTypography.titleMedium,
                    companion.alpha(f - toolbarState.progress)
                )
            }
        }
        // This closes the traceEventStart above. There is no early return in between, so every
        // start here has a matching end.
        if (isTraceInProgress())
            traceEventEnd()
    }
}
