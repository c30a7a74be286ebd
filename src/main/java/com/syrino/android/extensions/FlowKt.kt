/*
 * Collects a Flow in the owner's lifecycleScope, starting collection when the owner reaches
 * lifecycleState, cancelling it when the owner falls below that state and restarting it on return.
 */
package com.syrino.android.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectLatestLifecycleAware(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    onCollect: suspend (T) -> Unit
) {
    with(owner) {
        lifecycleScope.launch {
            repeatOnLifecycle(lifecycleState) {
                // collectLatest cancels an unfinished onCollect when a newer value arrives.
                this@collectLatestLifecycleAware.collectLatest(onCollect)
            }
        }
    }
}

fun <T> Flow<T>.collectLifecycleAware(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    onCollect: suspend (T) -> Unit
) {
    with(owner) {
        lifecycleScope.launch {
            repeatOnLifecycle(lifecycleState) {
                // collect runs onCollect for every value, one after another.
                this@collectLifecycleAware.collect(onCollect)
            }
        }
    }
}
