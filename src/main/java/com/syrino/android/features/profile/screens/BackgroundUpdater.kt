/*
 * Callback that takes a background URL, applies it to the user, then sets the shared flag to true.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState

import com.syrino.android.data.models.User
import com.syrino.android.extensions.doIfNotBlankOrNull

private class BackgroundUpdater(
    private val user: User,
    private val state: MutableState<Boolean>,
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        // The flag is not touched when doIfNotBlankOrNull skips the block.
        url.doIfNotBlankOrNull {
            user.setNewBackground(it)
            state.value = true
        }
    }
}
