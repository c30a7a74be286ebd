/*
 * Produces a value on demand for one of many UI owners, and the case index fixed at construction
 * decides what invoke builds. Invoke casts target to the type that case expects and then does one
 * of four things: binds a generated view binding to the target's rootView, reads a named argument
 * with a fallback through getArgumentSafe, wraps a view in a ProgressButtonViewPopulator, or makes
 * a call for its side effect and returns Unit. Keeping the index and the target matched is up to
 * the caller, because nothing checks the pair when the object is built. Nothing is cached, so
 * every invoke repeats the work.
 */
package app.support.lambdas

import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.databinding.ComponentAlneMexItemBinding
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.gifs.screens.AlneMexPopup
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.talrinor.views.fragments.TalriNorCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.AlneMexItemComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

import app.prompts.PromptCardAction

// Shared deferred-value provider; the case index selects which value is built for the target.
class ViewBindingSupplier(
    private val target: Any,
    private val caseIndex: Int
) : () -> Any {
    /**
     * The `as` casts are unchecked, so a target whose type does not match its case throws
     * ClassCastException here, when invoke is called rather than at construction.
     */
    override fun invoke(): Any = when (caseIndex) {
        // Reads the "dismiss" argument as an MNAction, with RxUtil.emptyAction as the value for
        // when it is absent, the same getArgumentSafe pattern as case 19.
        0 -> (target as TalriNorCompleteFragment).getArgumentSafe<MNAction>("dismiss", RxUtil.emptyAction)
        // A later invoke calls bind again and yields a new binding object over the same rootView.
        1 -> FeedCardFaceExploreLayoutBinding.bind((target as FaceExplorerComponent).rootView)
        // Cases 2 and 3 read the same "live_broadcast" key with the same LiveBroadcast.empty()
        // fallback and differ only in the fragment type they cast to.
        2 -> (target as LiveBroadcastSettingsFragment).getArgumentSafe<LiveBroadcast>("live_broadcast", LiveBroadcast.empty())
        3 -> (target as LiveSpaceParticipantsFragment).getArgumentSafe<LiveBroadcast>("live_broadcast", LiveBroadcast.empty())
        // Gives false when "tip_arrow_facing_up" is absent, following the same fallback pattern as
        // case 19.
        4 -> (target as TipWithButton).getArgumentSafe<Boolean>("tip_arrow_facing_up", false)
        5 -> ComponentMembershipStatusStepBinding.bind((target as InternalMembershipStatusStepComponent).rootView)
        // Cases 6, 15 and 16 are there for their side effect. The explicit Unit makes the result
        // Unit whatever run returns, so callers get no usable value from them.
        6 -> {
            (target as MNAction).run()
            Unit
        }
        // The binding cases (1, 5, 7, 8, 10 to 12, 17, 18, 20 to 28 and else) differ only in the
        // component they cast to and the generated class bound to its rootView.
        7 -> ComposerComponentBinding.bind((target as ComposerComponent).rootView)
        8 -> ComponentFileAttachmentBinding.bind((target as FileAttachmentComponent).rootView)
        // The populator wraps the root of the nested check button, not the prompt view's
        // own root.
        9 -> (target as LargeCompletePromptView).binding.largeBuilderCheck.root.run {
            // A new populator is built on every invoke, so no earlier populator is reused.
            ProgressButtonViewPopulator(this)
        }
        10 -> ComponentImageAttachmentBinding.bind((target as ImageAttachmentComponent).rootView)
        11 -> ComponentCollectionLinkAttachmentBinding.bind((target as CollectionLinkAttachmentComponent).rootView)
        12 -> ComponentBundleCardBinding.bind((target as BundleCardComponent).rootView)
        // An absent "analytics_context" argument gives a newly constructed AnalyticsContext, a
        // separate instance on each invoke.
        13 -> (target as AlneMexPopup).getArgumentSafe<AnalyticsContext>("analytics_context", AnalyticsContext())
        // Unlike case 9, this wraps the transition view's own binding root rather than the root of
        // a nested child.
        14 -> (target as LargeTransitionPromptView).binding.root.run {
            ProgressButtonViewPopulator(this)
        }
        15 -> {
            (target as PromptCardAction).run()
            Unit
        }
        16 -> {
            (target as LargeIndividualPromptCard).clearTransitionState()
            Unit
        }
        // Cases 17 and 18 use distinct binding classes for the default and small event link
        // components, so swapping their indices fails at the cast.
        17 -> ComponentEventLinkAttachmentBinding.bind((target as EventLinkAttachmentDefaultComponent).rootView)
        18 -> ComponentEventLinkSmallAttachmentBinding.bind((target as EventLinkAttachmentSmallComponent).rootView)
        // A missing "space" argument yields SolmeBex.EMPTY.
        19 -> (target as ExpiredSubscriptionPopup).getArgumentSafe<SolmeBex>("space", SolmeBex.EMPTY)
        20 -> ComponentBadgeListBinding.bind((target as BadgeListComponent).rootView)
        21 -> ComponentBadgeWithCountBinding.bind((target as BadgeWithCountComponent).rootView)
        22 -> ComponentBulletTextBinding.bind((target as BulletTextComponent).rootView)
        23 -> ComponentChatToastBinding.bind((target as ChatToastComponent).rootView)
        24 -> ComponentCheckboxBinding.bind((target as CheckBoxComponent).rootView)
        // Star projections let the cast succeed whatever the type arguments are, since only
        // rootView is used.
        25 -> ComponentCollapsibleContainerBinding.bind((target as CollapsibleContainerComponent<*, *>).rootView)
        26 -> ComponentContainerBinding.bind((target as ContainerComponent).rootView)
        27 -> ComponentDropdownBinding.bind((target as DropdownComponent<*>).rootView)
        28 -> ComponentAlneMexItemBinding.bind((target as AlneMexItemComponent).rootView)
        else -> ComponentHtmlBlocksBinding.bind((target as HtmlBlocksComponent).rootView)
    }
}
