/*
 * Adds the drawer's global-feature entries to a lazy list: one selectable button row per
 * GlobalFeatureState, drawing only the feature's icon, then one divider after the last row. Each
 * row reads isSelected and the handlers from its state object when it composes, and isSelected is
 * backed by Compose state, so setting it later updates that row. The preview builds four sample
 * states and sends them through the same extension inside a LazyColumn.
 */
package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.R
import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.dividerItem

fun LazyListScope.globalFeatureItems(
    features: List<GlobalFeatureState>,
    modifier: Modifier = Modifier,
) {
    // No key is passed, so rows are identified by their position in the list rather than by
    // feature id.
    items(features) { feature ->
        SelectableButtonRowComponent(
            onClick = { feature.selectionHandler?.invoke() },
            modifier = modifier.fillMaxWidth()
                .padding(start = DRAWER_CONTENT_START_PADDING)
                .semantics { },
            onSelect = { feature.reselectionHandler?.invoke() },
            selected = feature.isSelected,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Image(
                    painter            = painterResource(feature.iconId),
                    contentDescription = null,
                )
            },
        )
    }

    // The divider is added only when rows exist, so an empty list adds nothing, while four
    // features give five list items.
    if (features.isNotEmpty()) {
        dividerItem()
    }
}


@Preview(showBackground = true, showSystemUi = true)
@Composable
fun GlobalFeatureItemPreview() {
    // remember keeps the same state objects across recompositions of the preview, so changes to
    // isSelected persist instead of resetting.
    val features = remember {
        listOf(
            GlobalFeatureState(
                id = -1L,
                name = MNString.fromString("Your Feed"),
                iconId = R.drawable.ic_profile_feed,
                isSelected = true,
            ), GlobalFeatureState(
                id = -1L,
                name = MNString.fromString("Discovery"),
                iconId = R.drawable.ic_discover_tab_24,
                isSelected = false,
            ), GlobalFeatureState(
                id = -1L,
                name = MNString.fromString("Members"),
                iconId = R.drawable.ic_profile_members,
                isSelected = false,
            ), GlobalFeatureState(
                id = -1L,
                name = MNString.fromString("Events"),
                iconId = R.drawable.ic_calendar_cloud,
                isSelected = false,
            ),
        )
    }
    MNTheme {
        // LazyColumn supplies the LazyListScope that globalFeatureItems extends.
        LazyColumn {
            globalFeatureItems(features)
        }
    }
}
