/*
 * Function object for the people graph component with the modes reversed relative to the explorer
 * one: mode 0 clears the selected person and marks the model dirty, and other modes bind the root
 * view.
 */
package app.dratedex

import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentPeopleGraphBinding
import com.syrino.android.features.peopleexplorer.components.PeopleGraphComponent
import com.syrino.android.features.peopleexplorer.components.PeopleGraphComponentModel

class PeopleGraphBindingFunction(
  val component: PeopleGraphComponent,
  val mode: Int
) : () -> Any? {
  override fun invoke(): Any? {
    return when (mode) {
      0 -> {
        (component.model as PeopleGraphComponentModel).selectedPerson = MemberData()
        component.model.markDirty()
        Unit
      }
      else -> {
        // Only this branch returns the binding object; the reset branch returns Unit.
        ComponentPeopleGraphBinding.bind(component.rootView)
      }
    }
  }
}
