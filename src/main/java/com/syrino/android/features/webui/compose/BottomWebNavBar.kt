/*
 * Draws a bottom toolbar for a web view: a divider line followed by a full-width row of four small
 * icon buttons for back, forward, refresh and open in browser. The composable holds no state of
 * its own. Everything comes from the passed BottomWebNavBarModel, and each click is forwarded to
 * that model's matching callback. Back and forward are enabled according to canGoBack and
 * canGoForward, while refresh and open in browser pass no enabled value. A preview renders the bar
 * in light and dark themes.
 */
package com.syrino.android.features.webui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

@Composable
fun BottomWebNavBar(
    model: BottomWebNavBarModel,
    modifier: Modifier = Modifier,
) {
    // The divider is emitted as a sibling of the row, not inside it, so it only sits above the
    // buttons when the caller places this in a vertical layout.
    Divider(color = MNTheme.colors.border)

    // The caller's modifier applies only to the row, not the divider. SpaceBetween pins the first
    // and last buttons to the edges and spaces the middle two evenly.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(all = MNTheme.spaces.spacing150),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The lambda looks up onBackClick on the model passed in this composition, so a new model
        // with a new callback takes effect on recomposition.
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.ic_back_caret,
                contentDescription = MNString.fromStringRes(R.string.utils_back),
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                onClick = { model.onBackClick() },
                enabled = model.canGoBack
            )
        )
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.ic_direction_arrow,
                contentDescription = MNString.fromStringRes(R.string.webview_forward),
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                onClick = { model.onForwardClick() },
                enabled = model.canGoForward
            )
        )
        // No enabled argument is passed, so this button's enabled state is whatever
        // IconButtonModel defaults to.
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.ic_refresh,
                contentDescription = MNString.fromStringRes(R.string.posts_refresh),
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                onClick = { model.onRefreshClick() }
            )
        )
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.ic_reply_2,
                contentDescription = MNString.fromStringRes(R.string.webview_open_in_browser),
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                onClick = { model.onOpenInBrowserClick() }
            )
        )
    }
}

@PreviewLightDark
@Composable
fun BottomWebNavBarPreview() {
    MNTheme {
        // Only the two flags are set, so every callback is the model's no-op default and clicks in
        // the preview do nothing.
        BottomWebNavBar(
            model = BottomWebNavBarModel(
                canGoBack = true,
                canGoForward = true
            )
        )
    }
}
