package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.spaces.creation.DispatchLambda
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.data.GlobalCreationSpacesPageableModel
import com.syrino.android.ui.components.search.SearchModel
import ra.GlobalCreationSelectionHandler

/**
 * State of the global creation flow: first a space is picked, then what to create in it. Going
 * back from the features returns to the spaces.
 */
class GlobalCreationFragmentModel : ViewModel() {

    /**
     * True while the space is being picked, false while the feature is.
     */
    @set:JvmName("assignSelectingSpace")
    var selectingSpace: Boolean by mutableStateOf(true)

    /**
     * Exposed as the MutableState itself, so callers write value directly. It stays null until a
     * space is picked.
     */
    val selectedSpace: MutableState<Tag?> = mutableStateOf(null)

    /**
     * Built once with the model, so the loaded spaces and the search state are kept while moving
     * to the features and back.
     */
    val spaceSelectionModel = SpaceSelectionModel(
        GlobalCreationSpacesPageableModel.create(),
        SearchModel(),
        GlobalCreationSelectionHandler(this, 0),
    )

    /**
     * Built for the space picked last; with none picked yet, for an empty tag.
     */
    val featureSelectionModel: FeatureSelectionModel
        get() = FeatureSelectionModel(
            selectedSpace.value ?: Tag.empty(),
            GlobalCreationSelectionHandler(this, 1),
            { DispatchLambda(this, 11)() },
        )

    /**
     * The property's setter is renamed on the JVM because, as setSelectingSpace, it would clash
     * with this function.
     */
    fun setSelectingSpace(selecting: Boolean) {
        selectingSpace = selecting
    }
}
