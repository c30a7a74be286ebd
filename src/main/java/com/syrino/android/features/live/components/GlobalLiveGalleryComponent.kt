/*
 * Shows the online live spaces from Network.current().onlineLiveSpaces in a horizontal
 * RecyclerView. onInitializeLayout builds an adapter over that list and registers one binder,
 * which creates a GlobalLiveItemComponent for every entry and copies the gallery's collapsed flag
 * onto each item model. While the view is attached, add and remove handlers on the list turn list
 * changes into adapter notifications. Both handlers read the lateinit componentAdapter, which is
 * only assigned in onInitializeLayout, so a handler that fires before that throws
 * UninitializedPropertyAccessException. onPopulateView pushes the height derived from the
 * collapsed state into the inner recycler and renders it.
 */
package com.syrino.android.features.live.components

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A recycler view that displays the horizontal gallery of Live Space videos currently in session
 */
@StabilityInferred(parameters = 0)
internal class GlobalLiveGalleryComponent(model: GlobalLiveGalleryModel)
    : BaseComponent<GlobalLiveGalleryComponent, GlobalLiveGalleryModel>(model) {

    override fun getLayoutResource(): Int =
        R.layout.component_global_live_gallery
    private val binding by AutoComponentViewBinding(this) { ComponentGlobalLiveGalleryBinding.bind(it) }

    /**
     * Inner recycler; it is attached to the nested root and configured in onInitializeLayout, and
     * rendered in onPopulateView.
     */
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Read by both list handlers and by every item's collapse callback.
     */
    lateinit var componentAdapter: LegacyComponentAdapter<LiveSpace>

    /**
     * Source indexes match adapter positions, so they are used as they are. When the adapter
     * count no longer matches the reported count, the whole range is refreshed rather than a
     * single insert; for example count 3 at index 2 refreshes positions 2 to 4.
     */
    private val itemAddedHandler = MNBiConsumer<Int, LiveSpace> { index, _ ->
        val count = Network.current().onlineLiveSpaces.count
        val adapterIndex = index
        if (componentAdapter.itemCount != count) {
            componentAdapter.notifyItemRangeChanged(adapterIndex, count)
        } else {
            componentAdapter.notifyItemInserted(adapterIndex)
        }
    }

    /**
     * Uses the source index as the adapter position, like the add handler.
     */
    private val itemRemovedHandler = MNBiConsumer<Int, LiveSpace> { index, _ ->
        val adapterIndex = index
        componentAdapter.notifyItemRemoved(adapterIndex)
    }

    override fun onRenderLayout() {}

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // The handlers are fields created once, so the same instances can be removed again on
        // detach.
        val onlineLiveSpaces = Network.current().onlineLiveSpaces
        onlineLiveSpaces.addOnItemAddedHandler(itemAddedHandler)
        onlineLiveSpaces.addOnItemRemovedHandler(itemRemovedHandler)
    }

    override fun onComponentViewDetached() {
        // Removal comes before super, so no handler fires during or after the base detach.
        val onlineLiveSpaces = Network.current().onlineLiveSpaces
        onlineLiveSpaces.removeOnItemAddedHandler(itemAddedHandler)
        onlineLiveSpaces.removeOnItemRemovedHandler(itemRemovedHandler)
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        recyclerComponent.attachRootView(binding.globalLiveSpaceGallery.root)
        // The adapter is given the online live space list itself as its data, so positions line up
        // with list indexes.
        componentAdapter = LegacyComponentAdapter.create(
                MBApplication.getMainActivity(),
                Network.current().onlineLiveSpaces,
                rootView.context)
        componentAdapter.registerComponentBinder(object : ComponentBinder<LiveSpace> {
            // Always true, so this single binder handles every LiveSpace in the list.
            override fun canBind(data: LiveSpace) = true

            override fun createComponent() = GlobalLiveItemModel().apply {
                // Collapsing one item rebinds all items; populateComponent then overwrites each
                // item's isCollapsed with the gallery model's value, whatever flag the item
                // passed.
                setOnToggleCollapsedHandler {
                   this@GlobalLiveGalleryComponent.componentAdapter.notifyDataSetChanged()
                }
            }.let(::GlobalLiveItemComponent)

            override fun populateComponent(component: BaseComponent<*, *>, data: LiveSpace) {
                (component as GlobalLiveItemComponent).model.apply {
                    // The item model marks the video data dirty only if this LiveSpace has a
                    // different url from the one it held.
                    liveSpace = data
                    isCollapsed = this@GlobalLiveGalleryComponent.model.isCollapsed
                }.markDirty()
            }

            override fun toString() = "Global Live Gallery Binder"
        })

        // Horizontal and not reversed, so index 0 is the leftmost card.
        layoutManager = LinearLayoutManager(rootView.context, RecyclerView.HORIZONTAL, false)

        recyclerComponent.model.apply {
            itemDecorator = CarouselDecoration(R.dimen.small_gap, R.dimen.tiny_gap)
            adapter = componentAdapter
            layoutManager = this@GlobalLiveGalleryComponent.layoutManager
            enableNestedScrolling = true
            // Swipe-to-refresh and the overscroll effect are both off for this horizontal strip.
            isSwipeToRefreshEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    override fun onPopulateView() {
        recyclerComponent.model.apply {
            // Collapsed gives R.dimen.super_giant_gap; expanded gives
            // R.dimen.giant_carousel_height.
            height = model.height
        }

        recyclerComponent.renderAndPopulate()
    }

    companion object
}
