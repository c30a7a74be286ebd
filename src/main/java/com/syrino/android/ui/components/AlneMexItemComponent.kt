/*
 * Shows one picker tile: a preview image loaded from model.previewUrl into gifView, with a busy
 * spinner and an error icon on top. onInitializeLayout sets up the click and the starting icon
 * state. onPopulateView starts the image load, and both load outcomes call renderLayout.
 * onRenderLayout then shows the error icon from model.failedToLoad, and onShowSpinner dims the
 * image while busy.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentAlneMexItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class AlneMexItemComponent(
    model: AlneMexItemModel
) : BaseComponent<AlneMexItemComponent, AlneMexItemModel>(model) {

    internal val b by AutoComponentViewBinding(this, ComponentAlneMexItemBinding::bind)

    override fun getLayoutResource() = R.layout.component_gif_picker_item

    override fun onInitializeLayout(view: View): Unit = b.run {
        root.setOnClickListener { invokeClickListener(false) }
        // Shows the selection spinner only while the item is busy, at layout time;
        // onShowSpinner later shows it while busy.
        selectedLoadingIcon.visible(model.isBusy())
        errorLoadingIcon.run {
            visible(false)
            ColorPainter.paintColor(this, ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder))
        }
    }

    override fun onPopulateView() = b.run {
        // Once the model is marked failedToLoad, no new load is started and gifView keeps whatever
        // it already shows.
        if (model.failedToLoad) return@run

        root.updateConstraints {

        }

        // Success and failure both re-render, so the error icon is re-checked against failedToLoad
        // after every finished load attempt.
        gifView.load(
            url = model.previewUrl,
            defaultImageRes = R.drawable.ic_channel_thumbnail_placeholder,
            true,
            onSuccess = { renderLayout() },
            onFailure = { renderLayout() }
        )
    }

    override fun onRenderLayout(): Unit = b.run {
        errorLoadingIcon.visible(model.failedToLoad)
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        b.selectedLoadingIcon.visible(busy)
        // A busy tile is drawn at 70% opacity behind the spinner and goes back to full opacity
        // when no longer busy.
        b.gifView.alpha = if (busy) 0.7f else 1f
    }
}
