package app.spaces.creation

import com.syrino.android.features.content.posts.global.data.SelectableFeature

/** Pair of feature metadata + icon drawable resource for the features list. */
internal data class FeatureListItem(
    val feature: SelectableFeature,
    val iconRes: Int,
)
