/*
 * Picks which feed component shows each kind of feed card and fills that component with the card.
 * registerAllBinders adds one CardBinder per card type to the adapter's binder group, each pairing
 * a type check with a factory for a new component and its model. When the adapter meets a card,
 * the binder whose check accepts it creates the component and, through populateComponent, writes
 * the feed host and the card into the component's card model. The order of registration is
 * therefore the order in which the type checks are tried.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptModel
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponentModel
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerModel
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardModel
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardModel
import com.syrino.android.features.feed.components.UnimplementedCardComposite
import com.syrino.android.features.feed.components.UnimplementedCardModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollHotColdCompositeModel
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceCompositeModel
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.components.polls.PollPercentageCompositeModel
import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostCompositeModel
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Tells a feed's adapter which component shows each kind of card. Binders are tried in order and
 * the first that accepts a card wins, so subclasses (an EventCard is an ArticleCard) come before
 * their parents; any other post falls to the unimplemented card.
 */
object FeedBinder {

    /**
     * Must be called before the group binds any card; each binder gets the same host, so all cards
     * in one feed share it.
     */
    @JvmStatic
    fun registerAllBinders(feedHost: FeedScreenHost, binders: ComponentBinderGroup<FeedCard>) {
        // Each binder's factory builds a new model together with its component, so no two
        // components share a model.
        binders.register(CardBinder(feedHost, { it is QuickPostCard }) { QuickPostComposite(QuickPostCompositeModel()) })
        // Kept above the ArticleCard line because `is ArticleCard` is also true for an EventCard,
        // which would otherwise get the article component.
        binders.register(CardBinder(feedHost, { it is EventCard }) { EventComposite(EventCompositeModel()) })
        // Matches article cards and any other subtype not caught by an earlier line.
        binders.register(CardBinder(feedHost, { it is ArticleCard }) { ArticleComposite(ArticleCompositeModel()) })
        // The three poll kinds are checked separately and each gets its own composite and model.
        binders.register(CardBinder(feedHost, { it is PollMultipleChoiceCard }) { PollMultipleChoiceComposite(PollMultipleChoiceCompositeModel()) })
        binders.register(CardBinder(feedHost, { it is PollHotColdCard }) { PollHotColdComposite(PollHotColdCompositeModel()) })
        binders.register(CardBinder(feedHost, { it is PollPercentageCard }) { PollPercentageComposite(PollPercentageCompositeModel()) })
        // The prompt and space cards come from other packages; their order among themselves only
        // matters where one type extends another.
        binders.register(CardBinder(feedHost, { it is ZenmeBexSetCard }) { ZenmeBexSetContainerComponent(ZenmeBexSetContainerModel()) })
        binders.register(CardBinder(feedHost, { it is AdvertisementCard }) { AdvertisementPromptComponent(AdvertisementPromptModel()) })
        binders.register(CardBinder(feedHost, { it is DiscoveryCard }) { DiscoveryCardPromptComponent(DiscoveryCardPromptModel()) })
        binders.register(CardBinder(feedHost, { it is FaceExplorerCard }) { FaceExplorerComponent(FaceExplorerComponentModel()) })
        // Member and non-member space cards use separate composites.
        binders.register(CardBinder(feedHost, { it is MemberCard }) { SpaceMemberCardComposite(SpaceMemberCardModel()) })
        binders.register(CardBinder(feedHost, { it is NonMemberCard }) { NonSpaceMemberCardComposite(NonSpaceMemberCardModel()) })
        // Must stay last: `is PostCard` matches every post subtype, so anything registered after
        // it for a post type would never be reached.
        binders.register(CardBinder(feedHost, { it is PostCard }) { UnimplementedCardComposite(UnimplementedCardModel()) })
    }

    /**
     * Builds the component for the cards [accepts] takes and hands each bound card, with the feed's
     * host, to the component's card model.
     */
    private class CardBinder(
        private val feedHost: FeedScreenHost,
        private val accepts: (FeedCard) -> Boolean,
        private val create: () -> BaseComponent<*, *>
    ) : ComponentBinder<FeedCard> {

        /**
         * Delegates to the type-check lambda; `is` checks accept subclasses, which is why order in
         * registerAllBinders matters.
         */
        override fun canBind(data: FeedCard): Boolean = accepts(data)

        /**
         * Calls the factory again on every call, so each created component gets a fresh model.
         */
        override fun createComponent(): BaseComponent<*, *> = create()

        /**
         * The model's second type argument is erased at runtime, so only the BaseCardModel part of
         * the cast is checked; a component whose model is not a BaseCardModel throws
         * ClassCastException here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun populateComponent(component: BaseComponent<*, *>, data: FeedCard) {
            (component.model as BaseCardModel<*, FeedCard>).apply {
                // The host is written before the card, so it is already in place when the card
                // model is assigned.
                feedHost = this@CardBinder.feedHost
                // Every call replaces the card, so a component bound again shows only the latest
                // card.
                cardModel = data
            }
        }
    }
}
