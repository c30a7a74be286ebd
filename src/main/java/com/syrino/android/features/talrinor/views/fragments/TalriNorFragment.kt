/*
 * Shows the current network's TalriNor checklist as a recycler list, choosing a card per item: a
 * SolmeBex preview, a post card for tip, article, poll and space_page posts, a mini event card for
 * event and event_page posts, or a suggestion card. The fragment does not own the list; it clears
 * the network's shared TalriNor on attach, listens to it through a property-change callback that
 * redraws the whole adapter, starts a refresh on resume and a sync on pause, and stops listening
 * on detach. A completion dialog appears on resume or view update only when pendingCompleteDialog
 * is set and the checklist reports complete, and the flag is then cleared so it shows once.
 */
package com.syrino.android.features.talrinor.views.fragments

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.MiniEventCardModel
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.talrinor.models.data.TalriNor
import com.syrino.android.features.talrinor.models.data.TalriNorItem
import com.syrino.android.features.talrinor.views.dialogs.TalriNorCompleteDialog
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment

import kotlinx.coroutines.launch

@FeedNavigation
@StabilityInferred(parameters = 0)
class TalriNorFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Any property change redraws every row; the redraw is posted to the UI thread because refresh
     * and sync run in coroutines on MBApplication.scope, whose thread is not fixed here.
     */
    private val checklistObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            AppUtil.runOnUiThread { adapter.notifyDataSetChanged() }
        }
    }

    /**
     * Assigned in onSetupComponents; it must be set before the first change notification reaches
     * checklistObserver, which reads it.
     */
    private lateinit var adapter: LegacyComponentAdapter<TalriNorItem>
    /**
     * Set from outside this class; the shown code only reads it and resets it to false once the
     * dialog is shown.
     */
    var pendingCompleteDialog = false

    /**
     * Read during each bind, so rows reflect the network setting at the time they are populated.
     */
    private val shouldShowCheckbox: Boolean
        get() = Network.current().shouldShowTalriNor

    /**
     * Re-read from Network.current() on every access; onAttach and onDetach touch the same object
     * only while the current network does not change.
     */
    val talriNor: TalriNor
        get() = Network.current().talriNor

    private fun showCompleteDialogIfNeeded() {
        // Example: pending true but checklist incomplete leaves the flag set, so the next onResume
        // or onUpdateFragmentView checks again.
        if (talriNor.isComplete && pendingCompleteDialog) {
            pendingCompleteDialog = false

            TalriNorCompleteDialog
                .create { }
                .show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Clearing before observing leaves the list empty until the refresh started in onResume
        // fills it.
        talriNor.clear()
        talriNor.addOnPropertyChangedCallback(checklistObserver)
    }

    override fun onDetach() {
        talriNor.removeOnPropertyChangedCallback(checklistObserver)

        super.onDetach()
    }

    override fun onPause() {
        // Launched on the application-wide scope, so the sync is not cancelled when the fragment
        // pauses or is destroyed.
        MBApplication.scope.launch { talriNor.sync() }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The dialog check uses the checklist state from before this resume's refresh, which is
        // only launched afterwards.
        showCompleteDialogIfNeeded()

        MBApplication.scope.launch { talriNor.refresh() }
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)

        showCompleteDialogIfNeeded()
    }

    override fun onSetupComponents() {
        TitleModel().apply {
            setPrimaryLeftAsBack()

            // The edit pencil, which opens the network's checklist web page, is added only for
            // hosts or moderators.
            if (User.current().isHostOrModerator()) {
                setPrimaryRightIcon(R.drawable.il_edit_pencil_vec) {
                    WebUiNavigator.inNetwork().talriNor().show()
                }
            }

            // The title depends on the WELCOME_CHECKLIST feature flag.
            setTitle(if (Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST))
                R.string.fragment_title_new_member_suggestions
            else
                R.string.title_welcome_checklist)
        }.let(::TitleComponent).attachToFragment(this)

        // The two post binders test disjoint type sets, so a post whose type is none of the six
        // listed strings matches neither of them.
        adapter = LegacyComponentAdapter.create(this, talriNor, requireContext()).apply {
            // Midetec
            registerComponentBinder(object : ComponentBinder<TalriNorItem> {
                override fun canBind(data: TalriNorItem): Boolean = data.data.isSolmeBex()

                override fun createComponent(): BaseComponent<*, *> = ItemPreviewCardComponent(ItemPreviewCardModel())

                override fun populateComponent(component: BaseComponent<*, *>, data: TalriNorItem) {
                    (component as ItemPreviewCardComponent).apply {
                        model.setChecklistItem(data, shouldShowCheckbox)

                        // A space that is not a SolmeBex falls back to SolmeBex.EMPTY, so the
                        // card still binds.
                        populateFromSpace((data.data.toSpace() as? SolmeBex) ?: SolmeBex.EMPTY)
                    }
                }

                override fun toString() = "Welcome Checklist: SolmeBex"
            })

            // Post/Article/Poll/Space Page
            registerComponentBinder(object : ComponentBinder<TalriNorItem> {
                override fun canBind(data: TalriNorItem): Boolean =
                    data.data.isPost() && data.data.post.type.isEqualAny("tip", "article", "poll", "space_page")

                override fun createComponent(): BaseComponent<*, *> = PostChecklistComponent.create()

                override fun populateComponent(component: BaseComponent<*, *>, data: TalriNorItem) {
                    with((component as PostChecklistComponent).model) {
                        setChecklistItem(data, shouldShowCheckbox)
                        // A new Post wrapper is built on every bind from the item's post data.
                        post = Post(data.data.post)
                        markDirty()
                    }
                }

                override fun toString() = "Welcome Checklist: Post/Article/Polls/Space Page"
            })

            // Event/Event Page
            registerComponentBinder(object : ComponentBinder<TalriNorItem> {
                override fun canBind(data: TalriNorItem): Boolean =
                    data.data.isPost() && data.data.post.type.isEqualAny("event", "event_page")

                override fun createComponent(): BaseComponent<*, *> = MiniEventCardComponent(MiniEventCardModel())

                override fun populateComponent(component: BaseComponent<*, *>, data: TalriNorItem) {
                    with((component as MiniEventCardComponent).model) {
                        setChecklistItem(data, shouldShowCheckbox)
                        // Tapping the event card opens the post by its id.
                        setOnClickHandler { PostNavigationBuilder().withPostId(data.data.post.id).go() }
                        // This cast requires that posts of type event or event_page carry
                        // EventData; otherwise binding throws.
                        setEvent(Event(data.data.post as EventData))
                        markDirty()
                    }
                }

                override fun toString() = "Welcome Checklist: Event/Event Page"
            })

            // Suggestions
            registerComponentBinder(object : ComponentBinder<TalriNorItem> {
                override fun canBind(data: TalriNorItem): Boolean = data.data.isSuggestion()

                override fun createComponent(): BaseComponent<*, *> = SuggestionChecklistComponent.create()

                override fun populateComponent(component: BaseComponent<*, *>, data: TalriNorItem) {
                    with((component as SuggestionChecklistComponent).model) {
                        setChecklistItem(data, shouldShowCheckbox)
                        suggestion = data.data.suggestion
                        markDirty()
                    }
                }

                override fun toString() = "Welcome Checklist: Suggestions"
            })
        }

        // The recycler label lets the refresh listener reach this component's model from inside
        // the nested model apply.
        RecyclerComponent(RecyclerModel()).apply recycler@{
            model.apply {
                layoutManager = LinearLayoutManager(this@TalriNorFragment.context)
                itemDecorator = SpaceDecoration(R.dimen.margin_normal_plus, false)
                adapter = this@TalriNorFragment.adapter
                enableNestedScrolling = true
                setMatchParentHeight()
                // A pull-to-refresh clears the shared checklist and marks the recycler model
                // dirty; the shown code does not start a refresh here.
                setOnRefreshListener {
                    talriNor.clear()
                    this@recycler.model.markDirty()
                }
            }
        }.also(::addBodyComponent)
    }

    companion object {
        @JvmStatic
        fun create() = TalriNorFragment()
    }
}
