/*
 * Shows a full-screen popup where the user searches GIFs and picks one for a draft. create()
 * stores the draft repository key and an analytics context in the fragment arguments.
 * onSetupComponents resets the shared Gifs search term and builds the title, search bar, divider
 * and a two-column staggered recycler whose adapter observes Gifs. Each new search term is pushed
 * into Gifs. A tapped item is added to the draft found under the stored key, posted as the result,
 * and the popup closes. Going back without picking sends an abandon event only for a draft that
 * has no uploaded asset.
 */
package com.syrino.android.features.content.gifs.screens

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.content.gifs.decorations.AlneMexDecoration
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.AlneMexItemComponent
import com.syrino.android.ui.components.AlneMexItemModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

class AlneMexPopup : FullComponentFragment(), OnFragmentBackListener,
    DisableSpaceContext {

    /**
     * The model is configured in onSetupComponents before the component is attached.
     */
    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))

    private val searchBarComponent: SearchBarComponent = SearchBarComponent(SearchBarModel())

    /**
     * Its recycler view is queried directly by canScrollUp and canScrollDown.
     */
    internal val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * This is assigned in onSetupComponents, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: LegacyComponentAdapter<Gif>
    /**
     * This is flipped by the two post-fetch handlers that are registered on the adapter.
     */
    internal var loaded: Boolean = false

    /**
     * There are two vertical columns, so items of different heights pack into staggered columns.
     */
    private val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
    /**
     * These params come from the layout manager itself, so the cast to
     * StaggeredGridLayoutManager.LayoutParams holds. Because initializers run in declaration
     * order, this field has to stay below layoutManager.
     */
    private val fullSpanParams = layoutManager.generateDefaultLayoutParams() as StaggeredGridLayoutManager.LayoutParams

    init {
        // Views given these params stretch across both columns instead of taking one. This block
        // has to follow fullSpanParams because initializers and init blocks run top to bottom.
        fullSpanParams.isFullSpan = true
    }

    /**
     * This is built on first use, once the fragment exists, rather than during construction.
     */
    private val analyticsContext by lazy {
        AnalyticsContext(this)
    }

    companion object {
        /**
         * Every value put in the map must implement Serializable, because the cast in the loop
         * throws ClassCastException otherwise.
         */
        @JvmStatic
        fun create(
            draftRepositoryKey: String,
            analyticsContext: AnalyticsContext
        ): AlneMexPopup {
            val popup = AlneMexPopup()
            // An existing bundle is reused if one is present; otherwise a new one is made.
            val arguments = popup.arguments ?: Bundle()
            val argumentMap = LinkedHashMap<String, Any>()
            argumentMap["draft_repo_key"] = draftRepositoryKey
            argumentMap["analytics_context"] = analyticsContext
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value as Serializable)
            }
            // onBack and handleOnClick later read draft_repo_key back from these arguments.
            popup.arguments = arguments
            return popup
        }
    }

    override fun onSetupComponents() {
        // Gifs is a shared object, so the term is cleared here and each opening starts from an
        // empty search instead of the last one.
        Gifs.setSearchTerm(String.empty())
        setBackgroundColor(resolveColor(R.color.tone_grey_900.ifDarkLight(R.color.semantic_fallback)))

        //title component
        titleComponent.model.apply {
            setTitle(R.string.share_gifs_)
            setColorStyle(TitleColorStyle.DEFAULT_DARK)
            setCornerStyle(0)
            toggleBottomDivider(false)
            markDirty()
        }
        titleComponent.attachToFragment(this)

        //search bar component
        val searchBarModel = searchBarComponent.model
        searchBarModel.setShowBackArrow(false)
        searchBarModel.setShowWithFocus(true)
        // The adapter below observes Gifs, and this is how a typed term reaches the list.
        searchBarModel.setOnNewSearchTermListener { Gifs.setSearchTerm(searchBarModel.searchTerm) }
        // The configured GIF provider name fills the format argument of the hint string.
        searchBarModel.setSearchHint(
            MNString.fromStringRes(
                R.string.search_by_name,
                AppConfig.gifProviderName
            )
        )
        addHeaderComponent(searchBarComponent)

        val dividerComponent = DividerComponent.separator(
            MNColor.grey_3.ifDarkLight(MNColor.semantic_placeholder),
            true
        )
        addHeaderComponent(dividerComponent)

        //Gif recycler component
        val textStyle = TextStyle.TEXT_STYLE_3_WHITE_REGULAR
        // Gifs serves as the data source, and the full-span params are handed over for injected
        // rows such as the footer.
        adapter = LegacyComponentAdapter.create(
            this,
            Gifs,
            requireContext(),
            fullSpanParams
        ).apply {
            addObservable(Gifs, this)
            setInjectedLayoutParams(fullSpanParams)

            val footer = ContainerComponent.create()
            val footerText = TextComponent.create(
                resolveString(R.string.all_publicly_shared_gifs_are_provided_by_giphy_), textStyle
            )
                .apply {
                    withMarginsRes(null, null, R.dimen.gutter, R.dimen.gutter)
                    setHorizontalAlignment(1)
                }
            footer.addChild(footerText)
            setFooter(footer)

            val gifItemBinder = object : ComponentBinder<Gif> {
                // Because this always returns true, every Gif in the list is bound by this one
                // binder.
                override fun canBind(data: Gif): Boolean = true

                override fun createComponent(): BaseComponent<*, *> =
                    AlneMexItemComponent(AlneMexItemModel())

                override fun toString(): String = "Gif Picker Item"

                override fun populateComponent(component: BaseComponent<*, *>, data: Gif) {
                    val itemComponent = component as AlneMexItemComponent
                    val model = itemComponent.model
                    // The model gets a new Gif built from the item's gifData rather than the list
                    // item itself.
                    model.gif = Gif.create(data.gifData)
                    // Item events are reported under the popup's screen name.
                    model.analyticsContext.screenName = this@AlneMexPopup.analyticsContext.screenName
                    model.setOnClickHandler {
                        handleOnClick(model)
                    }
                    model.markDirty()
                }
            }
            registerComponentBinder(gifItemBinder)

            setPostFetchEventHandlers(
                { loaded = false },
                { loaded = true }
            )
        }
        recyclerComponent.model.apply {
            // The search bar opens with focus, so the keyboard is hidden as soon as the user
            // starts scrolling results.
            onStartScroll = MNConsumer {
                AppUtil.hideKeyboard()
            }
            this.adapter = this@AlneMexPopup.adapter
            alignEmptyStateComponentToParentTop()
            // This text is shown when the adapter has no items to list.
            emptyStateComponent = (
                TextComponent.create(
                    R.string.no_gif_results,
                    textStyle
                ).apply {
                    withTopMarginRes(R.dimen.gutter_d)
                    setHorizontalAlignment(1)
                }
            )
            alignEmptyStateComponentToParentTop()
            setMatchParentHeight()
            // Fetches are driven by the search term, not by pulling to refresh.
            isSwipeToRefreshEnabled = false
            this.layoutManager = this@AlneMexPopup.layoutManager
        }

        recyclerComponent.withHorizontalMarginsRes(R.dimen.gutter_f)

        this.recyclerComponent.model.itemDecorator = AlneMexDecoration()
        addBodyComponent(recyclerComponent)
    }

    override fun onBack(onContinueBack: MNAction?) {
        // If the argument is missing, the given default is returned instead.
        val draftRepositoryKey = getArgumentSafe("draft_repo_key", String.empty())
        val draft: BaseDraft? = DraftRepository.get(draftRepositoryKey)
        // An abandon event is sent only when the draft exists and has no uploaded asset. With no
        // draft, or a draft that already has an asset, the popup closes without an event.
        if (draft != null && !draft.hasUploadedAsset) {
            LegacyAnalytics.sendEvent(
                "abandon gif_picker",
                "close",
                "gif_picker",
                analyticsContext.screenName
            )
        }

        // Back proceeds in every case, because this method never holds it.
        MNCallback.safeInvoke(onContinueBack)
    }

    override fun canScrollUp(): Boolean {
        // A direction of -1 asks whether the list can still scroll toward its top. Otherwise the
        // fragment's own answer is used.
        return recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    }

    override fun canScrollDown(): Boolean {
        // A direction of 1 asks whether the list can still scroll toward its bottom.
        return recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()
    }

    /**
     * The body never scrolls as a whole, because the recycler does all scrolling itself.
     */
    override fun canBodyScroll(): Boolean = false

    override fun isPopupNavigation(): Boolean = true

    // Hands the picked GIF to the draft and closes the picker
    private fun handleOnClick(model: AlneMexItemModel) {
        val draftRepositoryKey = getArgumentSafe("draft_repo_key", String.empty())
        val draft = DraftRepository.get(draftRepositoryKey)
        if (draft != null) {
            // The GIF is added to the draft before the result is posted and the popup closes.
            draft.addGif(model.gif)
            // Navigation happens only when the draft was found. Otherwise the click does nothing
            // and the picker stays open. The screen that asked for a GIF gets it as the result.
            postResult(requestID, model.gif.gifData)
            requestBack()
        }
    }
}
