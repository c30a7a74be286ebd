/*
 * A single option-menu row that inflates its own layout into itself. It exposes setters for the
 * text and for the left and right icons, and the menu component calls these while building each
 * page.
 */
package com.syrino.android.features.content.composer.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerOptionMenuItemBinding
import com.syrino.android.extensions.visible
import kotlin.jvm.JvmOverloads

class ComposerToolbarOptionMenuItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root attaches the inflated layout's views directly to this
     * ConstraintLayout, and the binding is bound to that root.
     */
    private val binding = ComponentComposerOptionMenuItemBinding.bind(View.inflate(context,
        R.layout.component_composer_option_menu_item,
        this))

    fun setItemText(text: String) {
        binding.itemText.text = text
    }

    fun setLeftIconId(@DrawableRes resId: Int) {
        binding.leftIcon.setImageResource(resId)
    }

    fun setLeftIconVisible(visible: Boolean) {
        binding.leftIcon.visible(visible)
    }

    fun setRightIconId(@DrawableRes resId: Int) {
        binding.rightIcon.setImageResource(resId)
    }

    fun setRightIconVisible(visible: Boolean) {
        binding.rightIcon.visible(visible)
    }
}
