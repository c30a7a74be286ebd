package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color

/** The key of each item of the stack's LazyRow. */
typealias GarlaLinItemsKey = GarlaLinComponentAvatarStackComponentWw6aTOcLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure10x8x7x1

/** The content type of each item of the stack's LazyRow (none). */
typealias GarlaLinItemsContentType = GarlaLinComponentAvatarStackComponentWw6aTOcLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure10x8x7x2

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
) = GarlaLinComponentAvatarStackComponentWw6aTOcLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure10x8x7x3(
    items as List<GarlaLinItem>,
    style,
    changedItems as SnapshotStateList<GarlaLinItem>,
    Color(backgroundColor.toULong()),
)
