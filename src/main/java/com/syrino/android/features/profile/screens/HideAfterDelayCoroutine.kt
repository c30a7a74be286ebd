/*
 * Sets isLocationVisible to false after 3000 ms; if cancelled during the delay, it leaves the flag
 * unchanged.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun hideAfterDelayCoroutine(isLocationVisible: MutableState<Boolean>) {
    delay(3000L)
    isLocationVisible.value = false
}
