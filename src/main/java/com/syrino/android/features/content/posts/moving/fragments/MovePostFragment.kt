/*
 * Builds a popup screen for choosing a space to move a post into. It puts a title and a search bar
 * with a divider at the top, then a non-refreshing list of spaces below them. The post card goes
 * into the fragment arguments through createForPost and is read back under the same key in
 * onSetupComponents. The list adapter draws rows from viewModel.searchResults and binds each Tag
 * into a SpaceListItemComponent. A row is disabled when its space does not allow content creation,
 * and each row routes clicks back to this fragment.
 */
package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import app.navigation.main.TaggedConsumer
import java.io.Serializable

class MovePostFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // Keeps any existing arguments bundle and adds to it. The cast requires PostCard to be
        // Serializable and fails at runtime if it is not.
        fun createForPost(postCard: PostCard) = MovePostFragment().apply {
            val args = arguments ?: Bundle()
            mapOf("post_card" to postCard).forEach { (key, value) ->
                args.putSerializable(key, value as Serializable)
            }
            arguments = args
        }
    }

    //region Components
    internal val viewModel by viewModels<MovePostFragmentModel>()

    // These are lazy so each component is built on first use in onSetupComponents, around models
    // held by the view model.
    private val titleComponent by lazy { TitleComponent(viewModel.titleModel) }
    private val searchBar by lazy { SearchBarComponent(viewModel.searchBarModel) }
    private val recycler by lazy { RecyclerComponent(viewModel.recyclerModel) }
    //endregion

    //region Public Methods
    override fun canBodyScroll() = false
    // A positive direction asks whether the list can still scroll toward its end. The -1 on the
    // next line asks the same about its start.
    override fun canScrollDown() = recycler.recycler.canScrollVertically(1)
    override fun canScrollUp() = recycler.recycler.canScrollVertically(-1)

    override fun isPopupNavigation() = true

    // The setter ignores writes, so swipe-to-dismiss stays off whatever callers assign.
    override var canSwipeToDismiss: Boolean
        get() = false
        set(_) {}
    //endregion

    //region Setup
    override fun onSetupComponents()
    {
        // If the argument is missing, an empty post card is used rather than null.
        viewModel.post = getArgumentSafe("post_card", PostCard.empty())

        titleComponent.model.configureFor(this, false)
        titleComponent.attachToFragment(this)

        // Headers stack in call order, so the divider sits under the search bar.
        addHeaderComponent(searchBar)
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_5,
                                                                  MNColor.semantic_placeholder)))

        recycler.model.apply {
            this.isSwipeToRefreshEnabled = false
            this.layoutManager = LinearLayoutManager(viewContext)
            this.adapter = LegacyComponentAdapter.create(this@MovePostFragment, viewModel.searchResults).apply {
                registerComponentBinder(object : ComponentBinder<Tag>
                {
                    override fun createComponent() = SpaceListItemComponent(SpaceListItemModel())
                    // Returning true makes this binder accept every Tag in the results.
                    override fun canBind(data: Tag) = true
                    override fun populateComponent(component: BaseComponent<*, *>, data: Tag)
                    {
                        (component as? SpaceListItemComponent)?.model?.apply {
                            avatarUrl = data.avatarUrl
                            // The tag name is resolved with the row's own context, so it is read
                            // per bind.
                            name = data.name.get(component.viewContext)
                            // Spaces where the user cannot create content stay listed but are
                            // marked disabled.
                            markEnabled(data.canCreateContent)
                            // The handler carries this fragment, the bound tag and the value 24,
                            // so a tap is handed back here with the space it came from.
                            onClickHandler = TaggedConsumer<SpaceListItemModel>(this@MovePostFragment, data, 24)
                        }
                    }
                })
            }
            setEmptyStateText(MNString.fromStringRes(R.string.state_empty_space_posts_search_results))
        }

        // The recycler is added as the body after the headers, so it fills the space beneath them.
        addBodyComponent(recycler)
    }
    //endregion
}
