/*
 * Function object for the people explorer component whose mode picks between binding the
 * component's root view, which returns the generated binding, and resetting the selected avatar to
 * an empty MemberData and marking the model dirty.
 */
package app.dratedex

import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentPeopleExplorerBinding
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel

class PeopleExplorerBindingFunction(
  val component: PeopleExplorerComponent,
  val mode: Int
) : () -> Any? {
  override fun invoke(): Any? {
    return when (mode) {
      0 -> {
        ComponentPeopleExplorerBinding.bind(component.rootView)
      }
      else -> {
        (component.model as PeopleExplorerComponentModel).selectedAvatar = MemberData()
        // Marks the model dirty after replacing the selection so it is picked up.
        component.model.markDirty()
        Unit
      }
    }
  }
}
