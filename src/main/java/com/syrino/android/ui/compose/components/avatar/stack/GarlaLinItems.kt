package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color

/**
 * The content of each item of the stack's LazyRow, from the stack's item list and its background
 * colour as a packed colour value.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun GarlaLinItemsContent(
    items: List<*>,
    style: GarlaLinStyle,
    changedItems: SnapshotStateList<*>,
    backgroundColor: Long,
) = GarlaLinItemContent(
    items as List<GarlaLinItem>,
    style,
    changedItems as SnapshotStateList<GarlaLinItem>,
    Color(backgroundColor.toULong()),
)
