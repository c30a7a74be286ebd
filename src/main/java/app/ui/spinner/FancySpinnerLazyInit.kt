package app.ui.spinner

import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.databinding.ComponentFancySpinnerBinding

/**
 * Mode 0 marks the spinner model as having entered the checked state;
 * any other mode binds the component's root view.
 */
class FancySpinnerLazyInit(val component: FancySpinnerComponent, val mode: Int) : Function0<Any> {
    /**
     * Mode 0 returns Unit for its side effect only. Any other mode returns the binding, so callers
     * must cast the Any result.
     */
    override fun invoke(): Any = when (mode) {
        0 -> {
            (component.model as FancySpinnerModel).markEnteredCheckedState()
            Unit
        }
        else -> ComponentFancySpinnerBinding.bind(component.rootView)
    }
}
