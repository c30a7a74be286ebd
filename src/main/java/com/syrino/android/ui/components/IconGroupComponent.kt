package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import discovery.MemberClickListener2

/**
 * A row of icons tinted in one color. A tap on an icon goes to [tapConsumer] with the icon's
 * resource id and its position, unless [tapView] is disabled.
 */
class IconGroupComponent(model: IconGroupModel) : BaseComponent<IconGroupComponent, IconGroupModel>(model) {

    /**
     * 0 leaves the icons untinted.
     */
    @ColorInt
    var color: Int = 0

    @JvmField
    var tapConsumer: MNTriConsumer<IconGroupComponent, Int, Int>? = null

    /**
     * The view whose enabled state decides whether icon taps are passed on.
     */
    @JvmField
    var tapView: View? = null

    override fun getLayoutResource() = R.layout.component_icon_group

    override fun onInitializeLayout(view: View) {
        // The root view is the default; a caller may point tapView at another view afterwards.
        tapView = view
    }

    override fun onRenderLayout() {
        (rootView as LinearLayout).gravity = model.iconGravity
    }

    override fun onPopulateView() {
        val row = rootView as LinearLayout
        // Rebuilt on every populate, so stale icons and their listeners are dropped.
        row.removeAllViews()
        model.iconResIds.forEachIndexed { position, iconResId ->
            val icon = ImageView(row.context)
            icon.setImageResource(iconResId)
            // 0 is also fully transparent black, so that color cannot be used as a tint.
            if (color != 0) ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color))
            // position is the icon's index in iconResIds, which tells apart icons sharing a
            // resource.
            icon.setOnClickListener(MemberClickListener2(this, iconResId, position, TAP_LISTENER_TYPE))
            row.addView(icon)
        }
    }

    companion object {
        /**
         * The listener type that forwards a tap from an icon group.
         */
        private const val TAP_LISTENER_TYPE = 2
    }
}
