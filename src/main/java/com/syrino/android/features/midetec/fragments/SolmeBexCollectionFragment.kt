/*
 * Shows a collection as a title header above a list of search results. Setup builds the header and
 * adds an options icon for hosts and moderators. It then registers three binders on the adapter,
 * which pick a carousel, a preview card or a promo card for each row from the row's data and the
 * current user's membership. Finally it wires the recycler to the adapter, to the spacing
 * decoration and to pull-to-refresh. Each resume reports the collection to the drawer and saves it
 * as the sticky navigation destination, and a refresh clears the pager and redraws the list.
 */
package com.syrino.android.features.midetec.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.solmebex.CollectionActionHandler
import app.solmebex.SolmeBexCollectionPager
import app.solmebex.SolmeBexCollectionProvider
import app.solmebex.SolmeBexHandler
import app.solmebex.LifecycleEventStarter
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.User
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.decorations.SolmeBexCollectionDecoration
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

@ShowDrawerButton
@FeedNavigation
class SolmeBexCollectionFragment : FullComponentFragment(), CurrentNetworkContext {
    companion object {
        /**
         * Stores the id as a Serializable under "collection_id", reusing the fragment's argument
         * bundle when one exists and otherwise creating a new one.
         */
        fun createForCollection(solmeBexCollectionId: Long): SolmeBexCollectionFragment {
            val fragment = SolmeBexCollectionFragment()

            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("collection_id", solmeBexCollectionId)
            fragment.arguments = arguments

            return fragment
        }
    }

    /**
     * Resolved on first access, in either onResume or onSetupComponents, through the provider with
     * selector 0; the cast throws ClassCastException if the provider returns any other type.
     */
    val collection: SolmeBexCollection by lazy { SolmeBexCollectionProvider(this, 0).invoke() as SolmeBexCollection }
    /**
     * Created eagerly when the fragment is built; the spacing decoration reads items from it and
     * onRefresh clears it.
     */
    val searchSource = SolmeBexCollectionPager(this)

    val title = TitleComponent(TitleModel())
    val recycler = RecyclerComponent(RecyclerModel())

    /**
     * The adapter comes from the same provider with selector 1, and the generic element type is
     * not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val adapter: LegacyComponentAdapter<SearchResultData> by lazy { SolmeBexCollectionProvider(this, 1).invoke() as LegacyComponentAdapter<SearchResultData> }

    override fun onResume() {
        super.onResume()
        // The drawer call is skipped when no drawer view model is present; the preference write
        // below runs on every resume regardless.
        navigationDrawerViewModel?.onCollectionResumed(collection.id)

        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForCollection(collection)
            )
        )
    }

    override fun onSetupComponents() {
        title.model.apply {
            setTitle(collection.name)
            setPrimaryLeftDefault(this@SolmeBexCollectionFragment)
            // The role is read from User.current() once, during setup, so a role change afterwards
            // leaves the icon as it was.
            if (User.current().isHostOrModerator()) {
                setPrimaryRightIcon(
                    R.drawable.vic_options,
                    MNDebouncer().lockableConsumer<IconGutterModel?>(CollectionActionHandler(this@SolmeBexCollectionFragment.title, this@SolmeBexCollectionFragment, 0))
                )
            }
        }
        title.attachToFragment(this)
        addHeaderComponent(title)

        // The three canBind checks split rows into galleries, SolmeBex rows the current user
        // belongs to, and SolmeBex rows the user does not belong to.
        adapter.registerComponentBinder(object : ComponentBinder<SearchResultData> {
            override fun createComponent(): BaseComponent<*, *> =
                DiscoveryCardCarouselComposite(DiscoveryCardCarouselModel())

            override fun canBind(data: SearchResultData) = data.isGallery()

            override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                (component.model as DiscoveryCardCarouselModel).apply {
                    // Keeps the parent from stealing touches while the carousel is swiped
                    setOnInterceptTouchHandler { intercept ->
                        this@SolmeBexCollectionFragment.view?.parent?.requestDisallowInterceptTouchEvent(intercept)
                    }
                    // The carousel gets the row's gallery, and markDirty then flags the model so
                    // the change is rendered.
                    setSearchResultData(data.gallery)
                }.markDirty()
            }
        })

        adapter.registerComponentBinder(object : ComponentBinder<SearchResultData> {
            override fun createComponent(): BaseComponent<*, *> =
                ItemPreviewCardComponent(ItemPreviewCardModel())
                    .withBottomMarginRes(R.dimen.half_content_padding)

            override fun canBind(data: SearchResultData) =
                data.isSolmeBex() && User.current().isSolmeBexMember(data.solmeBex.id)

            override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                (component as ItemPreviewCardComponent).populateFromSpace(data.toSolmeBex(false))
            }
        })

        adapter.registerComponentBinder(object : ComponentBinder<SearchResultData> {
            override fun createComponent(): BaseComponent<*, *> =
                PromoCardComponent(
                    PromoCardModel().apply { setStyle(2) }
                )
                    .withBottomMarginRes(R.dimen.half_content_padding)
                    .withTopMargin(0)

            // This is the exact negation of the membership test above, so among SolmeBex rows this
            // binder and the preview binder never both match.
            override fun canBind(data: SearchResultData) =
                data.isSolmeBex() && !User.current().isSolmeBexMember(data.solmeBex.id)

            override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                component as PromoCardComponent
                component.model.apply {
                    setSolmeBex(data.toSolmeBex(false))
                    // The click converts the data again at click time rather than reusing the
                    // instance passed to setSolmeBex.
                    setOnClickHandler { _ ->
                        SolmeBexHandler.handleActiveClick(this@SolmeBexCollectionFragment, data.toSolmeBex(false))
                    }
                }.markDirty()
            }
        })

        // The decoration receives this fragment's adapter and searchSource, which ties its spacing
        // decisions to the pager's items.
        recycler.model.apply {
            setEmptyStateText(getEmptyStateText())
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SolmeBexCollectionFragment.adapter

            itemDecorator =
                SolmeBexCollectionDecoration(this@SolmeBexCollectionFragment.adapter, searchSource)
            enableNestedScrolling = true
            // Pull-to-refresh hands this recycler to onRefresh.
            setOnRefreshListener { onRefresh(recycler) }
        }
        addBodyComponent(recycler)

        // The starter is built inside a coroutine of the fragment's lifecycleScope, and that
        // coroutine is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            LifecycleEventStarter(this@SolmeBexCollectionFragment)
        }
    }

    /**
     * Pull to refresh: the list starts again from its first page.
     */
    fun onRefresh(recycler: RecyclerComponent) {
        // The pager is cleared before the adapter is notified, so the rebinding pass sees the
        // emptied source; markDirty then flags the recycler model so the list is redrawn.
        searchSource.clear()
        adapter.notifyDataSetChanged()
        recycler.model.markDirty()
    }

    /**
     * Hosts and moderators get the moderator empty-state string, and everyone else gets the member
     * string.
     */
    internal fun getEmptyStateText(): MNString = if (User.current().isHostOrModerator())
        MNString.fromStringRes(R.string.flex_space_collection_empty_state_mod)
    else
        MNString.fromStringRes(R.string.flex_space_collection_empty_state_member)

    override fun canBodyScroll(): Boolean {
        // The body does not scroll, and the recycler, which has nested scrolling enabled during
        // setup, scrolls its own rows.
        return false
    }
}
