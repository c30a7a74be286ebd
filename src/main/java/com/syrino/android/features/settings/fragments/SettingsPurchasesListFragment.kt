/*
 * Shows one kind of the member's purchases as a scrolling list. The kind comes from the Target
 * that a companion factory stores under the "type" argument. The target picks the screen title and
 * which NetworkPresenter request loadMore sends. onLoadSuccess appends each loaded batch to the
 * adapter and advances page, and moreAvailable, reported through hasMore, says whether another
 * load is worth asking for. Active, past and imported subscriptions send the current page and stay
 * open while results come back non-empty; every other target loads once and then reports no more.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import kotlinx.coroutines.launch

class SettingsPurchasesListFragment
    : BaseSettingsFragment<SettingsPurchasesListFragment>(),
    InfiniteLoadingProvider<ArrayList<SettingsPurchase>> {

    // One value per list kind; it drives both the title chosen in onSetupComponents and the
    // request chosen in loadMore.
    enum class Target {
        UPCOMING_CHARGES,
        IMPORTED_SUBSCRIPTIONS,
        ACTIVE_SUBSCRIPTIONS,
        ONE_TIME_PURCHASES,
        FREE_PURCHASES,
        TOKEN_GATED_PURCHASES,
        OTHER_PURCHASES,
        PENDING_BUNDLE_PURCHASES,
        PAST_SUBSCRIPTIONS
    }

    // These lateinit fields are set in onCreate and onSetupContainer and read in
    // onSetupComponents, so that read must come after both setters or it throws
    // UninitializedPropertyAccessException.
    private lateinit var purchaseListAdapter: SettingsPurchaseListItemAdapter
    private lateinit var loadingViewHolder: LoadingViewHolder
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    // Read back from the "type" argument that every factory below writes. A fragment built without
    // arguments fails in requireArguments, and a missing key yields null, which fails the non-null
    // cast.
    val target: Target by lazy { requireArguments().getSerializable("type") as Target }
    private val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    // One-based page sent by the paged requests; for example, it is 1 on the first load and 2
    // after one success.
    private var page: Int = 1
    // Starts true so hasMore reports that a load is needed before anything has arrived.
    internal var moreAvailable: Boolean = true

    companion object {
        /**
         * Each factory stores its own Target under "type", the same key target reads, so changing
         * the key means changing both sides.
         */
        fun forActiveSubscriptions(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.ACTIVE_SUBSCRIPTIONS) }

        fun forFreePurchases(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.FREE_PURCHASES) }

        fun forImportedSubscriptions(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.IMPORTED_SUBSCRIPTIONS) }

        fun forOneTimePurchases(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.ONE_TIME_PURCHASES) }

        fun forOtherPurchases(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.OTHER_PURCHASES) }

        fun forPastSubscriptions(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.PAST_SUBSCRIPTIONS) }

        fun forPendingBundles(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.PENDING_BUNDLE_PURCHASES) }

        fun forTokenGatedPurchases(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.TOKEN_GATED_PURCHASES) }

        fun forUpcomingCharges(): SettingsPurchasesListFragment = SettingsPurchasesListFragment().withArgs { put("type", Target.UPCOMING_CHARGES) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseListAdapter = SettingsPurchaseListItemAdapter(this)
    }

    override fun onSetupContainer() {
        super.onSetupContainer()

        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)

        recyclerLayoutManager = LinearLayoutManager(viewContext)
        withBodyMarginsRes(null, null, null, 2131166246)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // UPCOMING_CHARGES, TOKEN_GATED_PURCHASES and OTHER_PURCHASES all reach the else branch
        // and share its label.
        setTitle(resolveString(when (target) {
            Target.ACTIVE_SUBSCRIPTIONS -> R.string.label_active
            Target.IMPORTED_SUBSCRIPTIONS -> R.string.heading_imported_subscriptions
            Target.ONE_TIME_PURCHASES -> R.string.label_one_time_purchases
            Target.PENDING_BUNDLE_PURCHASES -> R.string.label_pending_charges
            Target.PAST_SUBSCRIPTIONS -> R.string.title_past_subscriptions
            Target.FREE_PURCHASES -> R.string.label_free
            else -> R.string.label_upcoming
        }))

        // The recycler handles scrolling and owns the adapter that onLoadSuccess fills.
        recyclerComponent.model.apply {
            adapter = purchaseListAdapter
            layoutManager = recyclerLayoutManager
            isSwipeToRefreshEnabled = false
        }
        addBodyComponent(recyclerComponent)
    }

    override fun onRender() {}

    override fun onLoadSuccess(result: ArrayList<SettingsPurchase>) {
        // Advancing only on success means a failed load leaves page unchanged, so the next paged
        // request asks for the same page again.
        page++
        purchaseListAdapter.items.addAll(result)
        // This rebinds the whole list rather than just the appended range.
        purchaseListAdapter.notifyDataSetChanged()
    }

    // Only reports the error; page and moreAvailable keep their values.
    override fun onLoadFailed(failure: CommandError) {
        DialogUtil.showError(failure)
    }

    // Returns the dark 24-size spinner holder built in onSetupContainer.
    override fun getViewHolder(): LoadingViewHolder = loadingViewHolder

    // region InfiniteLoadingProvider
    override fun canBodyScroll(): Boolean = false

    // This becomes false once a paged request returns an empty result or any one-shot request
    // succeeds, and stays true after failures.
    override fun hasMore(): Boolean = moreAvailable

    // A negative direction asks whether the list can move toward its top, so this is false when it
    // already shows the first row.
    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

    override fun loadMore(onSuccess: MNConsumer<ArrayList<SettingsPurchase>>,
                          onFailure: MNConsumer<CommandError>) {
        // Paged targets keep loading while pages come back non-empty; the rest load once
        when (target) {
            // Paged request: for example, with page 3, an empty result sets moreAvailable to
            // false, while a non-empty one keeps loading possible for page 4. Only
            // UPCOMING_CHARGES reaches the final else branch.
            Target.ACTIVE_SUBSCRIPTIONS -> NetworkPresenter.getSubscriptions(
                this,
                page,
                { result ->
                    moreAvailable = result.isNotEmpty()
                    onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                },
                { error -> onFailure.accept(error) })
            // One-shot request: it sends no page and closes further loading on its first success.
            Target.ONE_TIME_PURCHASES -> NetworkPresenter.getPurchases(
                this,
                { result ->
                    moreAvailable = false
                    onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                },
                { error -> onFailure.accept(error) })
            Target.FREE_PURCHASES -> NetworkPresenter.getFree(
                this,
                { result ->
                    moreAvailable = false
                    onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                },
                { error -> onFailure.accept(error) })
            Target.OTHER_PURCHASES -> NetworkPresenter.getOtherPurchases(
                this,
                { result ->
                    moreAvailable = false
                    onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                },
                { error -> onFailure.accept(error) })
            Target.TOKEN_GATED_PURCHASES -> NetworkPresenter.getTokenGated(
                this,
                { result ->
                    moreAvailable = false
                    onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                },
                { error -> onFailure.accept(error) })
            Target.PENDING_BUNDLE_PURCHASES -> NetworkPresenter.getPendingBundles(
                this,
                { result ->
                    moreAvailable = false
                    onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                },
                { error -> onFailure.accept(error) })
            // Runs inside lifecycleScope, so the coroutine is cancelled when the fragment's
            // lifecycle ends. The qualified this is needed because inside launch a plain this is
            // the CoroutineScope.
            Target.PAST_SUBSCRIPTIONS -> lifecycleScope.launch {
                NetworkPresenter.getPastSubscriptions(
                    this@SettingsPurchasesListFragment,
                    page,
                    { result ->
                        moreAvailable = result.isNotEmpty()
                        onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                    },
                    { error -> onFailure.accept(error) })
            }
            // Paged like active subscriptions, ending once a page comes back empty.
            Target.IMPORTED_SUBSCRIPTIONS -> NetworkPresenter.getImportedSubscriptions(
                this,
                page,
                { result ->
                    moreAvailable = result.isNotEmpty()
                    onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                },
                { error -> onFailure.accept(error) })
            else -> NetworkPresenter.getUpcomingCharges(
                this,
                { result ->
                    moreAvailable = false
                    onSuccess.accept(result.items.mapTo(ArrayList()) { SettingsPurchase(it) })
                },
                { error -> onFailure.accept(error) })
        }
    }
    // endregion
}
