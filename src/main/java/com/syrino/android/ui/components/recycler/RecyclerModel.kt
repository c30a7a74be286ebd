/*
 * Holds the settings and callbacks for a recycler-list component: its adapter, layout manager,
 * item decorator, empty state, floating badge, edge fading and scroll triggers. Assigning the
 * adapter, the item decorator or the empty-state component raises a matching dirty flag, which
 * stays raised until the matching mark...Clean method is called. The notify... methods pass
 * straight through to the adapter. The signal... methods forward events to whichever listeners are
 * registered, and each does nothing when the adapter or listener is null.
 */
package com.syrino.android.ui.components.recycler

import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StickyToastView

class RecyclerModel : BaseComponentModel<RecyclerModel>(), HeightAdjustableModel
{
    // Only receives values while topScrollTriggerLimit is above zero; see signalOnScrollFromTop.
    private var scrollFromTopListener: MNBiConsumer<RecyclerModel, Int>? = null
    var onStartScroll: MNConsumer<Int>? = null
    var onStopScroll: MNAction? = null
    // Every assignment to adapter raises this flag, even reassigning the same adapter or null, and
    // only markAdapterClean lowers it.
    var adapterDirty                            = false
        private set
    var adapter                                 : RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
        set(value)
        {
            adapterDirty = true
            field = value
        }
    var layoutManager                           : RecyclerView.LayoutManager? = null
    // Raised by every assignment to itemDecorator and lowered only by markItemDecoratorClean.
    var itemDecoratorDirty                      = false
        private set
    var itemDecorator                           : RecyclerView.ItemDecoration? = null
        set(value)
        {
            itemDecoratorDirty = true
            field = value
        }
    var isSwipeToRefreshEnabled                 = true
    var enableNestedScrolling                   = false
    var backgroundResourceId                    : Int? = null
    var shouldShowFloatingBadge                 = false
    var floatingBadgeText                       = MNString.EMPTY
    var floatingBadgeIconRes                    : Int? = null
        set(value)
        {
            field = value
            if (value != null) showFloatingBadgeSpinner = false
        }
    var showFloatingBadgeSpinner                = false
        set(value)
        {
            field = value
            if (value)
                floatingBadgeIconRes = null
        }
    var floatingBadgeClickHandler               : MNAction? = null
    var floatingBadgeStyle                      = ifDarkLight(StickyToastView.Style.DARK, StickyToastView.Style.DEFAULT_INVERTED)
    var automaticEmptyStateToggle               = true
    // 0 = parent top, 1 = parent center, 2 = parent bottom
    var emptyStateAlignment                     = 1
    var isEmptyStateScrollable                  = false
    // Starts raised, so the default empty-state component also counts as not yet applied.
    var emptyStateDirty                         = true
    var emptyStateComponent                     : BaseComponent<*, *> = ContainerComponent(ContainerModel())
                                                    set(value)
                                                    {
                                                        emptyStateDirty = true
                                                        field = value
                                                    }
    val emptyStateText                          = MNString.EMPTY
    // A value of zero or below turns off the callbacks from signalOnScrollFromTop; a positive
    // value is the divisor used for percentages.
    var topScrollTriggerLimit                   = 0
    var topScrollTriggerAsPercent               = true
    var overScrollMode                          = View.OVER_SCROLL_ALWAYS
    var fadingEdgeStyle                         = 0
    var fadingEdgeLength                        = R.dimen.fading_edge_length
    var isBottomEdgeEnabled                     = true
    var isLeftEdgeEnabled                       = true
    var isRightEdgeEnabled                      = true
    var isTopEdgeEnabled                        = true
    override var height                         : MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight                  : MNDimen = MNDimen.ZERO
    private var refreshListener                 : MNConsumer<RecyclerModel>? = null
    private var scrollListener                  : MNTriConsumer<RecyclerModel, Int, Int>? = null

    // For both component adapter types this checks the source rather than itemCount. For any other
    // adapter it checks itemCount; with no adapter, null == 0 is false, so the result is false.
    val isAdapterEmpty: Boolean
        get() = when (val adapter = adapter)
        {
            is LegacyComponentAdapter<*> -> adapter.isSourceEmpty
            is ComponentAdapter<*> -> adapter.isSourceEmpty
            else -> adapter?.itemCount == 0
        }

    val isRefreshing: Boolean
        get() = false

    fun alignEmptyStateComponentToParentBottom()
    {
        emptyStateAlignment = 2
    }

    fun alignEmptyStateComponentToParentCenter()
    {
        emptyStateAlignment = 1
    }

    fun alignEmptyStateComponentToParentTop()
    {
        emptyStateAlignment = 0
    }

    fun markAdapterClean()
    {
        adapterDirty = false
    }

    fun markEmptyStateClean()
    {
        emptyStateDirty = false
    }

    fun markItemDecoratorClean()
    {
        itemDecoratorDirty = false
    }

    /** Hands [items] to the list's component adapter, which shows them; nothing shows while no such adapter is set. */
    fun <T> setItems(items: ListData<T>): RecyclerModel
    {
        // The as? check covers only the adapter class, not T, so the item type is not verified
        // here.
        @Suppress("UNCHECKED_CAST")
        (adapter as? ComponentAdapter<T>)?.data = items.items
        return this
    }

    // This and the three notify methods below do nothing while adapter is null.
    fun notifyDataSetChanged()
    {
        adapter?.notifyDataSetChanged()
    }

    fun notifyItemChanged(index: Int)
    {
        adapter?.notifyItemChanged(index)
    }

    fun notifyItemRangeInserted(start: Int, count: Int)
    {
        adapter?.notifyItemRangeInserted(start, count)
    }

    fun notifyItemRangeRemoved(start: Int, count: Int)
    {
        adapter?.notifyItemRangeRemoved(start, count)
    }

    fun setOnRefreshListener(listener: MNConsumer<RecyclerModel>?)
    {
        refreshListener = listener
    }

    fun setOnScrollFromTopListener(listener: MNBiConsumer<RecyclerModel, Int>?)
    {
        scrollFromTopListener = listener
    }

    fun setOnScrollListener(listener: MNTriConsumer<RecyclerModel, Int, Int>)
    {
        scrollListener = listener
    }

    // Builds a fully rounded, full-width background panel holding the centred text. It assigns
    // that panel to emptyStateComponent, whose setter raises emptyStateDirty. The emptyStateText
    // property is left unchanged.
    fun setEmptyStateText(
        emptyStateText: MNString)
    {
        val backgroundModel = ContainerModel().apply {
            backgroundColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
            setCornerRadius(R.dimen.fully_rounded)
        }

        val backgroundComponent = ContainerComponent(backgroundModel)
                .setStyle(ContainerComponent.Style.CUSTOM)
                .setAsFullWidth()
                .withMarginsRes(R.dimen.margin_rxlarge, R.dimen.margin_rxlarge, R.dimen.margin_xxxlarge, R.dimen.margin_xxxlarge)

        val textComponent = TextComponent(TextModel()
            .setText(emptyStateText)
            .setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR))
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)

        backgroundComponent.addChild(textComponent.withMarginsRes(
            R.dimen.margin_huge, R.dimen.margin_huge, R.dimen.margin_large, R.dimen.margin_large))

        this.emptyStateComponent = backgroundComponent
    }

    fun setEmptyStateText(
        @StringRes stringResId: Int): RecyclerModel
    {
        // Delegates to the MNString overload and returns this so calls can be chained.
        this.apply { setEmptyStateText(MNString.fromStringRes(stringResId)) }
        return this
    }

    fun signalOnFloatingBadgeClick()
    {
        floatingBadgeClickHandler?.run()
    }

    // Passes this model to the refresh listener, if one is set.
    fun signalOnRefresh()
    {
        refreshListener?.accept(this)
    }

    fun signalOnScroll(dx: Int,
        dy: Int)
    {
        // Passes this model with the raw horizontal and vertical deltas.
        scrollListener?.accept(this, dx, dy)
    }

    fun signalOnScrollFromTop(value: Int)
    {
        // This check also prevents the division below from dividing by zero.
        if (topScrollTriggerLimit > 0)
        {
            // In percent mode the value is scaled against the limit with integer division. With a
            // limit of 200, a value of 50 gives 5000 / 200 = 25, and a value of 3 gives 300 / 200
            // = 1, because the remainder is truncated. Values above the limit give more than 100.
            // When topScrollTriggerAsPercent is false, the raw value is passed on.
            val adjustedValue = if (topScrollTriggerAsPercent) (value * 100) / topScrollTriggerLimit else value
            scrollFromTopListener?.accept(this, adjustedValue)
        }
    }
}
