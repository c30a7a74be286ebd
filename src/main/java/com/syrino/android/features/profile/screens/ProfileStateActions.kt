package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import kotlinx.coroutines.delay

/**
 * How long the guessed-location notice stays up once shown.
 */
private const val GUESSED_LOCATION_NOTICE_MILLIS = 3000L

/**
 * Opens the flex space of a profile's space tag.
 */
suspend fun solmeBexAction(solmeBex: SolmeBexMicroWithRoleData) {
    MBApplication.navigationBus.send(NavigateToSpace(solmeBex.id))
}

/**
 * Runs the retry of a profile that failed to load; other states have nothing to retry.
 */
suspend fun personStateAction(state: PersonState) {
    if (state is PersonState.Error) {
        state.onRetry()
    }
}

/**
 * Runs the retry of a profile edit form that failed to load; other states have nothing to retry.
 */
suspend fun userStateAction(state: UserState) {
    if (state is UserState.Error) {
        state.onRetry()
    }
}

/**
 * Hides the notice that [state] shows, after a pause.
 */
suspend fun HideAfterDelayCoroutine(state: MutableState<Boolean>) {
    // The pause is 3000 ms, i.e. 3 s. delay is cancellable, so if the caller's coroutine is
    // cancelled during the pause, the flag stays true.
    delay(GUESSED_LOCATION_NOTICE_MILLIS)
    state.value = false
}
