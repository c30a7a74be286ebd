/*
 * Stacks child components inside one frame view: each populate pass empties the frame, then
 * inflates, attaches and renders every component in the model's list, in list order.
 */
package com.syrino.android.ui.components.containers

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FrameComponent(model: FrameModel) :
    BaseComponent<FrameComponent, FrameModel>(model) {
  val b by lazy { ComponentFrameBinding.bind(rootView) }
  override fun getLayoutResource() = R.layout.component_frame
  override fun onInitializeLayout(view: View) {}
  override fun onRenderLayout() {}

  override fun onPopulateView() {
    // Cleared first so that repeated populates don't duplicate children; an empty list leaves the
    // frame empty.
    b.root.removeAllViews()
    model.components.forEach {
      b.root.addView(it.createView(inflater))
      it.renderAndPopulate()
    }
  }
}
