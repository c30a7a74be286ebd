/*
 * Shows a model-driven horizontal row of avatars, with optional arrows that scroll the row left or
 * right. onInitializeLayout wires everything once: background color, an AvatarAdapter given this
 * component, a horizontal layout manager, the arrow click listeners and a scroll listener that
 * shows or hides the arrows. onPopulateView and onShowSpinner both just tell the adapter its data
 * changed, so every refresh re-reads whatever the adapter draws from. The binding is inflated
 * lazily on first use of b.
 */
package com.syrino.android.ui.components

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarBarBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.inflateLayoutAndBind

import ui.helpers.ArrowClickListener
import ui.helpers.AvatarAdapter

class AvatarBarComponent(
  model: AvatarBarModel
) : BaseComponent<AvatarBarComponent, AvatarBarModel>(model) {
  override fun getLayoutResource() = R.layout.component_avatar_bar
  /**
   * Exposes the binding to Java callers as getBinding instead of getB.
   */
  @get:JvmName("getBinding")
  val b: ComponentAvatarBarBinding by lazy { inflateLayoutAndBind() }
  // The list's side padding, which the arrow scrolls (ArrowClickListener) leave out of its width.
  @JvmField val edgePadding: Lazy<Int> = lazy { b.recycler.paddingLeft }

  override fun onInitializeLayout(rootView: View) {
    val layoutManager = LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false)
    val adapter = AvatarAdapter(this)
    val itemAnimator = DefaultItemAnimator()

    b.root.setBackgroundColorRes(model.backgroundColorRes)

    b.recycler.adapter = adapter
    b.recycler.layoutManager = layoutManager
    b.recycler.itemAnimator = itemAnimator
    // Keeps the horizontal list out of any parent's nested scrolling, so its scrolls stay within
    // the row.
    b.recycler.setNestedScrollingEnabled(false)
    // Third argument selects the scroll direction: 0 for left, 1 for right
    b.leftArrow.setOnClickListener(ArrowClickListener(b.recycler, this, 0))
    b.rightArrow.setOnClickListener(ArrowClickListener(b.recycler, this, 1))

    b.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // RecyclerView also calls onScrolled with dx and dy of 0 when the visible range changes
        // after a layout, so the arrows are set without a user scroll. With 10 avatars and
        // positions 0 to 4 visible, the left arrow hides because 0 is not above 0, and the right
        // arrow shows because 4 is below 9.
        if (model.showSideScrollArrows) {
          b.leftArrow.visible(layoutManager.findFirstVisibleItemPosition() > 0)

          val lastItemPosition = adapter.getItemCount() - 1
          b.rightArrow.visible(layoutManager.findLastVisibleItemPosition() < lastItemPosition)
        } else {
          b.leftArrow.gone()
          b.rightArrow.gone()
        }
      }
    })
  }

  override fun onRenderLayout() {
  }

  override fun onPopulateView() {
    // The !! relies on onInitializeLayout having set the adapter beforehand; if it has not, this
    // call throws.
    b.recycler.adapter!!.notifyDataSetChanged()
  }

  override fun onShowSpinner(show: Boolean) {
    onPopulateView()
  }

  companion object
}
