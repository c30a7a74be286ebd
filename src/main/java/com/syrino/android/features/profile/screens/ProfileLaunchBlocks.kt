package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the flex space collection [collectionId] from the "more spaces" tag of the user's own
 * profile, as a coroutine block.
 */
fun OpenSolmeBexCollectionAction(collectionId: Long): suspend CoroutineScope.() -> Unit = {
    MBApplication.navigationBus.send(NavigateToSolmeBexCollection(collectionId))
}

/**
 * Refreshes the user shown on [fragment], as a coroutine block.
 */
fun FetchYourProfileAction(fragment: YourProfileFragment, id: Long): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.fetchPerson(id)
}
