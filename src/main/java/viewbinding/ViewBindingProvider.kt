package viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Binds a header component's view to its binding class, chosen by [kind]: 4 the avatar header,
 * 5 the dynamic title header.
 */
class ViewBindingProvider<B : ViewBinding>(
    // The component whose view is bound
    val component: BaseComponent<*, *>,
    val kind: Int
) : (View) -> B
{
    // The cast is unchecked: if B does not match kind, a ClassCastException comes later, where the
    // result is used as B.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View): B = when (kind)
    {
        4 -> ComponentAvatarHeaderBinding.bind(view)
        5 -> ComponentDynamicTitleHeaderBinding.bind(view)
        else -> throw IllegalArgumentException("Unknown binding kind: $kind")
    } as B
}
