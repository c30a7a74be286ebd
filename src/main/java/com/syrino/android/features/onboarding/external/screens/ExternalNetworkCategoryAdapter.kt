package com.syrino.android.features.onboarding.external.screens

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.delay.NetworkCategoryClickListener
import app.delay.NetworkCategoryFocusListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/**
 * The creator categories offered while creating a network. A tap toggles a category and reports
 * how many are selected to [countConsumer]; a selected custom category shows a field for its name.
 */
class ExternalNetworkCategoryAdapter(
    val categories: List<SelectableCategory>,
    val customHint: String,
    @JvmField val countConsumer: MNConsumer<Int>,
    private val recycler: RecyclerView
) : RecyclerView.Adapter<ExternalNetworkCategoryViewHolder>()
{
    companion object

    // Posts scrolls so they run after the current layout and focus change.
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    // A live view of the selected categories, so its size follows every toggle.
    @JvmField
    val selectedCategories: List<SelectableCategory> = object : AbstractList<SelectableCategory>()
    {
        // Both size and get() are worked out from categories on every read, so they always match
        // the current toggles. For example, with [A selected, B, C selected], size is 2 and get(1)
        // is C.
        override val size: Int
            get() = categories.count { it.isSelected }

        // Each call filters the full list, so a loop over n selected items costs O(n²).
        override fun get(index: Int): SelectableCategory = categories.filter { it.isSelected }[index]
    }

    /**
     * Every category is a row, whether selected or not.
     */
    override fun getItemCount(): Int = categories.size

    /**
     * The watcher is added once per holder, at creation, so rebinding does not stack watchers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalNetworkCategoryViewHolder =
        ExternalNetworkCategoryViewHolder.create(parent).apply {
            // The typed name is the registration's custom category.
            customEditText.doAfterTextChanged { text ->
                ExternalOnboarding.getNetworkRegistration().customCreatorCategory = text?.toString()
            }
        }

    override fun onBindViewHolder(holder: ExternalNetworkCategoryViewHolder, position: Int)
    {
        val category = categories[position]
        holder.label.text = category.data.text
        holder.label.isChecked = category.isSelected
        holder.customEditText.hint = customHint
        // The name field shows only for a selected custom category.
        holder.customEditText.visibility = if (category.isCustom && category.isSelected) View.VISIBLE else View.GONE
        // Both listeners are replaced on every bind, so they always refer to the row's current
        // category and position.
        holder.customEditText.onFocusChangeListener = NetworkCategoryFocusListener(this, holder)
        holder.itemView.setOnClickListener(NetworkCategoryClickListener(category, this, position, holder, holder))
    }

    // Brings the holder's row into view.
    fun scrollToHolder(holder: ExternalNetworkCategoryViewHolder)
    {
        // The position is NO_POSITION while the row is unbound or awaiting a layout pass. No
        // scroll happens then.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION)
        {
            recycler.smoothScrollToPosition(position)
        }
    }
}
