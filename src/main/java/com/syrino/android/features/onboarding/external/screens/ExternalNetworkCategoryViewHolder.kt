/*
 * Builds a category row entirely in code, with no layout inflation. A vertical LinearLayout holds
 * a checkable label above a single-line text field, and both fill the row's width.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * One category row: the category's label with its check mark, and under it the text field that a
 * selected custom category is named in.
 */
class ExternalNetworkCategoryViewHolder(
    val container: LinearLayout,
    val label: CheckedTextView,
    val customEditText: EditText
) : RecyclerView.ViewHolder(container)
{
    companion object
    {
        // Views take the parent's context and so its theme. The holder keeps the label and field
        // so the adapter can bind them directly.
        fun create(parent: ViewGroup): ExternalNetworkCategoryViewHolder
        {
            val context = parent.context
            val label = CheckedTextView(context).apply {
                setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
            }
            // Keeps the custom category's name to a single line.
            val customEditText = EditText(context).apply { setSingleLine() }
            val container = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // The row root is the list's direct child, so it gets RecyclerView.LayoutParams:
                // full width, as tall as its content.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                // The field sits under the label. The adapter sets it to GONE unless a custom
                // category is selected, so a hidden field takes no space.
                addView(customEditText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            return ExternalNetworkCategoryViewHolder(container, label, customEditText)
        }
    }
}
