package com.syrino.android.features.members.screens

import android.view.View
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MemberListModel
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter

/**
 * Row for SpaceMembersListAdapter. The theme is taken from the fragment when the holder is built,
 * so solmeBex must already be set by then.
 */
class SpaceMembersListViewHolder(
    adapter: SpaceMembersListAdapter,
    view: View
) : PaginatedRecyclerViewAdapter.ViewHolder(view) {

    val model = MemberListModel()
    val component : MemberListComponent = MemberListComponent(model)

    init {
        component.attachRootView(view, adapter.fragment.layoutInflater)
        with(adapter.fragment) {
            // An invalid flex space leaves the model on its default theme.
            if (this.solmeBex.isValid) {
                model.setThemeContext(this.solmeBex)
            }
        }
    }

    override fun getContentView(): View {
        return component.contentLayout
    }

    override fun getLoadingView(): View {
        return component.progressBar
    }
}
