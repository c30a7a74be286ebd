/*
 * Runs one of many deferred bodies against an untyped target, picked by an integer index: reading
 * fragment arguments into models or factories, binding view bindings to component root views,
 * applying realtime video events to feed cards, opening a members screen, and advancing
 * onboarding. Each branch casts target to the one type it expects, so the index and the target
 * must be paired correctly or the cast throws. Value-producing branches return their result as
 * Any?, while side-effect branches return Unit. Any index outside 0 to 28, negative ones included,
 * falls to the else branch, which binds a settings edit component.
 */
package app.dispatch2

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.spaces.about.SolmeBexAboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.databinding.ComponentSearchResultSolmeBexBinding
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.dialogs.MBDialog

import timber.log.Timber

/**
 * Holds the target as Any? so one class can serve every branch; every branch except index 1 casts
 * it to a non-null type, so a null target throws there.
 */
internal class LazyValueProvider(
    private val target: Any?,
    private val index: Int
) : () -> Any? {
    /**
     * Nothing is cached, so each call runs its branch again: value branches build a fresh object,
     * and side-effect branches such as 3, 4, 22, 27 and 28 repeat their effects.
     */
    override fun invoke(): Any? = when (index) {
        // A missing "space" argument falls back to SolmeBex.EMPTY instead of throwing.
        0 -> SolmeBexAboutSpace(
            (target as AboutSolmeBexFragment).getArgumentSafe(
                "space",
                SolmeBex.EMPTY
            )
        )
        // The lazy "course" argument of FullTableOfContentsPopup, a popup that is not in the first
        // commit (nothing in the tree opens it or makes this kind), so the kind gives null.
        // A missing "course" argument falls back to Course.EMPTY.
        // 1 -> (target as FullTableOfContentsPopup).getArgumentSafe(
        //     "course",
        //     Course.EMPTY
        // )
        1 -> null
        // Wraps the "custom_field" argument in a view-model factory, falling back to
        // CustomField.EMPTY when the argument is missing.
        2 -> CustomFieldsDrilldownFragmentModel.Factory(
            (target as CustomFieldsDrilldownFragment).getArgumentSafe(
                "custom_field",
                CustomField.EMPTY
            )
        )
        // Applies a thumbnail-captured event to every loaded post card showing the same video
        // asset, not just the first one found.
        3 -> {
            val event = target as VideoThumbnailCapturedData
            val assetId = event.externalAssetId
            // Scans all cards, so two cards sharing one asset id are both updated, and an id that
            // matches no card changes nothing.
            Feed.cards.values
                .filter { it is PostCard && it.mainVideoExternalAssetId == assetId }
                .forEach { (it as PostCard).updateFromRealtime(event) }
            // Unit is returned so this side-effect branch hands back no value.
            Unit
        }
        4 -> {
            val event = target as VideoTranscodingFinishedData
            // A post with no loaded card returns null here, so the event is dropped
            // without any update or toast.
            Feed.findPostCard(event.postId)?.apply {
                updateFromRealtime(event)
                // The card is updated for every status, but the toast needs both conditions; for
                // example, a "processing" status or another creator's post updates the card
                // silently.
                if (event.creatorId == User.current().id && event.assetStatus == "complete") {
                    ToastUtil.showSuccess(R.string.attachment_upload_success)
                }
            }
            Unit
        }
        5 -> (target as FeedInstance).signalCollectionStale()
        // Wraps the given toolbar state in a new layout state on each call.
        6 -> CollapsingToolbarLayoutState(target as CollapsingToolbarState)
        // Returns a new empty AboutMeQuestions when the "questions" argument is absent.
        7 -> (target as AboutMeSuggestionFragment).getArgumentSafe(
            "questions",
            AboutMeQuestions()
        )
        // Branches 8 to 24, apart from 22, bind a generated view binding to the component's
        // existing rootView; ViewBinding's bind throws if that view lacks the layout's required
        // child views.
        8 -> ComponentExternalOnboardingFooterBinding.bind((target as ExternalOnboardingFooterComponent).rootView)
        9 -> ComponentExternalOnboardingHeaderBinding.bind((target as ExternalOnboardingHeaderComponent).rootView)
        10 -> ComponentSignedInAsBinding.bind((target as ExternalSignedInAsComponent).rootView)
        11 -> ComponentSocialSigninButtonBinding.bind((target as ExternalSocialSignInButtonComponent).rootView)
        12 -> ComponentSearchInitialStateHeaderBinding.bind((target as SearchInitialStateHeaderComponent).rootView)
        13 -> ComponentSearchResultAppLinkBinding.bind((target as SearchResultAppLinkComponent).rootView)
        14 -> ComponentSearchResultArticleBinding.bind((target as SearchResultArticleComponent).rootView)
        15 -> ComponentSearchResultCommentBinding.bind((target as SearchResultCommentComponent).rootView)
        16 -> ComponentSearchResultEventBinding.bind((target as SearchResultEventComponent).rootView)
        17 -> ComponentSearchResultArticleBinding.bind((target as SearchResultEventPageComponent).rootView)
        18 -> ComponentSearchResultSolmeBexBinding.bind((target as SearchResultSolmeBexComponent).rootView)
        19 -> ComponentSearchResultMemberBinding.bind((target as SearchResultMemberComponent).rootView)
        20 -> ComponentSearchResultPollBinding.bind((target as SearchResultPollComponent).rootView)
        21 -> ComposeViewLayoutBinding.bind((target as SearchResultSegmentComponent).rootView)
        22 -> {
            // Unlike the nearby branches, this one produces no binding: it opens the members
            // screen for a search segment and returns Unit.
            val segment = target as Segment
            // Opens the members screen for this segment inside the current network.
            SpaceMembersFragment.create(
                Network.current(),
                segment,
                true
            ).show()
            // Comparing with true makes a null segmentType count as not a custom-field segment, so
            // no click event is logged for it.
            if (segment.segmentType?.isCustomFieldSegment == true) {
                ClickAnalyticsEventModel(
                    ClickEvent.CUSTOM_FIELD_SEGMENT_FROM_SEARCH,
                    objectType = ObjectType.SPACE,
                    objectId = segment.id.toString()
                ).logEvent()
            }
            Unit
        }
        23 -> ComponentSearchResultSimplePostBinding.bind((target as SearchResultSimplePostComponent).rootView)
        24 -> ComponentSearchResultArticleBinding.bind((target as SearchResultSpacePageComponent).rootView)
        // The safe cast yields null when the fragment has no parent or its parent is not an
        // MBDialog, rather than throwing.
        25 -> (target as BugReporterFragment).parentFragment as? MBDialog
        26 -> {
            val fragment = target as ExternalNetworkSearchFragment
            // Builds the results adapter over the view model's networksLoader, using the fragment
            // and its view context.
            LegacyComponentAdapter.create(
                fragment,
                fragment.viewModel.networksLoader,
                fragment.viewContext
            ).apply {
                // The binder is registered inside apply, so the adapter is returned with it
                // already in place.
                registerComponentBinder(ExternalNetworkSearchFragment.ResultsAdapterBinder())
            }
        }
        27 -> {
            val screen = (target as ExternalSplashComposeFragment)
            // The strategy moves forward only under a launch (single- or multi-tenant) and only
            // when this screen is still the strategy's current one, so a stale delayed call cannot
            // skip ahead.
            if ((screen.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_SINGLE_TENANT ||
                    screen.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT) &&
                screen.viewModel.strategy.currentScreenType == screen.viewModel.screen
            ) {
                Timber.d("Continuing Onboarding after some delay...")
                screen.viewModel.strategy.goForward()
            }
            Unit
        }
        28 -> {
            val screen = (target as SplashChooserTransitionFragment)
            // Only the multi-tenant launch moves forward here, while branch 27 also accepts
            // single-tenant; both require the strategy's current screen to still be this one.
            if (screen.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT &&
                screen.viewModel.strategy.currentScreenType == screen.viewModel.screen
            ) {
                // Calling this when the guard fails would move the strategy forward from a screen
                // that is no longer its current one.
                screen.viewModel.strategy.goForward()
            }
            Unit
        }
        else -> ComponentSettingsEditBinding.bind((target as SettingsEditComponent).rootView)
    }
}
