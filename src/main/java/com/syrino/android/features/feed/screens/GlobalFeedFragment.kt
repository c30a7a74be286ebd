package com.syrino.android.features.feed.screens

import android.view.Gravity
import androidx.lifecycle.Lifecycle

import app.compose.lambdas.ComposeLambda
import app.dispatch5.CallbackDispatcher
import app.fab.FabVisibilityConsumer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

/**
 * The feed of the whole current network: the first screen of the main container.
 */
@FeedNavigation
class GlobalFeedFragment : BaseSpaceFeedFragment() {

    // Read on every access, so a network switch is followed without recreating the fragment.
    override val primarySpaceContext: OwnableSpace get() = Network.current()

    /**
     * One button lives as long as the fragment and is added to the informer area in
     * onSetupComponents.
     */
    private val floatingActionButtonComponent = FloatingActionButtonComponent(FloatingActionButtonModel())

    // 0 is the global feed context, which warns about posts from private spaces.
    override val hostContext: Int get() = 0

    companion object {
        @JvmStatic
        fun create(): GlobalFeedFragment = GlobalFeedFragment()
    }

    /**
     * The query takes the network current at creation. A later network switch is not seen by this
     * query.
     */
    override fun onCreateFeedQuery(): FeedQuery = SpaceFeedQuery.create(primarySpaceContext)

    override fun onRefreshTitleComponent() {
        // A screen without a title component skips all title setup.
        if (!shouldHaveTitleComponent()) return

        titleComponent.model.apply {
            setColorStyle(TitleColorStyle.DEFAULT_DARK)
            // A tap on the title scrolls to the top, or at the top opens the network's about popup.
            setTitle(MNString.fromString(primarySpaceContext.name), MNConsumer {
                CallbackDispatcher(this@GlobalFeedFragment, 15).accept(it)
            })
            setPrimaryLeftAsDrawer()
            // Handler kind 0 serves the group-select icon and kind 1 the invite icon. A null
            // IconGutterModel is ignored.
            setPrimaryRightIcon(R.drawable.ic_component_group_select, MNDebouncer().debouncedConsumer<IconGutterModel?> {
                it?.let(GlobalFeedIconClickHandler(this@GlobalFeedFragment, 0))
            })
            // The invite icon is offered only while the network allows inviting. Otherwise it is
            // removed, so a refresh after the permission is lost drops it.
            when (primarySpaceContext.canInvite()) {
                true -> setSecondaryRightIcon(R.drawable.personplus, MNDebouncer().debouncedConsumer<IconGutterModel?> {
                    it?.let(GlobalFeedIconClickHandler(this@GlobalFeedFragment, 1))
                })
                else -> removeSecondaryRightItem()
            }
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The header is added after the base setup has run.
        addHeader(primarySpaceContext)
        // The create button opens the global creation screen; it shows once the network answers
        // with spaces the member may post in.
        addInformerComponent(floatingActionButtonComponent
            .withBottomMarginRes(R.dimen.floating_action_button_margin)
            .withRightMarginRes(R.dimen.floating_action_button_margin))
        // The informer area, which holds the create button, sits at the end edge.
        withInformerHorizontalAlignment(Gravity.END)
        val model = floatingActionButtonComponent.model.apply {
            iconId = R.drawable.ic_plus
            setOnClickHandler(MNConsumer { ComposeLambda(26)(it) })
            // The button stays hidden until the request below answers.
            gone()
        }
        // Only whether any space allows creating matters, so one result on page 1 with an empty
        // term is enough. Kind 0 handles the answer and kind 1 the failure.
        NetworkPresenter.getTags(this, canCreateContent = true, term = "", page = 1, perPage = 1,
            onSuccess = MNConsumer(FabVisibilityConsumer(model, 0)::acceptThrows),
            onError = MNConsumer(FabVisibilityConsumer(model, 1)::acceptThrows))
        val liveSpacesHandler = GlobalFeedLiveSpacesHandler(this)
        // Events are collected while the fragment is at least CREATED.
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) { liveSpacesHandler.handle(it) }
    }

    /**
     * The bar follows the current network's member list feature.
     */
    override fun shouldShowPresenceBar(): Boolean = primarySpaceContext.memberListFeature.isEnabled

    /**
     * Live spaces changed: the presence bar redraws its live indicators.
     */
    fun refreshLiveSpaces() {
        // When no presence bar is shown, there is nothing to redraw.
        if (shouldShowPresenceBar()) avatarBarComponent.model.markDirty()
    }
}
