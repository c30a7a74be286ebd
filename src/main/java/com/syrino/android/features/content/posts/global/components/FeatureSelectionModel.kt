/*
 * Bundles the selected space Tag with two callbacks: one that takes the chosen SelectableFeature,
 * and one for going back.
 */
package com.syrino.android.features.content.posts.global.components

import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature

data class FeatureSelectionModel(
    val selectedSpace: Tag,
    val onFeatureSelected: (SelectableFeature) -> Unit,
    val onBack: () -> Unit,
)
