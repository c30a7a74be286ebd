/*
 * Runs one of four follow-up steps, chosen by kind, using four untyped slots and an optional
 * action filled at construction. The steps are filling a horizontal carousel from bundles,
 * submitting an RSVP, writing an RSVP into the user's cached data, or storing fetched comments
 * and, when the target is a reply, fetching its thread. The general constructor takes any kind,
 * while the two shorter ones fix kind 3 and 1 and place their arguments into the slots. Each
 * branch casts the slots and the model to the types it expects, so a slot filled for a different
 * kind throws ClassCastException.
 */
package com.syrino.android.ui.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.screens.CommentActionConsumer
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import actions.MultiStepAction
import app.comments2.FetchErrorConsumer
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.delay.RecyclerSunkEdgesTask
import app.callbacks.handlers.ResultForwardConsumer
import timber.log.Timber

class MultiActionConsumer: MNConsumer<Any>, Serializable {

    val kind: Int

    /**
     * What each slot holds depends on kind, and onRsvpComplete serves as the completion action for
     * every kind, not only for RSVPs.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val onRsvpComplete: MNAction?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, onRsvpComplete: MNAction?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.onRsvpComplete = onRsvpComplete
    }

    /**
     * Kind 3 uses the default branch; note the order, with helper in third and clientListener in
     * fourth.
     */
    constructor(root: PostDetail, target: CommentData, onLocatedComment: MNAction, helper: SubscriptionHandler, clientListener: MNConsumer<*>) {
        kind = 3
        first = root
        second = target
        onRsvpComplete = onLocatedComment
        third = helper
        fourth = clientListener
    }

    /**
     * The ObjectRef is read only when acceptThrows runs, so a response stored into it after
     * construction is the one that gets submitted.
     */
    constructor(discussion: SubscriptionHandler, event: Event, rsvpResponse: Ref.ObjectRef<RsvpResponse?>, onRsvpComplete: MNAction?, clientConsumer: MNConsumer<*>) {
        kind = 1
        first = discussion
        second = event
        third = rsvpResponse
        this.onRsvpComplete = onRsvpComplete
        fourth = clientConsumer
    }

    @Throws(Throwable::class)
    override fun acceptThrows(model: Any) {
        when (kind) {
            0 -> {
                val bundles = model as List<BundleThinData>
                val container = first as ContainerComponent
                val placeholder = second as PlaceholderComponent
                // When bundles are present, the placeholder is swapped for a recycler that carries
                // a horizontal card adapter of fixed height.
                if (bundles.isNotEmpty()) {
                    val recycler = third as RecyclerComponent
                    container.replaceChild(placeholder, recycler)
                    val adapter = DiscoveryCardAdapter(Network.intermediate(true))
                    val fragment = fourth as BaseInfoFragment<*>
                    adapter.updateFragment(fragment)
                    adapter.updateModels(DiscoveryEmpty(), BundleThinData.toHackSearchResult(bundles))
                    adapter.setSideMarginsRes(R.dimen.group_side_margins)
                    val manager = LinearLayoutManager(fragment.viewContext, LinearLayoutManager.HORIZONTAL, false)
                    val recyclerModel = recycler.model
                    recyclerModel.adapter = adapter
                    recyclerModel.layoutManager = manager
                    recyclerModel.height = MNDimen.fromDimensionRes(R.dimen.size_110dp)
                    recycler.withTopMarginRes(R.dimen.prefab_margin_space)
                    recycler.withBottomMarginRes(R.dimen.prefab_margin_space)
                    recycler.renderAndPopulate()

                    // Scheduled 500 ms later, after the recycler has been rendered.
                    fragment.runWithDelay(RecyclerSunkEdgesTask(recycler, 2), 500)
                } else {
                    // When the list is empty, the section is hidden and the action is invoked
                    // through safeInvoke, so the action may be null here; the non-empty path never
                    // invokes it.
                    container.removeChild(placeholder)
                    (container.model as ContainerModel).gone()
                    MNCallback.safeInvoke(onRsvpComplete)
                }
            }
            1 -> {
                // The model is a Boolean passed as isForFullEvent. onRsvpComplete must be set and
                // the ref's element must hold an RsvpResponse, or this throws.
                val isForFullEvent = model as Boolean
                LoadingDialog.showDark()
                val onSuccess = MultiStepAction(12, onRsvpComplete!!)
                val onError = ResultForwardConsumer<CommandError>(18, fourth as MNConsumer<*>)
                User.current().markRsvpStatus(first as SubscriptionHandler, second as Event, (third as Ref.ObjectRef<*>).element as RsvpResponse, isForFullEvent, onSuccess, onError)
            }
            2 -> {
                val event = first as Event
                val response = second as RsvpResponse
                event.response = response
                val instanceId = third as String?
                val user = fourth as User
                // A non-blank instance id stores the response per instance under
                // event.currentInstance.id, while a null or blank id removes that instance entry
                // and stores the response per event. For example, with instanceId null,
                // rsvpsInstanceMap loses the current instance's key and rsvpsMap[event.id] gets
                // the response.
                if (instanceId.isNotBlankOrNull()) user.userData.rsvpsInstanceMap[event.currentInstance.id] = response
                else {
                    user.userData.rsvpsInstanceMap.remove(event.currentInstance.id)
                    user.userData.rsvpsMap[event.id] = response
                }
                // Must be non-null; the caller is told only after both the event and the cached
                // maps are updated.
                onRsvpComplete!!.run()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val commentList = model as ListData<CommentData>
                val root = first as PostDetail
                root.setRootComments(commentList)
                val target = second as CommentData
                // A top-level target needs no further fetching, so completion is signalled at
                // once. A reply needs its child thread fetched around it, and the completion
                // action is passed on to that consumer.
                if (!target.hasParent()) {
                    Timber.d("Fetched %s around target comment.", commentList.size())
                    MNCallback.safeInvoke(onRsvpComplete)
                } else {
                    Timber.d("Fetching child thread centered around target (child) comment...")
                    val onLocated = CommentActionConsumer(root, target, 9, onRsvpComplete)
                    val clientErrorHandler = FetchErrorConsumer<CommandError>(1, fourth as MNConsumer<*>)
                    NetworkPresenter.getChildrenComments(third as SubscriptionHandler, root.postId, target.id, target.replyToId, null, null, onLocated as MNConsumer<ListData<CommentData>>, clientErrorHandler)
                }
            }
        }
    }
}
