/*
 * Holds one member row: a MemberListComponent bound to its own MemberListModel and attached to the
 * row view on creation. The paginated base class gets the component's progress bar and content
 * layout as its loading and content views.
 */
package com.syrino.android.features.members.screens

import android.view.View
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MemberListModel
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter

class GeneralMembersListViewHolder(adapter: GeneralMembersListAdapter, view: View) : PaginatedRecyclerViewAdapter.ViewHolder(view){

        val model = MemberListModel()

        val component = MemberListComponent(model)

        init {
            component.attachRootView(view, adapter.fragment.layoutInflater)
            // The fragment's space becomes the row's theme context only if it is set and valid.
            adapter.fragment.space
                ?.takeIf { it.isValid }
                ?.let { model.setThemeContext(it) }
        }

        override fun getLoadingView(): View {
            return component.progressBar
        }

        override fun getContentView(): View {
            return component.contentLayout
        }

    }
