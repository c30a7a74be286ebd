package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.lambdas.ScreenCallback
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.DrawerIconComponent
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import notifications.compose.EmptyStateLambda

/**
 * The icon that opens the navigation drawer, at the start of the notifications title bar.
 */
@Composable
internal fun DrawerIcon()
{
    DrawerIconComponent()
}

/**
 * An icon at the end of the title bar that opens the notification settings when tapped; [icon]
 * draws it with the modifier it is given.
 */
@Composable
internal fun ClickableIcon(icon: @Composable (Modifier) -> Unit)
{
    // Padding comes before clickable, so the spacing sits outside the tap area.
    icon(
        Modifier
            .padding(horizontal = MNTheme.spaces.spacing200)
            .clickable(onClick = remember { ScreenCallback(5) as () -> Unit })
    )
}

@Composable
internal fun CogIcon(modifier: Modifier = Modifier)
{
    // The content description is what screen readers announce for the cog.
    IconComponent(
        IconModel(
            iconResourceId = R.drawable.ic_cog,
            contentDescription = MNString.fromStringRes(R.string.settings),
        ),
        modifier,
    )
}

/**
 * Shown as the only list entry while there are no notifications.
 */
@Composable
internal fun LazyItemScope.EmptyState()
{
    // Passes this item scope to the shared content, so it lays out as a list item.
    EmptyStateLambda.content.invoke(this)
}
