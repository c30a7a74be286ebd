/*
 * Builds a horizontal row of circular avatar views from the model's items, followed by an optional
 * "more" icon and an optional text. The style and both click listeners are set through chainable
 * setters. onInitializeLayout wires the more area once, and onPopulateView rebuilds every avatar
 * from scratch on each call.
 */
package com.syrino.android.features.content.shared

import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentLegacyPresenceBarBinding
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncCircularImageView

/**
 * A row of member avatars, with a "more" icon and text at its end when the model asks for them.
 */
class LegacyPresenceBarComponent(model: LegacyAvatarBarModel) :
    BaseComponent<LegacyPresenceBarComponent, LegacyAvatarBarModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentLegacyPresenceBarBinding.bind(rootView) }

    /**
     * 1 draws smaller avatars; any other value the regular ones.
     */
    private var style = 0
    /**
     * Both listeners are read when a tap happens, so one set after the layout exists still takes
     * effect. When a listener is null, taps do nothing.
     */
    private var moreClickListener: MNConsumer<LegacyPresenceBarComponent>? = null
    private var itemClickListener: MNConsumer<LegacyAvatarBarModel.Item>? = null

    fun setStyle(style: Int): LegacyPresenceBarComponent = apply {
        this.style = style
    }

    fun setMoreClickListener(listener: MNConsumer<LegacyPresenceBarComponent>?): LegacyPresenceBarComponent = apply {
        moreClickListener = listener
    }

    fun setItemClickListener(listener: MNConsumer<LegacyAvatarBarModel.Item>?): LegacyPresenceBarComponent = apply {
        itemClickListener = listener
    }

    override fun getLayoutResource(): Int = R.layout.component_legacy_presence_bar

    override fun onInitializeLayout(view: View) {
        // The lambda reads moreClickListener on each tap; it does not keep the value held when the
        // layout was initialized.
        binding.moreLayout.setOnClickListener { moreClickListener?.accept(this) }
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // style is read only here, so a setStyle call changes the avatar size at the next
        // populate.
        val size = viewContext.resolveDimen(if (style == 1) R.dimen.presence_bar_avatar_size_small else R.dimen.presence_bar_avatar_size)
        val spacing = viewContext.resolveDimen(R.dimen.presence_bar_avatar_spacing)

        // Removing the old views first stops repeated populates from stacking duplicate avatars.
        binding.avatarsLayout.removeAllViews()
        model.items.forEachIndexed { index, item ->
            val avatar = AsyncCircularImageView(viewContext).apply {
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    // Only the first avatar uses the model's firstItemMargin, and each later
                    // avatar is offset by the regular spacing. For example, three items get
                    // firstItemMargin, spacing, spacing.
                    marginStart = if (index == 0) viewContext.resolveDimen(model.firstItemMargin) else spacing
                }
                load(item.avatarUrl)
                setOnClickListener { itemClickListener?.accept(item) }
            }
            binding.avatarsLayout.addView(avatar)
        }

        // When the icon is hidden its image is left unchanged. The image is set only when the icon
        // is shown.
        binding.moreIcon.visible(model.shouldShowMoreIcon())
        if (model.shouldShowMoreIcon()) {
            binding.moreIcon.setImageResource(model.moreIconResId)
        }
        binding.moreText.visible(model.hasMoreButtonText())
        if (model.hasMoreButtonText()) {
            binding.moreText.setText(model.moreButtonText)
        }
    }
}
