/*
 * Dispatches one serializable consumer to one of many callback bodies, chosen by the branch number
 * fixed at construction. Each body casts the stored target and argument, and the received value,
 * to the types that branch expects. Typically it applies a network or UI result to the target,
 * then passes control on through the argument, which may be a follow-up action, a consumer or a
 * CompletableDeferred. Callers must pair each branch number with objects of matching types, or the
 * casts throw ClassCastException when acceptThrows runs. Any branch number other than 0 to 28,
 * negative ones included, falls into the last branch, which attaches a draft asset.
 */
package app.navigation.main

import app.navigation.ActionHolder
import app.navigation.SpaceAboutConsumer
import app.support.lambdas.RecyclerConsumer
import app.support.lambdas.RefreshRunnable
import actions.DeferredAction
import actions.MultiStepAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentDrateDexBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.global.data.GlobalCreationSpacesPageableModel
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCardSuggestedMembersModel
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCardSuggestedMembersModel
import com.syrino.android.features.media.MediaStreamCloser
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.peopleexplorer.components.DrateDexComponent
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import payments.plan.callbacks.ButtonRunnable
import app.callbacks4.AppActionRunner
import retry.SupplementalRetryAction
import video.upload.UploadResultConsumer
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref
import org.jsoup.nodes.Element
import timber.log.Timber
import java.io.Serializable

/**
 * Shared consumer whose behaviour is selected by [branch]; [target] and [argument]
 * carry the objects each branch works on.
 */
class TaggedConsumer<T>(
  val target: Any?,
  val argument: Any?,
  val branch: Int
) : MNConsumer<T>, Serializable {
  /**
   * Called with the result value; branch is checked on every call, and the casts are not checked
   * until the matching branch runs.
   */
  override fun acceptThrows(value: T) {
    when (branch) {
      // Even on a command error, the user's greeting is marked as opened and the container
      // consumer receives false.
      0 -> {
        val target = target as User
        val value = value as CommandError
        target.markGreetingOpened()
        (argument as MainContainerConsumer<Any>).accept(false)
      }
      // The builder receives the fetched space; the stored ActionHolder runs either directly or
      // after the course data fetch.
      1 -> {
        val target = target as SpaceAboutNavigationBuilder
        val value = value as Space
        target.space = value
        // The space is stored on the builder first, so both paths below see it; only a SolmeBex
        // with a course triggers the extra course fetch before postAction.
        val space = value as? SolmeBex
        val postAction = argument as ActionHolder
        if (space != null && space.hasCourse) {
          (target.space as SolmeBex).courseFeature.fetchSupplementalCourseData(
            MBApplication.mainActivity,
            MultiStepAction(8, postAction),
            SpaceAboutConsumer(target, 1)
          )
        } else {
          postAction.run()
        }
      }
      // The tax data is stored before the calculating flag is cleared; the consumer in argument is
      // nullable, so reporting tax-ID validity is optional.
      2 -> {
        val target = target as PriceBreakdownDriver
        val value = value as TaxData
        target.payload.setTaxData(value)
        target.setIsTaxBeingCalculated(false)
        (argument as MNConsumer<Boolean>?)?.accept(value.isTaxIdValid)
      }
      3 -> {
        val target = target as BaseAboutPlanFragment<*>
        val value = value as PlanData
        // Nothing happens while buying is disabled; a token-gated plan shows a warning instead of
        // starting a purchase with the price breakdown model.
        if (!target.shouldDisableBuy()) {
          if (value.isTokenGated()) {
            ToastUtil.showWarning(MNString.fromStringRes(2131953406))
          } else {
            target.onBuyButtonClicked((argument as PriceBreakdownComposite).model, value)
          }
        }
      }
      // The tooltip is read from the ObjectRef at call time, so it may be assigned after this
      // consumer is built; if it is still null, this branch does nothing.
      4 -> {
        val value = value as HorizontalSplitContainerComponent
        val tooltip = (argument as Ref.ObjectRef<TooltipComponent?>).element
        if (tooltip != null) {
          // The fragment's screen center is used only when the right component or its center is
          // null, so the target cast happens only in that case.
          val xCenterOnScreen = value.rightComponent?.xCenterOnScreen
            ?: Config.getScreenHorizontalCenter((target as BaseAboutPlanFragment<*>).viewContext)
          (tooltip.model as TooltipModel)
            .setXPosition(xCenterOnScreen - value.xOnScreen)
            .show()
            .markDirty()
          tooltip.renderAndPopulate()
        }
      }
      // The received item is not used; only a multi-product bundle opens the space-about popup,
      // with the plan about page skipped.
      5 -> {
        val target = target as ExternalPlanAboutFragment
        val value = value as ProductListItemModel
        if (target.bundle.isMultiProductBundle) {
          Timber.d("Showing Space About UI (Bundled Product Mode)...")
          ContentController.selectSpaceForAboutPopup(argument as Network)
            .withForceSkipPlanAboutPage(true)
            .withBundledProductMode(true)
            .go()
        }
      }
      // The items are forwarded to the target consumer first, whether or not the list is empty;
      // the secondary button is set up only when there are items.
      6 -> {
        val target = target as MNConsumer<List<*>>
        val value = value as ListData<*>
        target.accept(value.items)
        if (value.items.isNotEmpty()) {
          val fragment = argument as InternalPlanAboutFragment
          if (fragment.isAlreadyPurchased()) {
            fragment.setSecondaryButton(2131951725, ButtonStyle.DISABLED)
          } else {
            fragment.setSecondaryButton(2131953144)
            // scrolledToBottom is set only on the purchasable path, not when the button is shown
            // disabled.
            fragment.scrolledToBottom = true
          }
        }
      }
      // The button model is marked busy before the deferred action runs the button runnable bound
      // to the same component.
      7 -> {
        val value = value as LegacyButtonModel
        val target = target as LegacyButtonComponent
        target.model.markBusy()
        val buttonRunnable = ButtonRunnable(target, 2)
        argument as PastDuePopup
        DeferredAction(buttonRunnable, 15).run()
      }
      // Children are added in list order, and then the optional completion action is invoked
      // through safeInvoke.
      8 -> {
        val target = target as ChildrenHostComponent<*, *>
        val value = value as List<BaseComponent<*, *>>
        for (child in value) {
          target.addChild(child)
        }
        MNCallback.safeInvoke(argument as MNAction?)
      }
      9 -> {
        // Here the target is a jsoup Element, and the clicked link is read from its href
        // attribute.
        val link = (target as Element).attr("href")
        Timber.d("Link Clicked: %s", link)
        val component = argument as HtmlBlocksComponent
        // The listener receives the component along with the link, and safeInvoke is used because
        // the listener field may be unset.
        MNCallback.safeInvoke(component.linkClickListener, component, link)
      }
      // The invite data is stored on the deep-link context before the optional follow-up action
      // runs.
      10 -> {
        (target as DeepLinkContext).inviteData = value as InviteData
        MNCallback.safeInvoke(argument as MNAction?)
      }
      // On an invite error, the stored token is cleared first, and then the error goes to the
      // optional error consumer.
      11 -> {
        val error = value as CommandError
        (target as DeepLinkContext).clearInviteToken()
        MNCallback.safeInvoke(argument as MNConsumer<CommandError>?, error)
      }
      // The referral link opens the share card in the subscription handler's view context, and
      // then the deep-link context is signalled as successful.
      12 -> {
        val inviteClickUrl = (value as ReferralLinkData).referralLink
        AppUtil.launchShareCard((target as SubscriptionHandler).viewContext, inviteClickUrl)
        (argument as DeepLinkContext).signalSuccess()
      }
      // The value is a String; it is stored on the avatar model and shown in the description view,
      // which replaces the spinner.
      13 -> {
        (target as DrateDexComponent).model.avatar.similarities = value as String
        val binding = argument as ComponentDrateDexBinding
        binding.avatarDescription.text = value
        binding.avatarDescription.visible()
        binding.spinnerView.gone()
      }
      14 -> {
        val keywords = (value as ListData<GeneratedSegmentData>).items
        // A null threshold counts as 0, which keeps every segment; with a threshold of 3 and
        // segments of 5, 2 and 3 members, the segments with 5 and 3 are kept.
        val filtered = keywords.filter { it.members.size >= ((argument as Int?) ?: 0) }
        (value as ListData<GeneratedSegmentData>).items = filtered
        (target as MNConsumer<ListData<GeneratedSegmentData>>).accept(value as ListData<GeneratedSegmentData>)
      }
      // The received space is not used; the loading dialog is closed and one tab is registered per
      // poll choice, in raw data order.
      15 -> {
        val target = target as PublicAnswerersFragment
        val value = value as OwnableSpace
        LoadingDialog.close()
        for (choice in target.pollCard.choices.rawDataList) {
          target.registerTab(
            choice.id,
            target.pollCard.choices.getShortDisplayString(choice.id),
            PublicAnswerersList.create(target.pollCard, choice)
          )
        }
        MNCallback.safeInvoke(argument as MNAction?)
      }
      16 -> {
        val target = target as PublicAnswerersList
        val value = value as List<*>
        // More pages are expected only while a page returns items, so an empty page stops paging.
        target.hasMore = value.isNotEmpty()
        (argument as MNConsumer<List<*>>).accept(value)
      }
      17 -> {
        val target = target as PublicAnswerersList
        val value = value as MemberListComponent
        val previous = target.selectedMember
        val selected = argument as MemberData
        // The previously selected row is redrawn only when the selection changes; the newly
        // selected row is redrawn every time.
        if (previous != selected) {
          target.notifyItemChanged(target.selectedMember)
        }
        target.selectedMember = selected
        target.notifyItemChanged(selected)
      }
      // Loading is handed to the loader's static handler, which receives the deferred to complete
      // with the page result.
      18 -> {
        val target = target as PeopleExplorerLoader
        val value = value as ListData<GeneratedSegmentData>
        PeopleExplorerLoader.onListLoaded(target, argument as CompletableDeferred<PageLoadResult>, value)
      }
      19 -> {
        val value = value as RecyclerModel
        val target = target as RecyclerComponent
        // The refresh indicator is switched on only if it is not already showing, and then the
        // adapter forces a refresh with runnable and error callbacks bound to the same recycler
        // component.
        if (!target.isRecyclerRefreshing()) {
          target.toggleRecyclerRefreshing(true)
        }
        (argument as PeopleExplorerListFragment).componentAdapter.forceRefresh(
          RefreshRunnable(target, 1),
          RecyclerConsumer(target, 2) as MNConsumer<CommandError>
        )
      }
      20 -> {
        val target = target as GlobalCreationSpacesPageableModel
        val value = value as ListData<TagData>
        // The page counter advances even on an empty result; 20 tags give Success(20, true), while
        // an empty page gives Success(0, false).
        target.page += 1
        if (value.isNotEmpty()) {
          target.spaces.addAll(value.items.map { Tag.create(it) })
        }
        (argument as CompletableDeferred<PageLoadResult>).complete(
          PageLoadResult.Success(value.size(), value.isNotEmpty())
        )
      }
      // The suggested members are appended as avatars, and the result reports no further pages,
      // whatever the count.
      21 -> {
        val target = target as LargeLocationPromptCardSuggestedMembersModel
        val value = value as ListData<MemberData>
        target.items.addAll(value.items.map { Avatar.createForPerson(it) })
        (argument as CompletableDeferred<PageLoadResult>).complete(
          PageLoadResult.Success(value.items.size, false)
        )
      }
      // A failed supplemental load stores an error state whose retry action is bound to the same
      // model and person.
      22 -> {
        val error = value as CommandError
        val person = argument as Person
        val model = target as YourProfileFragmentModel
        model.supplementalDataState =
          SupplementalDataState.Error(error, SupplementalRetryAction(model, person, 22))
      }
      // Same as the location-prompt branch: the members are appended as avatars, and the result
      // reports no further pages.
      23 -> {
        val target = target as LargeSegmentPromptCardSuggestedMembersModel
        val value = value as ListData<MemberData>
        target.items.addAll(value.items.map { Avatar.createForPerson(it) })
        (argument as CompletableDeferred<PageLoadResult>).complete(
          PageLoadResult.Success(value.items.size, false)
        )
      }
      // The clicked row model is not used; the tag held in argument is what the view model
      // receives.
      24 -> {
        val target = target as MovePostFragment
        val value = value as SpaceListItemModel
        target.viewModel.signalSpaceClicked(
          target,
          argument as Tag,
          AppActionRunner(19)
        )
      }
      25 -> {
        val target = target as MovePostFragmentModel.SearchResults
        val value = value as ListData<TagData>
        // The with block brings target into scope so that appendTagsPage, an extension declared
        // inside SearchResults, can be called on the consumer.
        with(target) { (argument as MNConsumer<Int>).appendTagsPage(value) }
      }
      // The media stream is closed before the upload result is forwarded, so the receiver gets it
      // after the stream is released.
      26 -> {
        val value = value as KalturaUploadData
        Timber.d("File Upload Success!")
        (target as MediaStreamCloser).run()
        (argument as UploadResultConsumer<KalturaUploadData>).accept(value)
      }
      // On failure, the stream is closed as well, and the error goes to the optional consumer.
      27 -> {
        val error = value as CommandError
        Timber.w("File Upload Failure: %s", error.message)
        (target as MediaStreamCloser).run()
        MNCallback.safeInvoke(argument as MNConsumer<CommandError>?, error)
      }
      // Streaming failures are delegated to the VideoSource's static handler, along with the error
      // consumer.
      28 -> {
        VideoSource.onStreamingFailed(target as VideoSource, argument as MNConsumer<CommandError>, value as CommandError)
      }
      else -> {
        // This branch attaches an uploaded asset to the draft for every branch number not listed
        // above.
        val target = target as BaseDraft
        val value = value as AssetData
        // Read before pendingAsset and the other upload fields are reset, because the choice between
        // videoAsset and asset depends on the state at upload start.
        val hasPendingVideoAsset = target.hasPendingVideoAsset
        // The pending file, the upload flag and the embedded link are reset together, so the draft
        // no longer shows an upload in progress.
        target.pendingAsset = FileInfo.empty
        target.uploadingAsset = false
        target.embeddedLinkData = EmbeddedLinkData()
        if (hasPendingVideoAsset) {
          // In this case the value must be a VideoAssetData, or the cast throws.
          target.attachedVideoAsset = value as VideoAssetData
        } else {
          target.attachedAsset = value
        }
        MNCallback.safeInvoke(argument as MNAction?)
        // The dirty flow is updated last, so that it reflects the attached asset and the cleared
        // upload fields.
        target._isDirtyFlow.value = target.isDirty
      }
    }
  }
}
