/*
 * Holds the state behind the onboarding screen where a user searches for a network to join. It
 * fixes the screen identity and its analytics event, and reuses the base class footer with both
 * navigation buttons shown. It also owns the pieces the view layer wires together: a dark search
 * bar, the empty-results message, a paging loader for matches and the recycler model that lists
 * them. The subscription handler is only passed on to the base model.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.DarkOnboardingSearchBarStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.RecyclerModel

class ExternalNetworkSearchFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(
    handler
) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_SEARCH
    /**
     * No network has been chosen yet on this screen, so the base model gets the EMPTY placeholder
     * network.
     */
    override val contextualNetwork: Network
        get() = Network.EMPTY
    /**
     * Returning null gives this screen no header, unlike screens that override it with a model.
     */
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null
    /**
     * This is an initializer, not a getter, so the base footer is read and configured once at
     * construction. If the base returns null, the safe call skips the setup and this stays null.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        setNextButtonEnabled(true)
        isNextButtonVisible = true
        setNextButtonAsFindYours()
        onNextClickHandler = MNAction { }
        isBackButtonEnabled = true
        isBackButtonVisible = true
    }

    /**
     * The event is built without a user session because onboarding runs before sign-in completes.
     */
    override val viewScreenAnalyticsEventModel = ViewScreenAnalyticsEventModel.createEventModelNoUserSession(
        ViewScreenEvent.NETWORK_SEARCH, ObjectType.MEMBER_FUNNEL)

    val searchBarViewModel : SearchBarModel = SearchBarModel().apply {
        style = DarkOnboardingSearchBarStyle()
        setOnNewSearchTermListener { }
    }
    val noResultsMessage = MNString.fromStringRes(R.string.members_network_search_results_empty_title)

    /**
     * Holds its own search term and paging state; a caller must set searchArgument and call
     * clear() before fetching.
     */
    val networksLoader : ExternalNetworksLoader = ExternalNetworksLoader()
    val resultsModel : RecyclerModel = RecyclerModel()
}
