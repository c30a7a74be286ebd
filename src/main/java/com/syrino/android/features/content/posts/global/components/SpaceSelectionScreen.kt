package com.syrino.android.features.content.posts.global.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Tag
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.ui.components.search.SearchComponent
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import features.settings.lambdas.ComposeCallbackSwitch

/**
 * Three fixed spaces for a preview of the space selection (SpaceSelectionAnimatedContent); their ids 1 to 3
 * feed the shared-element keys. Being a snapshot state list, adding or removing tags recomposes
 * readers of it.
 */
val selectableSpaces: SnapshotStateList<Tag> = mutableListOf(
    Tag.from(SolmeBexImpl(SolmeBexData().apply {
        id = 1
        name = "Space 1"
        companyUrl = "https://www.example.com/avatar1.png"
    })),
    Tag.from(SolmeBexImpl(SolmeBexData().apply {
        id = 2
        name = "Space 2"
        companyUrl = "https://www.example.com/avatar2.png"
    })),
    Tag.from(SolmeBexImpl(SolmeBexData().apply {
        id = 3
        name = "Space 3"
        companyUrl = "https://www.example.com/avatar3.png"
    })),
).toMutableStateList()

/**
 * Lists the spaces model.pageableModel loads under a search field. Tapping a row hands its tag to
 * model.onSpaceSelected, and each avatar animates across the given shared transition scope.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SpaceSelectionScreen(
    model: SpaceSelectionModel,
    contentPadding: PaddingValues,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Keyed on the search text field state, so observation restarts only when that state
        // object is replaced, not on each keystroke.
        LaunchedEffect(model.searchModel.textFieldState) {
            model.observeSearch()
        }
        SearchComponent(
            model = model.searchModel, modifier = Modifier.padding(
                horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100
            )
        )
        // The rows are the spaces model.pageableModel has loaded (an empty state once none came).
        VerticalInfiniteLoadingComponent(
            model = InfiniteLoadingModel<String, Tag>(
                pageableModel = model.pageableModel,
            ),
            bodyContent = { ComposeCallbackSwitch(model, sharedTransitionScope, 5, animatedVisibilityScope).invoke(this) },
            previousPageContent = {},
            contentPadding = contentPadding,
        )
    }
}
