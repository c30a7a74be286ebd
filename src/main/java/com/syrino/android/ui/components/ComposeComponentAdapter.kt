/*
 * Adapts a Compose content lambda to the BaseComponent lifecycle. The layout resource supplies the
 * root view, the content is installed on it when the component view attaches, and its composition
 * is disposed when the view detaches. The model carries no data and the init, render and populate
 * hooks are empty, so all the work happens in the attach and detach overrides.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

open class ComposeComponentAdapter(
    @JvmField val renderContent: @Composable () -> Unit,
) : BaseComponent<ComposeComponentAdapter, ComposeComponentAdapter.Model>(ComposeComponentAdapter.Model()) {

    class Model : BaseComponentModel<Unit>() {}

    override fun getLayoutResource(): Int {
        return R.layout.component_composable_container
    }

    override fun onInitializeLayout(view: View) {}

    override fun onRenderLayout() {}

    override fun onPopulateView() {}

    /**
     * Content is set only after the base attach has run. If the root view is not a ComposeView,
     * the safe cast yields null and nothing is shown.
     */
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        (rootView as? ComposeView)?.let {
            it.setContent { renderContent() }
        }
    }

    /**
     * Disposal runs before the base detach, the reverse of the attach order, and the next attach
     * calls setContent again to build fresh content.
     */
    override fun onComponentViewDetached() {
        (rootView as? ComposeView)?.disposeComposition()
        super.onComponentViewDetached()
    }
}
