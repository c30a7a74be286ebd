/*
 * Prompt-card model for the face explorer card; it differs from its base only in a fixed height
 * taken from a spacing dimension resource.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class FaceExplorerCompositeModel : BasePromptCardModel<FaceExplorerCompositeModel, FaceExplorerCard>(){
    override var height: MNDimen = MNDimen.fromDimensionRes(R.dimen.spacing_double_half)
}
