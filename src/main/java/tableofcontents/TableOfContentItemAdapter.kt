package tableofcontents

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.extensions.inflater
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentItemModel
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Rows of a table of contents: the composite's recycler header (when set), then its progress
 * button (when shown), then model.itemCount items. Each item row is handed to the composite's
 * pre-render listener with its course position before it renders, so the listener fills it.
 */
class TableOfContentItemAdapter(
    private val composite: TableOfContentsComposite
) : RecyclerView.Adapter<ComponentViewHolder<BaseComponent<*, *>>>() {

    /** Cleared by the composite when it is told to measure its height again. */
    var needToRecalculateHeight = false

    private val headerCount get() = if (composite.hasRecyclerHeader()) 1 else 0
    private val progressCount get() = if (composite.model.showCurrentProgress) 1 else 0

    /**
     * E.g. a header, the progress button and 5 items give 7 rows.
     */
    override fun getItemCount() = headerCount + progressCount + composite.model.itemCount

    /**
     * Header, then progress, then items; a missing section takes no position, so items start at 0,
     * 1 or 2.
     */
    override fun getItemViewType(position: Int) = when {
        position < headerCount -> HEADER
        position < headerCount + progressCount -> PROGRESS
        else -> ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder<BaseComponent<*, *>> {
        val component: BaseComponent<*, *> = when (viewType) {
            // HEADER is only handed out while hasRecyclerHeader() holds; a null header here
            // throws.
            HEADER -> composite.recyclerHeader!!
            PROGRESS -> composite.progressButton
            else -> TableOfContentItemComponent(TableOfContentItemModel())
        }
        val view = component.createView(parent.inflater, parent)
        // The header and the progress button are single components, so a view made earlier is
        // taken out of its old parent first.
        (view.parent as? ViewGroup)?.removeView(view)
        return ComponentViewHolder(component)
    }

    override fun onBindViewHolder(holder: ComponentViewHolder<BaseComponent<*, *>>, position: Int) {
        val component = holder.component
        if (component is TableOfContentItemComponent) {
            // Position among the course's items: with a header and progress row, adapter position
            // 2 is item 0.
            composite.onItemPreRenderListener?.accept(component, position - headerCount - progressCount)
        }
        // Runs after the listener so the item renders with what it filled in.
        component.renderAndPopulate()
    }

    private companion object {
        const val HEADER = 0
        const val PROGRESS = 1
        const val ITEM = 2
    }
}
