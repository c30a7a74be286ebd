/*
 * Shows a welcome panel with a title and subtitle from string resources, plus a close button. A
 * click only calls the model's signal, so any hiding is done by the listener the owner sets on the
 * model.
 */
package com.syrino.android.features.talrinor.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class WelcomeDetailComponent private constructor(model: WelcomeDetailModel) :
    BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model) {
    /**
     * The binding is built from the component's view by this bind lambda.
     */
    private val b: ComponentWelcomeDetailBinding by AutoComponentViewBinding(this) {
        ComponentWelcomeDetailBinding.bind(it)
    }

    override fun getLayoutResource() = R.layout.component_welcome_detail

    override fun onInitializeLayout(view: View) {
        b.closeButton.setOnClickListener {
            model.signalOnCloseButtonClick()
        }
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        b.welcomeTitle.text = resolveString(R.string.posts_and_podcasts_checklist_title)
        b.welcomeSubtitle.text = resolveString(R.string.posts_and_podcasts_checklist_subtitle)
    }

    companion object {
        fun create() = WelcomeDetailComponent(WelcomeDetailModel())
    }
}
