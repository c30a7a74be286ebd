/*
 * Compose UI for the location drilldown. `LocationItemRenderer` draws one location's text in a
 * padded full-width row. It is clickable only when `useClickToSelect` is set, and a tap hands the
 * item to the drilldown model before calling `onLocationTap`. `TitleBar` shows a back arrow, wired
 * to the navigator's back handling, next to the given title. The `title` extension supplies that
 * title from the drilldown's search prompt.
 */
package com.syrino.android.features.location.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.LocationData
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.fragments.MBFragment

/**
 * One location row. With [useClickToSelect] a tap makes the location the drilldown's selection
 * and then runs [onLocationTap].
 */
@Composable
fun LocationItemRenderer(
    viewModel: DrilldownSelectionModel<LocationData>,
    location: LocationData,
    fragment: MBFragment?,
    useClickToSelect: Boolean,
    onLocationTap: () -> Unit,
) {
    // The model's renderer data for this location is what the selection call receives.
    val item = viewModel.rendererDataFor(location)
    // Without click-to-select the row uses a plain Modifier and does not react to taps.
    val clickModifier = if (useClickToSelect) {
        Modifier.clickable {
            // `replaceExistingItem` is passed as the selection handler, and `onLocationTap` is
            // called after this line.
            viewModel.handleItemSelected(item, true, viewModel::replaceExistingItem)
            onLocationTap()
        }
    } else {
        Modifier
    }

    // `clickable` comes before `padding`, so the padding is part of the tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(clickModifier)
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing150)
    ) {
        // The location's text is the only content of the row.
        TextComponent(
            model = TextModel(location.location.toMNString()),
            style = MNTheme.newTypography.body,
        )
    }
}

/**
 * Title bar of the location drilldown: back and the drilldown's title.
 */
@Composable
fun TitleBar(title: MNString) {
    // The divider and semantic colour style come from the TitleModel.
    TitleComponent(
        model = TitleModel(hasDivider = true, colorStyle = ColorStyle.SEMANTIC),
        leadingContent = {
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.arrow_back,
                    contentDescription = MNString.fromStringRes(R.string.back),
                ),
                modifier = Modifier.clickable { FragmentNavigator.handleBackPressed() },
            )
        },
        titleContent = {
            TextComponent(
                model = TextModel(title),
                style = MNTheme.newTypography.titleMedium,
            )
        },
    )
}

/** The location drilldown's title: the prompt of its search. */
val DrilldownSelectionModel<LocationData>.title: MNString
    get() = searchModel.searchHint
