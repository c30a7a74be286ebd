package ui.recycler.callbacks

import com.syrino.android.R
import com.syrino.android.databinding.ComponentRecyclerBinding
import com.syrino.android.ui.components.recycler.RecyclerComponent

/**
 * Mode 0 clears the recycler view and returns a fresh binding of the component's root view;
 * other modes return the resolved dimension plus 5.
 */
class RecyclerLayoutProvider(
    val component: RecyclerComponent,
    val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // Any failure while removing views is swallowed, so the binding is still returned.
                try {
                    component.binding.recyclerView.removeAllViews()
                } catch (e: Exception) {
                }
                return ComponentRecyclerBinding.bind(component.rootView)
            }
            else -> {
                // If layout_xl resolves to 40, this returns 45.
                return component.resolveDimen(R.dimen.layout_xl) + 5
            }
        }
    }
}
