/*
 * Shows a searchable, paged list of items a user can pick from, with a bottom footer for picked
 * items, all driven by one DrilldownSelectionModel. DrilldownSelectionComponent starts
 * search-query collection, shows either the paged results or the current selection, and hands each
 * row to an item renderer. DefaultItemRenderer draws one row and sends its taps back through the
 * model. Both read the model's shared state: canMultiSelect, selectedItems, maxSelectionCount and
 * showingSelectedItems. A row's enabled state, checkbox and colours all come from that state, so
 * changes to it recompose every row.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.search.SearchComponent
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import drilldown.SelectedItemsFooter

/**
 * itemTransformer supplies each row's label and defaults to an empty string. itemRenderer defaults
 * to DefaultItemRenderer, whose selection changes go to the model.
 */
@Composable
fun <T> DrilldownSelectionComponent(
    model: DrilldownSelectionModel<T>,
    modifier: Modifier = Modifier,
    itemTransformer: (T) -> String = { _ ->
        ""
    },
    itemRenderer: @Composable (DrilldownRendererData<T>) -> Unit = { item ->
        DefaultItemRenderer(
            item = item,
            itemTransformer = itemTransformer,
            model = model
        ) {
            // The selected flag from the row and a callback that calls replaceExistingItem are
            // both passed to handleItemSelected.
            model.handleItemSelected(item, it) { v, selected ->
                model.replaceExistingItem(v, selected)
            }
        }
    }
) {
    Column(
        modifier = modifier.background(MNTheme.colors.fill),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keyed on the search field state, so if that state object changes, the running collection
        // is cancelled and a new one starts with it.
        LaunchedEffect(model.searchModel.textFieldState) {
            model.collectSearchQueries()
        }
        Box(
            modifier = Modifier
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing100
                ),
            contentAlignment = Alignment.TopStart
        ) {
            SearchComponent(model = model.searchModel)
        }

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MNTheme.colors.border
        )

        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Reading the state value here means the area recomposes and switches between the
            // paged results and the selected list whenever the flag changes.
            if (!model.showingSelectedItems.value) {
                VerticalInfiniteLoadingComponent(
                    model = InfiniteLoadingModel<String, T>(model.pageableModel),
                    itemContent = { value ->
                        // Keyed by the item's id, as its row data is (rendererDataFor).
                        item(key = model.pageableModel.getItemId(value)) {
                            // The row data comes from rendererDataFor, so the renderer sees the
                            // model's current selected flag for this value.
                            itemRenderer(model.rendererDataFor(value))
                        }
                    },
                    modifier = Modifier.fillMaxHeight(),
                    contentPadding = PaddingValues(
                        bottom = MNTheme.spaces.spacing800
                    ),
                    headerContent = {
                        model.customItemFor(itemTransformer)?.let { customItem ->
                            item { itemRenderer(customItem) }
                        }
                    }
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(),
                    contentPadding = PaddingValues(
                        bottom = MNTheme.spaces.spacing800
                    )
                ) {
                    // The selection is copied into a list so the LazyColumn has an indexed
                    // collection. No key is given, so rows are tracked by position.
                    items(model.selectedItems.toList()) { selectedItem ->
                        itemRenderer(selectedItem)
                    }
                }
            }


            // This Column sits over the bottom of the list Box. imePadding keeps it above the soft
            // keyboard. The spacing800 bottom padding on both lists leaves room so their last rows
            // can scroll clear of it.
            Column(
                modifier = Modifier
                    .imePadding()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The footer only appears in multi-select mode and only while at least one item is
                // selected. It animates in when the first item is picked and out when the last is
                // cleared.
                AnimatedVisibility(
                    visible = model.canMultiSelect && model.selectedItems.isNotEmpty()
                ) {
                    SelectedItemsFooter(model = model)
                }
            }


        }
    }
}

/**
 * Used as the default renderer. It draws a rounded, clickable row with an optional leading
 * checkbox or chevron and a text label.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> DefaultItemRenderer(
    item: DrilldownRendererData<T>,
    itemTransformer: (T) -> String,
    model: DrilldownSelectionModel<T>,
    onSelectedChange: (Boolean) -> Unit
) {
    // In multi-select mode a tap toggles the item. In single-select mode a tap always reports
    // true, even for a row that is already selected.
    val onClick = {
        if (model.canMultiSelect) onSelectedChange(!item.isSelected) else onSelectedChange(true)
    }
    Box(
        modifier = Modifier.padding(
            horizontal = MNTheme.spaces.spacing100,
            vertical = MNTheme.spaces.spacing025
        )
    ) {
        // Unselected items are disabled once the selection limit has been reached.
        val isEnabled = item.isSelected ||
            !model.canMultiSelect ||
            model.maxSelectionCount.value < 0 ||
            model.selectedItems.size < model.maxSelectionCount.value
        // The background reflects the selected state. When isEnabled is false the row ignores
        // taps. For example, with a limit of 3 and 3 items picked, an unpicked row is disabled,
        // while a limit below zero never disables a row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clickableWithBackground(
                    if (item.isSelected) MNTheme.colors.fillSelected else MNTheme.colors.fill,
                    MNTheme.colors.textPrimary,
                    RoundedCornerShape(MNTheme.radii.small),
                    true,
                    onClick,
                    enabled = isEnabled
                )
                .padding(horizontal = MNTheme.spaces.spacing100),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each branch of the when assigns text before TextComponent reads it.
            lateinit var text: MNString
            when (item) {
                is DrilldownRendererData.CustomItem -> {
                    text = item.item.toMNString()
                    if (model.canMultiSelect) {
                        // A custom item shows a checkbox only once it is selected. Until then it
                        // shows a chevron, drawn at 0.4 alpha when the row is disabled. In
                        // single-select mode it has no leading widget.
                        if (item.isSelected) {
                            // Turning off minimum touch-target enforcement stops the checkbox from
                            // padding itself out. The row already guarantees a 48dp height.
                            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                                Checkbox(
                                    checked = item.isSelected,
                                    onCheckedChange = { onClick() }
                                )
                            }
                        } else {
                            IconComponent(
                                IconModel(
                                    R.drawable.ic_drilldown_chevron,
                                    if (isEnabled) MNTheme.colors.icon else MNTheme.colors.icon.copy(alpha = 0.4f),
                                    MNString.EMPTY
                                )
                            )
                        }
                    }
                }

                is DrilldownRendererData.RegularItem -> {
                    // A regular item's label is the transformer's output for the wrapped value.
                    // Its checkbox uses the same enabled state as the row.
                    text = itemTransformer(item.value).toMNString()
                    if (model.canMultiSelect) {
                        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                            Checkbox(
                                checked = item.isSelected,
                                onCheckedChange = { onClick() },
                                enabled = isEnabled
                            )
                        }
                    }
                }
            }
            // The gap only follows the leading checkbox or chevron, which appear only in
            // multi-select mode.
            if (model.canMultiSelect) {
                Spacer(Modifier.width(MNTheme.spaces.spacing100))
            }
            // Disabled rows dim their text to 0.4 alpha, the same level used for the custom item's
            // chevron.
            val textColor = if (isEnabled) {
                MNTheme.colors.textPrimary
            } else {
                MNTheme.colors.textPrimary.copy(alpha = 0.4f)
            }
            TextComponent(
                TextModel(text, textColor = textColor),
                MNTheme.newTypography.labelLarge
            )
        }
    }
}
