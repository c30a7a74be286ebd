package com.syrino.android.ui.components.subcomponent

import android.view.View
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

/**
 * Base of the small items a title places in its gutters. A disabled item is dimmed and stops
 * taking clicks.
 */
abstract class BaseSubComponent<C : BaseSubComponent<C, M>, M : BaseGutterModel<M>>(model: M) :
    BaseComponent<C, M>(model) {

    override fun onInitializeLayout(view: View) {
        // Applies the model's state once the view exists; onEnableChanged covers later changes.
        applyEnabled(model.isEnabled())
    }

    override fun onEnableChanged(isEnabled: Boolean) {
        super.onEnableChanged(isEnabled)
        applyEnabled(isEnabled)
    }

    /**
     * A disabled item ignores clicks as well as being dimmed.
     */
    override fun shouldInvokeOnClick(): Boolean = model.isEnabled()

    /**
     * Fades the item's view in; the model keeps the state, so it holds before the view exists.
     */
    fun fadeItemIn() {
        model.isFadedOut = false
        if (hasRootView()) AnimationHelper.fadeIn(rootView)
    }

    fun fadeItemOut() {
        model.isFadedOut = true
        if (hasRootView()) AnimationHelper.fadeOut(rootView)
    }

    private fun applyEnabled(enabled: Boolean) {
        // Before the view exists only the model holds the state; onInitializeLayout applies it
        // later.
        if (!hasRootView()) return
        rootView.isEnabled = enabled
        rootView.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    companion object {
        /**
         * Alpha of a disabled item's root view.
         */
        const val DISABLED_ALPHA = 0.5f
    }
}
