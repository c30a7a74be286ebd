package com.syrino.android.contexts

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Something with a lifecycle and a context that views and resources are resolved in: an
 * activity, a fragment, a component.
 */
interface ContextResolver : LifecycleOwner {
    /**
     * Every resolve method reads this context, so its theme and locale apply to what they return.
     */
    val viewContext: Context

    fun resolveString(@StringRes stringResId: Int): String = viewContext.getString(stringResId)

    /**
     * The arguments fill the string's format placeholders in order.
     */
    fun resolveString(@StringRes stringResId: Int, vararg arguments: Any?): String =
        viewContext.getString(stringResId, *arguments)

    fun resolveStringArray(@ArrayRes arrayResId: Int): Array<String> =
        viewContext.resources.getStringArray(arrayResId)

    @ColorInt
    fun resolveColor(@ColorRes colorResId: Int): Int = ContextCompat.getColor(viewContext, colorResId)

    /**
     * Returns pixels truncated toward zero, as Context.resolveDimen does.
     */
    fun resolveDimen(@DimenRes dimensionResId: Int): Int =
        viewContext.resources.getDimension(dimensionResId).toInt()

    /**
     * Collects [flow] while this is at least in [state]; collection stops below it and starts
     * again when it comes back.
     */
    fun <T> collectOnLifecycle(
        flow: Flow<T>,
        state: Lifecycle.State = Lifecycle.State.STARTED,
        collector: suspend (T) -> Unit,
    ) = Companion.collectOnLifecycle(this, flow, state, collector)

    /**
     * Like [collectOnLifecycle], but a new value cancels the [collector] still running for the
     * previous one.
     */
    fun <T> collectLatestOnLifecycle(
        flow: Flow<T>,
        state: Lifecycle.State = Lifecycle.State.STARTED,
        collector: suspend (T) -> Unit,
    ) {
        // Launched in the owner's lifecycleScope, so collection ends for good when the owner is
        // destroyed.
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // A new value cancels the running collector, so work in the collector must
                // tolerate being cut off midway.
                flow.collectLatest { collector(it) }
            }
        }
    }

    companion object {
        /**
         * Collects [flow] while [owner] is at least in [state].
         */
        @JvmStatic
        fun <T> collectOnLifecycle(
            owner: LifecycleOwner,
            flow: Flow<T>,
            state: Lifecycle.State = Lifecycle.State.STARTED,
            collector: suspend (T) -> Unit,
        ) {
            // Each call launches a new coroutine, so calling it twice with the same flow collects
            // that flow twice.
            owner.lifecycleScope.launch {
                // repeatOnLifecycle restarts the collection from the start of the flow each time
                // the owner reaches the state again.
                owner.repeatOnLifecycle(state) {
                    flow.collect { collector(it) }
                }
            }
        }
    }
}
