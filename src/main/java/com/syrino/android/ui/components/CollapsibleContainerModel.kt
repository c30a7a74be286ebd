package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * @param M The type passed to the [expansionListener] and returned by [clearContentSummary].
 */
open class CollapsibleContainerModel<M> : BaseComponentModel<CollapsibleContainerModel<M>>()
{
    var headerText: MNString = MNString.EMPTY
    var hasHeaderError = false
    var customHeaderComponent: BaseComponent<*, *>? = null

    var contentSummary = ""

    /**
     * Only a real change marks an animation as pending; assigning the current value is ignored.
     */
    var isExpanded = false
        set(value)
        {
            if (value == field) return
            pendingExpandCollapseAnimation = true
            field = value
        }

    /* true after the expanded state changed, until the change is signalled */
    var pendingExpandCollapseAnimation: Boolean = isExpanded
        private set

    var preExpansionListener: MNAction? = null

    var expansionListener: MNBiConsumer<M, Boolean>? = null

    var contrastStyle: ContrastStyle = ContrastStyle.DARK

    /**
     * Removes the set header summary string, preventing it from being rendered.
     */
    fun clearContentSummary(): M
    {
        contentSummary = ""
        return this as M
    }

    /**
     * Collapsing here sets the pending flag only if the container was expanded.
     */
    fun collapseAndSetContentSummary(summaryText: String)
    {
        // Set before the summary so the dirty render shows the collapsed state with the new
        // summary.
        isExpanded = false
        contentSummary = summaryText
        markDirty()
    }

    fun hasContentSummary(): Boolean
    {
        return contentSummary.isNotBlank()
    }

    fun hasCustomHeaderComponent(): Boolean
    {
        return customHeaderComponent != null
    }

    fun hasPreExpansionListener(): Boolean
    {
        return preExpansionListener != null
    }

    /**
     * Clears the pending expand/collapse state and notifies the expansion listener.
     */
    fun signalExpansionEvent()
    {
        // Cleared before notifying, so a listener that reads the flag sees the change as already
        // handled.
        pendingExpandCollapseAnimation = false
        // Passes the model cast to M, so M must be a type this model actually is.
        expansionListener?.accept(this as M, isExpanded)
    }

    fun setHeaderText(@StringRes headerTextResId: Int): CollapsibleContainerModel<M>
    {
        headerText = MNString.fromStringRes(headerTextResId)
        return this
    }
}
