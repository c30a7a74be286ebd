/*
 * Shows one phase at a time from a PhasedContainerModel inside the component_container layout,
 * next to a spinner. Each populate pass empties the container and runs the model's pre-switch
 * handler. It then builds the current phase's component, attaches its view and renders it, and
 * finally runs the post-switch handler. The model's index changes are what trigger these passes.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber

@StabilityInferred(parameters = 0)
class PhasedContainerComponent(
    model: PhasedContainerModel
) : BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model) {
    private val binding: ComponentContainerBinding by AutoComponentViewBinding(this) {
        ComponentContainerBinding.bind(it)
    }

    /*
     |--------------------------------------------------------------------------
     | Component Initialization
     |--------------------------------------------------------------------------
     */
    override fun getLayoutResource(): Int = R.layout.component_container

    override fun onInitializeLayout(view: View) {}

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // Emptying the container first means it holds only the new phase's view. When a guard
        // below skips, it stays empty.
        binding.componentContainer.removeAllViews()
        // Both switch handlers run on every pass, even when there is no current phase and nothing
        // is added.
        model.preSwitchHandler?.accept(model)

        model.currentPhase?.let {
            // The component is built before the guards, so it is created even when the pass is
            // skipped.
            val component = it.createComponent()

            if (!isLayoutInitialized) {
                Timber.v("Skipping Populate - Layout not initialized")
            } else if (!hasInflater()) {
                Timber.v("Skipping Populate - Inflater is null")
            } else if (!model.hasCurrentPhase()) {
                Timber.v("Skipping Populate - No Current Phase")
            } else {
                Timber.v("Creating " + component.javaClass.simpleName)
                // Any parent is removed from the returned view before addView, because
                // ViewGroup.addView rejects a child that already has one.
                val componentView = component.createView(mInflater, binding.componentContainer, mSavedInstanceState)
                (componentView.parent as ViewGroup?)?.removeView(componentView)
                binding.componentContainer.addView(componentView)

                // Rendering happens only after the view is attached to the container.
                component.renderAndPopulate()
            }
        }
        model.postSwitchHandler?.accept(model)
    }

    override fun onShowSpinner(isVisible: Boolean) {
        binding.spinner.visible(isVisible)

        // With keepInBackgroundIfBusy set, the container is switched through hidden. Otherwise it
        // goes through visible with the inverted flag.
        if (model.keepInBackgroundIfBusy) {
            binding.componentContainer.hidden(isVisible)
        } else {
            binding.componentContainer.visible(!isVisible)
        }
    }
}
