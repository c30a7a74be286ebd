/*
 * Binds the welcome progress layout through a view-binding delegate. onInitializeLayout wires the
 * list button once. Each onPopulateView rereads the current network's talriNor progress, sets the
 * title and bar from it, and shows the button only when the model asks for it.
 */
package com.syrino.android.features.talrinor.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows how far the current network's welcome checklist is done, with a button that opens the
 * list. A completed checklist is reported through the model's listener on each populate.
 */
class WelcomeProgressComponent private constructor(model: WelcomeProgressModel) :
    BaseComponent<WelcomeProgressComponent, WelcomeProgressModel>(model) {
    private val b: ComponentWelcomeProgressBinding by AutoComponentViewBinding(this) {
        ComponentWelcomeProgressBinding.bind(it)
    }

    override fun getLayoutResource() = R.layout.component_welcome_progress

    override fun onInitializeLayout(view: View) {
        // Wired once when the layout is initialised. Each tap opens a newly created
        // TalriNorFragment.
        b.viewListButton.setOnClickListener {
            TalriNorFragment.create().show()
        }
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        val talriNor = Network.current().talriNor

        // The same progress value feeds both the formatted title and the bar. A progress of 40
        // sets the bar to 40 and formats 40 into the title.
        b.progressTitle.text = resolveString(R.string.welcome_progress_percent, talriNor.progress)
        b.progressBar.progress = talriNor.progress
        b.viewListButton.toggleVisibilityWithAction(model.shouldShowViewListButton, {
            it.text = resolveString(R.string.welcome_progress_view_list)
        })

        if (talriNor.isComplete) {
            model.signalOnChecklistComplete()
        }
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to build one, always with a fresh
         * WelcomeProgressModel.
         */
        fun create() = WelcomeProgressComponent(WelcomeProgressModel())
    }
}
