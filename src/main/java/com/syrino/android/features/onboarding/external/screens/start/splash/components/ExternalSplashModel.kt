package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The splash view's state: whether its fade-in has begun (once boot has continued) and ended.
 */
class ExternalSplashModel : BaseComponentModel<ExternalSplashModel>() {
    var isFadeBegun = false
        /**
         * Only beginFade and markFadeEnded set the flags, each marking the model dirty. Nothing
         * resets them.
         */
        private set

    var isFadeEnded = false
        private set

    fun beginFade() {
        isFadeBegun = true
        markDirty()
    }

    fun markFadeEnded() {
        isFadeEnded = true
        markDirty()
    }
}
