package com.syrino.android.features.content.shared

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A stack of avatars drawn by a StackedAvatarView from its model; a leading avatar, when set, comes
 * before the others.
 */
class StackedAvatarComponent(model: StackedAvatarModel) :
    BaseComponent<StackedAvatarComponent, StackedAvatarModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentStackedAvatarBinding.bind(rootView) }

    /**
     * 0 places the stack left, 1 in the centre and 2 right; any other value leaves it where the
     * parent puts it.
     */
    @set:JvmName("assignHorizontalAlignment")
    var horizontalAlignment: Int = -1
        set(value) {
            // Before the root view exists there is nothing to redraw; the value is used when the
            // layout first renders.
            field = value
            if (hasRootView()) renderLayout()
        }

    /**
     * Returns the component for chaining; the property setter is renamed to avoid a clash with it.
     */
    fun setHorizontalAlignment(alignment: Int): StackedAvatarComponent {
        horizontalAlignment = alignment
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_stacked_avatar

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        // Any other value returns early and leaves the gravity as it was, so the default -1
        // changes nothing.
        val gravity = when (horizontalAlignment) {
            0 -> Gravity.LEFT
            1 -> Gravity.CENTER_HORIZONTAL
            2 -> Gravity.RIGHT
            else -> return
        }
        rootView.setLayoutParamsGravity(gravity)
    }

    override fun onPopulateView() {
        binding.stackedAvatarView.apply {
            size = model.size
            spacing = model.spacing
            layout = model.layout
            mirrorLayout = model.mirrorLayout
            maxItemCount = model.getMaxItemCount()
            // The leading avatar goes first; when it is null the list is just the model's avatars.
            setAvatars(listOfNotNull(model.getLeadingAvatar()) + model.getAvatars())
            originalAvatarCount = model.getOriginalAvatarCount()
        }
    }
}
