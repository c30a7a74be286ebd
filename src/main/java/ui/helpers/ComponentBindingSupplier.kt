/*
 * Turns a stored source object into the helper that belongs to it, using an integer index to pick
 * both the type the source is cast to and what is built from it. Most indices bind a generated
 * view binding to the cast component's root view and return that binding. Index 13 measures and
 * may truncate HTML content, 16 runs an action, 17 builds a progress-button populator, and 21
 * wraps a new badge view. The result is typed Any, so the caller must already know which type its
 * index yields. Source and index have to be supplied as a matching pair.
 */
package ui.helpers

import app.dispatch8.MultiplexedAction
import android.view.View
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.Config
import com.syrino.android.databinding.ComponentDrateDexBinding
import com.syrino.android.databinding.ComponentBodyTextBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.databinding.ComponentSimpleMemberListItemBinding
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.peopleexplorer.components.DrateDexComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.ShadowComponent
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.FrameComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import com.syrino.android.ui.views.BadgeView
import timber.log.Timber

/**
 * Creates the view binding or helper for [source], selected by [index];
 * a few indices run an action instead and return [Unit].
 */
class ComponentBindingSupplier(val source: Any, val index: Int) : () -> Any {
  /**
   * Nothing is cached: each call repeats the bind, measurement or action. If the source's runtime
   * type does not match the index, the `as` cast throws ClassCastException before anything is
   * bound.
   */
  override fun invoke(): Any {
    return when (index) {
      // Indices 0 to 12 are plain one-to-one pairings: one component type, cast, bound through its
      // own binding class.
      0 -> ComponentImageBoxBinding.bind(
              (source as ImageBoxComponent).rootView
            )
      1 -> ComponentImageBinding.bind((source as ImageComponent).rootView)
      2 -> ComponentLinkBinding.bind((source as LinkComponent).rootView)
      3 -> ComponentMenuItemBinding.bind(
              (source as MenuItemComponent).rootView
            )
      4 -> ComponentNavigationButtonBinding.bind(
              (source as NavigationButtonComponent).rootView
            )
      5 -> ComponentPriceBinding.bind((source as PriceComponent).rootView)
      6 -> ComponentSelectableMemberListItemBinding.bind(
              (source as SelectableMemberListItemComponent).rootView
            )
      7 -> ComponentShadowBinding.bind((source as ShadowComponent).rootView)
      8 -> ComponentSimpleMemberListItemBinding.bind(
              (source as SimpleMemberListItemComponent).rootView
            )
      9 -> ComponentSwitchBinding.bind((source as SwitchComponent).rootView)
      10 -> ComponentBodyTextBinding.bind((source as TextComponent).rootView)
      11 -> ComponentToastBinding.bind((source as ToastComponent).rootView)
      12 -> ComponentTooltipBinding.bind((source as TooltipComponent).rootView)
      13 -> {
        // Truncates the content and reveals the see-more controls when it is taller than the configured height.
        val truncatableHtmlComposite = source as TruncatableHtmlComposite
        // When the model has no truncation height resource, measuring is skipped and nothing
        // changes. The `!!` further down depends on this check having passed.
        if (!truncatableHtmlComposite.model.truncationHeightRes.isNull) {
          val htmlComponent = truncatableHtmlComposite.htmlComponent
          // Width is capped at the screen width and height is left unspecified, so measuredHeight
          // is the content's full natural height for that width, not a height already clipped by
          // layout.
          htmlComponent.rootView
            .measure(
                View.MeasureSpec.makeMeasureSpec(Config.getScreenWidthDeprecated(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

          val measuredHeight = htmlComponent.rootView.measuredHeight
          // The comparison is strict. If the resource resolves to 400 px, content measuring 600 px
          // is truncated, while content of exactly 400 px or of 300 px is left as it is and the
          // extra controls stay in their current state.
          if (measuredHeight > truncatableHtmlComposite.resolveDimen(
                truncatableHtmlComposite.model.truncationHeightRes!!
              )) {
            Timber.d("Content height exceeded maximum. Truncating...")
            // Only the HTML root's size is pinned to the truncation resource; the see-more image
            // and button are revealed through their models rather than by changing their views
            // directly.
            htmlComponent.rootView.updateDimensionsRes(truncatableHtmlComposite.model.truncationHeightRes)
            (truncatableHtmlComposite.imageComponent.model as ImageModel).show()
            (truncatableHtmlComposite.seeMoreButton.model as ButtonModel).show()
          }
        }
        // Returns Unit because this branch only changes views and has no binding to hand back.
        Unit
      }
      14 -> ComponentUnimplementedBinding.bind(
              (source as UnimplementedComponent).rootView
            )
      15 -> ComponentPollChoiceBinding.bind((source as PollChoiceComponent).rootView)
      // Whatever run() returns is passed back unchanged as this supplier's result.
      16 -> (source as MultiplexedAction).run()
      // This wraps the root of the prompt view's binding, the layout its own button populator
      // wraps too.
      17 -> ProgressButtonViewPopulator(
              (source as SmallCompletePromptView).binding.root
            )
      18 -> ComponentExternalLinkAttachmentBinding.bind(
              (source as ExternalLinkAttachmentDefaultComponent).rootView
            )
      19 -> ComponentExternalLinkSmallAttachmentBinding.bind(
              (source as ExternalLinkAttachmentSmallComponent).rootView
            )
      20 -> ComponentDrateDexBinding.bind(
              (source as DrateDexComponent).rootView
            )
      // Builds a fresh BadgeView on each call from the composite root's context and wraps it. The
      // view is not attached anywhere here, so the caller has to add it to a layout.
      21 -> ViewComponent(
              BadgeView((source as PeopleExplorerComposite).rootView.context)
            )
      // Frame and both split containers follow the same bind-the-root pattern; vertical and
      // horizontal splits use different binding classes.
      22 -> ComponentFrameBinding.bind((source as FrameComponent).rootView)
      23 -> ComponentSplitContainerBinding.bind(
              (source as HorizontalSplitContainerComponent).rootView
            )
      24 -> ComponentSplitContainerVerticalBinding.bind(
              (source as VerticalSplitContainerComponent).rootView
            )
      25 -> ComponentInternalLinkAttachmentBinding.bind(
              (source as InternalLinkAttachmentDefaultComponent).rootView
            )
      26 -> ComponentInternalLinkSmallAttachmentBinding.bind(
              (source as InternalLinkAttachmentSmallComponent).rootView
            )
      // The phased container binds against the generic container layout rather than a binding of
      // its own.
      27 -> ComponentContainerBinding.bind(
              (source as PhasedContainerComponent).rootView
            )
      // Any index that is not 0 to 28, including negative values and 29 or above, reaches the else
      // branch and is treated as a small plan link attachment.
      28 -> ComponentPlanLinkAttachmentBinding.bind(
              (source as PlanLinkAttachmentDefaultComponent).rootView
            )
      else -> ComponentPlanLinkSmallAttachmentBinding.bind(
              (source as PlanLinkAttachmentSmallComponent).rootView
            )
    }
  }
}
