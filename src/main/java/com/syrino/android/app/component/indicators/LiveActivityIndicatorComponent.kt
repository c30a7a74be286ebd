/*
 * Builds a live badge model from a count and a thousands-format flag, then shows that model's own
 * Android view inside Compose, clipped to 4 dp rounded corners. The model's background, text and
 * icon colours, together with the model, are passed to LiveIndicatorSemantics.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.live.semantics.LiveIndicatorSemantics
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.models.view.BadgeModel

@Composable
fun LiveActivityIndicator(
    modifier: Modifier = Modifier,
    idsVisible: Int = 0,
    formatToK: Boolean = true,
) {
    // Keyed on idsVisible and formatToK, so the badge and its view are rebuilt when either changes.
    val badgeModel = remember(idsVisible, formatToK) {
        BadgeModel.createLiveBadge(
            text = idsVisible,
            formatToK = formatToK,
        )
    }

    // These colours are read against the current Context on every recomposition, outside the
    // remember block, so they are not cached with the model.
    val backgroundColor = badgeModel.backgroundColor.get(LocalContext.current)
    val textColor = badgeModel.foregroundColor.get(LocalContext.current)
    val iconTintColor = badgeModel.rightIconColorOverride.get(LocalContext.current)

    // AndroidView runs its factory only once and has no update block here, so this key is what
    // drops the old view and builds a new one from a new model.
    key(badgeModel) {
        AndroidView(
            modifier = modifier
                .clip(RoundedCornerShape(4.dp))
                .semantics(properties = LiveIndicatorSemantics(backgroundColor, textColor, badgeModel, iconTintColor)),
            factory = { context -> badgeModel.createView(context) },
        )
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun LiveActivityIndicatorPreview() {
    // Uses the defaults, a count of 0 with thousands formatting on.
    MNTheme { LiveActivityIndicator() }
}
