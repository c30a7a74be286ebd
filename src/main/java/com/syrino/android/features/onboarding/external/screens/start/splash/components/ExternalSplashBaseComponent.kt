package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import callbacks.ConversationListCallback
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A splash view that fades in once its model's fade begins; when the fade ends,
 * ConversationListCallback kind 21 marks the model's fade ended. Each subclass gives the layout of
 * one app brand.
 */
abstract class ExternalSplashBaseComponent(model: ExternalSplashModel) :
    BaseComponent<ExternalSplashBaseComponent, ExternalSplashModel>(model) {

    /**
     * Makes sure later populates, after the fade has begun, never restart the animation.
     */
    private var fadeStarted = false

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // Nothing runs until beginFade() has marked the model.
        if (!model.isFadeBegun || fadeStarted) return
        fadeStarted = true
        // Inside the listener object, this refers to the listener, so the component is captured
        // here.
        val component = this
        rootView.startAnimation(AlphaAnimation(0f, 1f).apply {
            duration = FADE_DURATION_MS
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    ConversationListCallback(component, null, 21).accept(animation)
                }
            })
        })
    }

    override fun onRenderLayout() {}

    companion object {
        /**
         * The fade-in runs for 300 ms.
         */
        const val FADE_DURATION_MS = 300L
    }
}
