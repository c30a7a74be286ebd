/*
 * Shows the header for starting a new chat and reads nothing from its model. onInitializeLayout
 * and onPopulateView are empty, and all styling happens in onRenderLayout. There the title gets
 * the Heading10 text appearance and a color chosen between white and the inverted text color by
 * theme.
 */
package com.syrino.android.features.chat.component.start

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class StartNewChatComponent constructor(
    model: StartNewChatModel,
) : BaseComponent<StartNewChatComponent, StartNewChatModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentStartNewChatBinding.bind(it) }
    private val b by bindingDelegate
    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        b.titleText.apply {
            setTextAppearance(R.style.Heading10)
            // The color is set after setTextAppearance so that it overrides any text color the
            // style brings.
            setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor).get(context))
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_start_new_chat
}
