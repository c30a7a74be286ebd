/*
 * Assembles a table-of-contents screen from a recycler, a "see more" button, a spinner and a
 * progress button, all driven by a TableOfContentsModel. onSetupComponents registers the children
 * and configures the recycler with a TableOfContentItemAdapter that is handed this composite.
 * onRenderLayout then applies the background, shows or hides the progress and see-more buttons and
 * renders the recycler, while onShowSpinner swaps the recycler for the spinner. notifyChanges
 * keeps the model's item count and the recycler's change notifications in step when content rows
 * are added or removed. The setters store listeners or styles and return this so they can be
 * chained.
 */
package com.syrino.android.features.course.components

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.SpinnerView
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import tableofcontents.TableOfContentItemAdapter

class TableOfContentsComposite(
    model: TableOfContentsModel
) : BaseCompositeComponent<TableOfContentsComposite, TableOfContentsModel>(model) {

    /**
     * BackgroundStyle is a source-only annotation holding the int constants for backgroundStyle;
     * onRenderLayout clears the background for NONE and picks a dark/light-dependent colour for
     * LIGHT, and any other value leaves the background untouched.
     */
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class BackgroundStyle {
            companion object {
                const val NONE = 0
                const val LIGHT = 1
            }
        }
    }

    val progressButton: ProgressButtonComponent = ProgressButtonComponent(ProgressButtonModel())

    val recycler = RecyclerComponent(RecyclerModel())

    /**
     * The spinner is shown in place of the recycler by onShowSpinner.
     */
    val spinner: SpinnerComponent = SpinnerComponent(
        SpinnerModel().apply {
            size = 32
            color = SpinnerView.Color.LIGHT
        }
    )

    val seeMoreButton: LegacyButtonComponent = LegacyButtonComponent.create(
        R.string.see_more,
        ButtonStyle.SEE_MORE
    )

    /**
     * When set, the header occupies one adapter position, so notifyChanges shifts content
     * positions by one.
     */
    var recyclerHeader: BaseComponent<*, *>? = null
        private set

    var backgroundStyle = BackgroundStyle.NONE
        private set

    var headerVisibilityListener: MNConsumer<Boolean>? = null
        private set

    /**
     * Only stored here; nothing in this class invokes it.
     */
    var onItemPreRenderListener: MNBiConsumer<TableOfContentItemComponent, Int>? = null
        private set

    val progressButtonModel: ProgressButtonModel
        get() {
            return progressButton.model as ProgressButtonModel
    }

    /**
     * Direction follows RecyclerView.canScrollVertically: negative asks about scrolling up,
     * positive about scrolling down.
     */
    fun canScroll(direction: Int): Boolean {
        return recycler.recycler.canScrollVertically(direction)
    }

    fun hasRecyclerHeader(): Boolean {
        return recyclerHeader != null
    }

    /**
     * Content positions are offset by one for the header and one for the progress row. Example:
     * adding positions 3..5 with both present gives count 3 and firstIndex 5, so adapter items
     * 5..7 are inserted and item 4 is refreshed.
     */
    fun notifyChanges(result: CourseContent.AnimationResult) {
        val count = result.positionRange.count()
        if (result.isAddition) {
            model.setItemCount(model.itemCount + count)
            // Before the layout is initialized, only the model count changes and no adapter
            // notifications are sent.
            if (isLayoutInitialized) {
                var firstIndex = result.positionRange.first
                if (hasRecyclerHeader()) {
                    ++firstIndex
                }
                if (model.showCurrentProgress) {
                    ++firstIndex
                }
                // The -1 is there to update the previous
                // position of the first item of the recycler
                (recycler.model as RecyclerModel).apply {
                    notifyItemRangeInserted(firstIndex, count)
                    notifyItemChanged(firstIndex - 1)
                }
            }
        } else {
            // Removal mirrors addition: the count shrinks by the range size and the same
            // header/progress offset is applied.
            model.setItemCount(model.itemCount - result.positionRange.count())
            if (isLayoutInitialized) {
                var firstIndex = result.positionRange.first
                if (hasRecyclerHeader()) {
                    ++firstIndex
                }
                if (model.showCurrentProgress) {
                    ++firstIndex
                }
                // The -1 is there to update the previous
                // position of the first item of the recycler
                (recycler.model as RecyclerModel).apply {
                    notifyItemRangeRemoved(firstIndex, count)
                    notifyItemChanged(firstIndex - 1)
                }
            }
        }
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        // One-shot flag, cleared here so the adapter's height recalculation is triggered only once per
        // request.
        if (model.forceHeightRecalculation) {
            model.setForceHeightRecalculation(false)
            ((recycler.model as RecyclerModel).adapter as? TableOfContentItemAdapter)?.needToRecalculateHeight =
                true
        }

        // The when has no else branch, so an unknown style keeps whatever background the root view
        // already has.
        when (backgroundStyle) {
            BackgroundStyle.NONE -> rootView.background = null
            BackgroundStyle.LIGHT -> {
                rootView.setBackgroundColor(ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder))
            }
        }

        (progressButton.model as ProgressButtonModel).toggleGone(!model.showCurrentProgress)
        if (model.showCurrentProgress) {
            progressButton.renderAndPopulate()
        }

        recycler.renderAndPopulate()

        (seeMoreButton.model as LegacyButtonModel).toggleGone(!model.showSeeMore)
    }

    /**
     * Clearing first keeps a repeated setup from registering the same children twice.
     */
    override fun onSetupComponents() {
        clearAllComponents()
        addComponent(recycler)
        addComponent(seeMoreButton)
        addComponent(spinner)

        // The same layout manager instance is captured by onStopScroll, so the visibility check
        // reads the recycler's actual layout state.
        val layoutManager = LinearLayoutManager(rootView.context)
        recycler.model.apply {
            adapter = TableOfContentItemAdapter(this@TableOfContentsComposite)
            isSwipeToRefreshEnabled = model.useSwipeRefreshLayout
            this.layoutManager = layoutManager
            enableNestedScrolling = true
            minimumHeight = MNDimen.fromDimension(5000)
            // Reports whether the first item is visible once scrolling settles
            onStopScroll = MNAction {
                // findFirstVisibleItemPosition returns -1 when nothing is visible, which also
                // reports false.
                headerVisibilityListener?.accept(layoutManager.findFirstVisibleItemPosition() == 0)
            }
        }
    }

    /**
     * See more becomes visible only when the spinner is hidden and the model enables it.
     */
    override fun onShowSpinner(show: Boolean) {
        (recycler.model as RecyclerModel).toggleVisible(!show)
        (seeMoreButton.model as LegacyButtonModel).toggleVisible(
            !show && model.showSeeMore
        )
        (spinner.model as SpinnerModel).toggleVisible(show)
    }

    /**
     * Takes effect on the next onRenderLayout, not immediately.
     */
    fun setBackgroundStyle(backgroundStyle: Int): TableOfContentsComposite {
        this.backgroundStyle = backgroundStyle
        return this
    }

    fun setHeaderVisibilityListener(listener: MNConsumer<Boolean>): TableOfContentsComposite {
        headerVisibilityListener = listener
        return this
    }

    fun setIsRefreshing(refreshing: Boolean): TableOfContentsComposite {
        recycler.toggleRecyclerRefreshing(refreshing)
        return this
    }

    fun setOnItemPreRenderListener(preRenderListener: MNBiConsumer<TableOfContentItemComponent, Int>): TableOfContentsComposite {
        onItemPreRenderListener = preRenderListener
        return this
    }

    /**
     * The listener receives this composite rather than the recycler, so callers can chain further
     * calls.
     */
    fun setOnRefreshListener(listener: MNConsumer<TableOfContentsComposite>): TableOfContentsComposite {
        (recycler.model as RecyclerModel).setOnRefreshListener { listener.accept(this) }
        return this
    }

    fun setProgressButtonClickListener(handler: MNConsumer<ProgressButtonComponent>): TableOfContentsComposite {
        progressButton.setOnClickListener { handler.accept(it) }
        return this
    }

    fun setProgressButtonStyle(style: Int): TableOfContentsComposite {
        progressButton.setStyle(style)
        return this
    }

    /**
     * This should be set before changes are notified, because notifyChanges reads it to offset
     * positions.
     */
    fun setRecyclerHeader(component: BaseComponent<*, *>): TableOfContentsComposite {
        recyclerHeader = component
        return this
    }

    fun setSeeMoreClickListener(handler: MNConsumer<LegacyButtonComponent>): TableOfContentsComposite {
        seeMoreButton.setOnClickListener { handler.accept(it) }
        return this
    }

    /**
     * Delegates to the recycler model; any refresh listener installed by setOnRefreshListener is
     * attached there.
     */
    fun signalOnRefresh(): TableOfContentsComposite {
        recycler.model.signalOnRefresh()
        return this
    }
}
