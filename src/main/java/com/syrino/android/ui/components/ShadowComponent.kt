/*
 * Draws a shadow view whose height comes from its ShadowModel. The companion builds the component
 * from either a raw dimension value or a dimension resource. Initializing and rendering do
 * nothing, so all the work happens on populate, which sets the shadow view's layout height.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.syrino.android.R
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ShadowComponent(model: ShadowModel) :
    BaseComponent<ShadowComponent, ShadowModel>(model)
{
    private val b by AutoComponentViewBinding(this) { ComponentShadowBinding.bind(it) }

    // region Companion Methods

    companion object
    {
        @JvmStatic
        fun withHeight(@Dimension height: Int): ShadowComponent =
            ShadowComponent(ShadowModel().setHeight(height))

        @JvmStatic
        fun withHeightRes(@DimenRes heightRes: Int): ShadowComponent =
            ShadowComponent(ShadowModel().setHeightRes(heightRes))
    }

    // endregion Companion Methods

    override fun getLayoutResource() = R.layout.component_shadow

    public override fun onRenderLayout()
    {
    }

    public override fun onInitializeLayout(view: View)
    {
    }

    /**
     * The model's height is resolved against this component before it is applied as the layout
     * height, so a zero MNDimen gives no visible shadow.
     */
    override fun onPopulateView() = b.shadow.setLayoutParamsHeight(model.height.get(this))
}
