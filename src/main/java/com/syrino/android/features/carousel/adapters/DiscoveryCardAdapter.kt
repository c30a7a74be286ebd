/*
 * Feeds a RecyclerView with discovery results for one space. updateModels filters the results to
 * the card kinds it knows, and each kept item's kind becomes its view type. onCreateViewHolder
 * builds a matching card and onBindViewHolder fills it. Post, space and network cards share a
 * plain two-child LinearLayout, whose bottom row and clicks come from a populator that needs the
 * fragment set through updateFragment. Bundle cards use BundleCardComponent and load the full
 * bundle on demand. A loading dialog shows while requests run, and a plan purchase may follow the
 * load.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Post
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.carousel.populators.DiscoveryCardBasePopulator
import com.syrino.android.features.carousel.populators.TruncatePostTextRunnable
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.CustomTextView
import discovery.BundleCardClickListener
import discovery.BundleResultConsumer
import discovery.BundleViewHolderAction

/**
 * The cards of one discovery group of [space], in a horizontal list: posts, SolmeBex spaces,
 * networks and bundles, each in its own kind of card; results of other kinds are left out.
 */
class DiscoveryCardAdapter(private val space: OwnableSpace) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Needed for populators and bundle requests. While it is null, cards show text only and
     * purchases are skipped.
     */
    private var fragment: MBFragment? = null
    private var discovery: BaseDiscovery = DiscoveryEmpty()
    /**
     * Holds only non-null results of a known card kind, so every position maps to a real card.
     */
    private var items: List<SearchResultData> = emptyList()

    @DimenRes
    private var sideMarginsRes: Int? = null

    fun updateFragment(fragment: MBFragment?)
    {
        this.fragment = fragment
    }

    /**
     * Shows the cards of [items], the results of [discovery]; the caller refreshes the list.
     */
    fun updateModels(discovery: BaseDiscovery, items: List<SearchResultData?>?)
    {
        this.discovery = discovery
        // For example, [post, null, result of unknown kind, bundle] becomes [post, bundle]; a null
        // list gives no cards.
        this.items = items.orEmpty().filterNotNull().filter { cardTypeOf(it) != CardType.IGNORE }
    }

    /**
     * Puts this margin before the first card and after the last one.
     */
    fun setSideMarginsRes(@DimenRes marginRes: Int)
    {
        sideMarginsRes = marginRes
    }

    /**
     * Drops the card at [position]; the caller notifies the removal.
     */
    fun removeItem(position: Int)
    {
        // Builds a new list without that index; a position outside the list leaves it unchanged.
        items = items.filterIndexed { index, _ -> index != position }
    }

    /**
     * The checks run in this order, so a result that reports more than one kind takes the first
     * match, bundle before post.
     */
    private fun cardTypeOf(item: SearchResultData): CardType = when
    {
        item.isBundle() -> CardType.BUNDLE
        item.isPost() -> CardType.POST
        item.isSolmeBex() -> CardType.FLEX_SPACE
        item.isNetwork() -> CardType.NETWORK
        else -> CardType.IGNORE
    }

    override fun getItemCount(): Int = items.size

    /**
     * The kind's ordinal is the view type, and onCreateViewHolder turns it back into the kind.
     */
    override fun getItemViewType(position: Int): Int = cardTypeOf(items[position]).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (CardType.entries[viewType])
        {
            // The component creates its view before the holder is built, because the holder's item
            // view is the component's root view.
            CardType.BUNDLE -> BundleViewHolder(BundleCardComponent(BundleCardModel()).also {
                it.createView(android.view.LayoutInflater.from(parent.context), parent)
            }, this)
            CardType.POST -> PostViewHolder(cardLayout(parent))
            // Every other kind gets a network card. Ignored results never reach here, because
            // updateModels drops them.
            CardType.FLEX_SPACE -> SolmeBexViewHolder(cardLayout(parent))
            else -> NetworkViewHolder(cardLayout(parent))
        }

    // A card: its text over the bottom row.
    private fun cardLayout(parent: ViewGroup): LinearLayout = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        // Card width in pixels from 240 dp, e.g. 480 on a screen of density 2.
        val width = (CARD_WIDTH_DP * resources.displayMetrics.density).toInt()
        layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The text view must stay the first child and the bottom view the second, because
        // BottomViewHolder finds them by index.
        addView(CustomTextView(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(DiscoveryBottomView(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Runs on every bind because holders are reused, so a card that moves away from either end
        // loses its margin.
        applySideMargins(holder.itemView, position)

        val item = items[position]
        when (holder)
        {
            is BundleViewHolder -> holder.bind(item.bundle)
            is PostViewHolder ->
            {
                // Wraps the raw post data for the populator and the truncation step.
                val post = Post(item.post)
                holder.postTextView.setTextAsHtml(post.postData.text)
                // Posts with a link keep only the first line of their text, once it is laid out.
                holder.postTextView.post(TruncatePostTextRunnable(post, holder))
                // With no fragment, populator returns null, so the bottom row and the click
                // handler are skipped.
                populator(holder)?.apply {
                    populateBottom(post)
                    setClickHandler(post, holder.itemView)
                }
            }
            is SolmeBexViewHolder ->
            {
                // Converts the result into a space object, whose name becomes the card's title.
                val solmeBex = item.toSolmeBex()
                holder.titleTextView.text = solmeBex.name
                populator(holder)?.apply {
                    populateBottom(solmeBex)
                    setClickHandler(solmeBex, holder.itemView)
                }
            }
            is NetworkViewHolder ->
            {
                holder.titleTextView.text = item.network.name
                populator(holder)?.apply {
                    populateBottom(item.network)
                    setClickHandler(item.network, holder.itemView)
                }
            }
        }
    }

    // The bottom rows and clicks need the screen the cards are on.
    private fun populator(holder: RecyclerView.ViewHolder): DiscoveryCardBasePopulator<RecyclerView.ViewHolder>?
    {
        val fragment = fragment ?: return null
        // A new populator is made on each bind, tied to this holder and the current fragment.
        return object : DiscoveryCardBasePopulator<RecyclerView.ViewHolder>(this, fragment, holder) {}
    }

    private fun applySideMargins(view: View, position: Int)
    {
        val marginRes = sideMarginsRes ?: return
        // Views without margin parameters are left alone.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val margin = view.resources.getDimensionPixelSize(marginRes)
        // With three cards, the first gets only a left margin, the last only a right one and the
        // middle none; a single card gets both.
        params.leftMargin = if (position == 0) margin else 0
        params.rightMargin = if (position == items.lastIndex) margin else 0
        view.layoutParams = params
    }

    /**
     * A card with the bottom row of a discovery card under its text.
     */
    open class BottomViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView)
    {
        @JvmField
        val bottomView: DiscoveryBottomView = itemView.getChildAt(1) as DiscoveryBottomView

        /**
         * Post cards use this same text view for their post text.
         */
        val titleTextView: CustomTextView = itemView.getChildAt(0) as CustomTextView
    }

    class PostViewHolder(itemView: LinearLayout) : BottomViewHolder(itemView)
    {
        val postTextView: CustomTextView
            get() = titleTextView
    }

    class SolmeBexViewHolder(itemView: LinearLayout) : BottomViewHolder(itemView)

    class NetworkViewHolder(itemView: LinearLayout) : BottomViewHolder(itemView)

    /**
     * A bundle's card: its button buys the bundle's plan, a tap on the card shows the whole bundle.
     */
    class BundleViewHolder(
        val component: BundleCardComponent,
        private val adapter: DiscoveryCardAdapter
    ) : RecyclerView.ViewHolder(component.rootView)
    {
        // The plan whose purchase waits for the whole bundle to load.
        private var pendingPlan: PlanData? = null

        /**
         * The handlers capture this bundle. The button asks for its suggested plan, and the
         * details tap goes through BundleCardClickListener.
         */
        fun bind(bundle: BundleThinData)
        {
            component.model.apply {
                bundleId = bundle.id
                title = bundle.name
                onButtonClickHandler = MNConsumer { onButtonClickListener(bundle, bundle.suggestedPlan) }
                onMoreDetailsClickHandler = MNConsumer { BundleCardClickListener(this@BundleViewHolder, bundle, 0).accept(it) }
            }.markDirty(true)
        }

        fun onButtonClickListener(bundle: BundleThinData, plan: PlanData)
        {
            // The plan is remembered so it can be bought once the full bundle arrives.
            pendingPlan = plan
            fetchBundle(bundle.id)
        }

        fun onCardClickListener(data: BundleThinData)
        {
            // Cleared, so loading the bundle only shows it and buys nothing.
            pendingPlan = null
            fetchBundle(data.id)
        }

        private fun fetchBundle(bundleId: Long)
        {
            // The dialog stays open until a result handler closes it.
            LoadingDialog.showDark()
            NetworkPresenter.getBundle(
                adapter.fragment,
                bundleId,
                null,
                { BundleResultConsumer(this, 0).accept(it) },
                { BundleResultConsumer(this, 2).accept(it) }
            )
        }

        // The whole bundle arrived: the card shows it, and a purchase asked for goes ahead.
        fun onBundleLoaded(data: BundleData)
        {
            dismissLoading()
            // The loading dialog goes first. The purchase runs only if a plan was set by the
            // button or by selectPlan.
            DispatchAction(this, data, 9, MNAction { pendingPlan?.let { buyBundle(data, it, BundleViewHolderAction(this, 3)) } }).run()
        }

        // Another plan of the bundle was picked: the card shows it, then [onDone] runs.
        fun selectPlan(bundle: BundleData, plan: PlanData, onDone: MNAction)
        {
            // Remembered, so a later load of the bundle buys this plan.
            pendingPlan = plan
            component.model.populateFromBundle(bundle).markDirty(true)
            onDone.run()
        }

        fun buyBundle(bundle: BundleData, plan: PlanData, onDone: MNAction)
        {
            // Without a fragment nothing happens: no dialog opens and onDone never runs.
            val fragment = adapter.fragment ?: return
            LoadingDialog.showDark()
            PaymentController.buyBundle(fragment, bundle, plan.id, null, MNAction {
                // Cleared after a successful purchase, so a later load of the bundle does not buy
                // it again.
                pendingPlan = null
                component.model.populateFromBundle(bundle).markDirty(true)
                onDone.run()
            }, MNConsumer { BundleResultConsumer(this, 2).accept(it) })
        }

        fun dismissLoading()
        {
            LoadingDialog.close()
        }

        companion object
        {
            // A bundle action finished: its loading dialog goes.
            @JvmStatic
            fun onActionComplete()
            {
                // Closes whichever loading dialog is open; it needs no holder.
                LoadingDialog.close()
            }
        }
    }

    companion object
    {
        // Width of every non-bundle card, in dp.
        private const val CARD_WIDTH_DP = 240
    }
}
