/*
 * Runs one of ten callback bodies when a value is delivered, with the body chosen by `selector`.
 * The `context`, `payload` and `extra` fields are untyped and each branch casts them to its own
 * types. A caller must therefore build the consumer with the selector and argument types that
 * belong together, or the casts throw. In some branches the delivered value is the result being
 * handled: search results, a space, an error, navigation data or fetched replies. Other branches
 * ignore it and act only on the stored fields. Several branches pass control on to other
 * dispatchers or callbacks, which receive their own selector numbers.
 */
package com.syrino.android.features.feed.screens

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.OnAfterFetchHandler
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.content.gifs.screens.AlneMexPopup
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.midetec.data.NavigationMenuData
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.AlneMexItemComponent
import com.syrino.android.ui.components.AlneMexItemModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.MBFragment
import app.dispatch3.DeferredAction
import app.dispatch5.CallbackDispatcher
import app.delay.RecyclerSunkEdgesTask
import app.callbacks.DispatchingConsumer
import app.space.access.RefreshSuccessCallback
import comments.CommentComponentCallback
import popups.GifPopupCallback
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

// One consumer shared by several call sites; the selector picks which callback body runs.
class CommentActionConsumer(
    @JvmField val context: Any?,
    @JvmField val payload: Any?,
    @JvmField val selector: Int,
    @JvmField val extra: Any?
) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(comment: Any?) {
        when (selector) {
            0 -> {
                // Selector 0 toggles the cheer state of the clicked comment, using the detail
                // fragment and a callback bound back to the parent component.
                val commentModel = context as CommentModel

                val detailFragment = payload as PostDetailFragment
                val parentComponent = extra as CommentComponent

                Timber.d("Comment [${commentModel.comment.id}] Cheer Icon Clicked")
                commentModel.comment.toggleCheer(detailFragment, CommentComponentCallback(parentComponent, 1))
            }
            // Selector 1 marks the button idle. It sets the pending-invite flag only when the
            // space is a `SolmeBex`, because the safe cast skips every other space. Then the
            // fragment refreshes its pending-request UI.
            1 -> {
                ((context as LegacyButtonModel).markIdle())
                ((payload as OwnableSpace?) as? SolmeBex)?.setHasPendingInviteRequest(true)
                (extra as BaseAboutFragment<*>).setupPendingRequestState()
            }
            2 -> {
                val data = comment as ListData<SearchResultData>
                val fragment = context as BaseAboutFragment<*>
                // The container is hidden and nothing is built when there are no results or when
                // the fragment's space is not an `OwnableSpace`. An empty list and a plain `Space`
                // both end here. Passing this check also smart-casts `space` for the lookup below.
                if (!data.isNotEmpty() || fragment.space !is OwnableSpace) {
                    (extra as ContainerComponent).model.gone()
                    return
                }
                // The adapter is built for the space looked up by id and gets a `DiscoveryEmpty`
                // model alongside the result items.
                val adapter = DiscoveryCardAdapter(OwnableSpace.get(fragment.space.id))
                adapter.updateFragment(fragment)
                adapter.updateModels(DiscoveryEmpty(), data.items)
                adapter.setSideMarginsRes(R.dimen.spacing_2u)
                val recyclerView = payload as RecyclerComponent
                recyclerView.withTopMarginRes(R.dimen.spacing_3u)
                    .withBottomMarginRes(R.dimen.spacing_3u)
                // The list is a fixed-height horizontal row, with its height taken from the
                // `event_list_height` dimension.
                recyclerView.model.apply {
                    height = MNDimen.fromDimensionRes(R.dimen.event_list_height)
                    this.adapter = adapter
                    layoutManager =
                        LinearLayoutManager(fragment.viewContext, LinearLayoutManager.HORIZONTAL, false)
                }
                recyclerView.renderAndPopulate()
                // The edge task is scheduled through the fragment with a delay of 500, after the
                // recycler has been rendered and populated.
                fragment.runWithDelay(RecyclerSunkEdgesTask(recyclerView, 1), 500)
            }
            3 -> {
                // Selector 3 passes every field straight through to the navigation-menu handler.
                // The casts are nullable, so null fields stay null.
                val navData = comment as NavigationMenuData?
                NetworkImpl.applyNavigationMenu(
                    context as NetworkImpl?,
                    payload as MNAction?,
                    extra as SubscriptionHandler?,
                    navData
                )
            }
            4 -> {
                (context as MBFragment).also { fragment ->
                    (payload as InternalNonpaidPlanBuyFragmentModel).also { model ->
                        (extra as MNAction).also { dismissAction ->
                            comment as CommandError
                            // Selector 4 handles a failed bundle purchase. Status 410 is logged as
                            // a plan that is no longer valid, and only that status leads to
                            // refetching the network.
                            if (comment.status == 410) {
                                Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
                                // The current network is fetched again. Success is dispatched to
                                // the model, and failure goes to a consumer that carries the
                                // original error, the fragment and the dismiss action.
                                NetworkPresenter.getNetwork(
                                    fragment,
                                    Network.current().id,
                                    false,
                                    CallbackDispatcher(model, 29) as MNConsumer<NetworkData>,
                                    DispatchingConsumer<CommandError>(12, model, comment, fragment, dismissAction)
                                )
                            } else {
                                Timber.w(
                                    "Buy Bundle Failed with Error: %s",
                                    comment.message
                                )
                                // Any other status goes straight to the model's buy-failure
                                // handling with the same fragment and dismiss action.
                                model.handleBuyFailure(comment, fragment, dismissAction)
                            }
                        }
                    }
                }
            }
            5 -> {
                val space = comment as Space
                val handler = extra as MNConsumer<Space>
                // Selector 5: spaces that implement `OnAfterFetchHandler` first run their
                // post-fetch step. Success reaches the handler through `RefreshSuccessCallback`
                // and errors reach the payload consumer. The early return keeps the caching and
                // delivery below from running here for these spaces.
                if (space is OnAfterFetchHandler) {
                    val callback = RefreshSuccessCallback(space, handler)
                    space.onAfterFetch(
                        context as SubscriptionHandler?,
                        callback,
                        payload as MNConsumer<CommandError>
                    )
                    return
                }
                // Every other space is cached and then handed to the handler at once.
                Spaces.cache(space)
                handler.accept(space)
            }
            6 -> {
                val popup = context as AlneMexPopup

                payload as AlneMexItemModel
                // Selector 6: the `loaded` flag is set before the asynchronous upload starts. Any
                // later selection while it is true returns here, so a second tap cannot start a
                // second upload.
                if (popup.loaded) return
                payload.markBusy(true)
                popup.loaded = true
                val draft = DraftRepository
                    .get(popup.getArgumentSafe("draft_repo_key", String.empty()))
                // With a draft found, its pending asset becomes the chosen GIF's original URL,
                // typed `image/gif`. The upload then receives one action for completion and one
                // for cancellation.
                if (draft != null) {
                    draft.pendingAsset = ExternalFileInfo.create(
                        "image/gif",
                        payload.originalUrl,
                        "gif_picker"
                    )
                    val runAction = DeferredAction(
                        7,
                        draft,
                        popup,
                        extra as AlneMexItemComponent,
                        payload
                    )
                    val cancelAction = GifPopupCallback(popup, 2)
                    draft.uploadAsset(popup, runAction, cancelAction)
                    return
                }
                // Without a draft, only this error is logged, and the item stays marked busy with
                // `loaded` still set.
                Timber.e("selected gif with no associated draft to attach it to")
            }
            7 -> {
                val model = context as ListCreatorContainerModel
                val component = payload as ListCreatorContainerComponent<*>
                // Selector 7 removes a row unless that would go below the minimum. With `minSize`
                // 2 and 2 items the method returns. With 3 items the removal goes ahead.
                if (model.hasMinSize() && component.itemCount() <= model.minSize) return
                component.removeComponent(extra as HorizontalSplitContainerComponent)
                // `extra` is smart-cast by the cast on the previous line. The model is told about
                // the removed row's left component only if it has one.
                extra.leftComponent?.also { model.signalComponentRemoved(it) }
                // When the count now equals `minSize`, the right component of each of the first
                // `minSize` rows that is a split container is hidden.
                if (model.hasMinSize() && component.itemCount() == model.minSize) {
                    for (components in component.components.take(model.minSize)) {
                        (components as? HorizontalSplitContainerComponent)
                            ?.rightComponent?.model?.toggleGone(true)
                    }
                }
                // The add button is re-enabled after every removal that gets past the guard.
                component.addButton.model.markEnabled()
            }
            8 -> {
                val modal = context as BaseComponent<*, *>
                val endAction = payload as Ref.ObjectRef<*>
                // Selector 8 detaches the busy handler held in the `Ref` before running the final
                // action.
                modal.model.removeOnBusyHandler(
                    endAction.element as MNConsumer<Boolean>
                )
                (extra as MNAction).run()
            }
            else -> {
                // Selector 9 and above: the fetched replies replace the parent's child comments
                // under the reply's `replyToId`. After that, the optional action is invoked
                // through `MNCallback.safeInvoke`.
                val replies = comment as ListData<CommentData>
                Timber.d("Fetched ${replies.size()} child comments")
                val commentData = payload as CommentData
                val parent = context as PostDetail
                val action = extra as MNAction?
                parent.replaceChildComments(commentData.replyToId, replies)
                MNCallback.safeInvoke(action)
            }
        }
    }
}
