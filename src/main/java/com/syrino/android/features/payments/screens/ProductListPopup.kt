/*
 * Shows the products of one bundle in a popup and loads them page by page as the list scrolls.
 * forBundle stores the bundle and the selected plan as serialized arguments, and the two lazy
 * properties read them back. onCreate builds the adapter. onSetupContainer creates the loading
 * view holder and the layout manager, and onSetupComponents then puts the adapter and layout
 * manager into a recycler inside a card container. loadMore asks for the page in currentPage,
 * onLoadSuccess appends the results and moves to the next page, and hasMore compares the adapter's
 * size with the bundle's product count.
 */
package com.syrino.android.features.payments.screens

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.adapters.ProductListItemAdapter
import onboarding2.DispatchConsumer
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import java.io.Serializable

@SuppressLint("WrongConstant")
class ProductListPopup : FullComponentFragment(), InfiniteLoadingProvider<ListData<SearchResultData>>,
        DisableSpaceContext {

    /**
     * Created in onCreate and holds every product loaded so far; its item count decides hasMore.
     */
    lateinit var productAdapter: ProductListItemAdapter
    /**
     * Assigned in onSetupContainer; reading it or the layout manager before then throws.
     */
    lateinit var loadingViewHolder: LoadingViewHolder
    lateinit var recyclerLayoutManager: LinearLayoutManager

    /**
     * The cast throws if the argument is absent, so instances need the keys that forBundle writes.
     */
    val bundle = lazy { this.arguments?.getSerializable("bundle") as BundleData }
    val selectedPlan = lazy { this.arguments?.getSerializable("plan") as PlanData }

    private val container = ContainerComponent(ContainerModel())
    private val recycler = RecyclerComponent(RecyclerModel())

    /**
     * One-based number of the next page to request. It only moves forward on success, so a failed
     * page is asked for again on the next load.
     */
    private var currentPage: Int = 1

    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun canScrollDown(): Boolean {
        return this.recycler.recycler.canScrollVertically(1) || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return this.recycler.recycler.canScrollVertically(-1) || super.canScrollUp()
    }

    /**
     * With a total of 45, two full pages give 40 items, so this is true; after the third page it
     * reaches 45 and loading stops.
     */
    override fun hasMore(): Boolean {
        return bundle.value.totalProductCount > productAdapter.items.size
    }

    override fun loadMore(
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onFailure: MNConsumer<CommandError>
    ) {
        // Requests ITEMS_PER_PAGE items of page currentPage for this bundle; the result goes to
        // the given callbacks.
        NetworkPresenter.getBundleProducts(this@ProductListPopup, bundle.value.id, currentPage,
                                           ITEMS_PER_PAGE, onSuccess, onFailure)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter exists before any view is set up, so the recycler and hasMore can use it.
        productAdapter = ProductListItemAdapter(bundle.value, this)
    }

    override fun onLoadFailed(failure: CommandError) {
        // currentPage is left unchanged here, so the same page is retried.
        DialogUtil.showError(failure)
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun onSetupComponents() {
        val title = TitleModel.createFor(this).apply {
            setCornerStyle(1)
            setColorStyle(TitleColorStyle.THEME)
            setThemeContext(Network.intermediate(true))
            addLeftItem(AvatarGutterModel()
                            .setAvatarsWhiteBorders(bundle.value.avatarUrls)
                            .setOriginalAvatarCount(bundle.value.totalProductCount)
            )

            // The buy button only appears while the current user has not acquired this bundle; a
            // tap dispatches its model through DispatchConsumer.
            if (!User.current().hasAcquiredBundle(bundle.value.id)) {
                setPrimaryRightButton(PaymentUtils.getBuyButtonShort(bundle.value, selectedPlan.value)) { model -> DispatchConsumer(this@ProductListPopup, 17).accept(model) }
            }
        }

        TitleComponent(title).attachToFragment(this)
        addHeaderComponent(DividerComponent.spaceDivider10dp())
        addHeaderComponent(
                TextComponent
                        .create(R.string.label_products_in_bundle, TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
                        .withDefaultHorizontalMargins()
        )
        container.apply {
            // Clearing first keeps a repeated setup from adding the label and recycler twice.
            clearChildren()
            addBodyComponent(this)

            addChild(
                    TextComponent.create(R.string.label_all_channels, TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS)
            )
            recycler.apply {
                // Pull-to-refresh is off because new rows only come through paged loading.
                model.isSwipeToRefreshEnabled = false
                model.adapter = productAdapter
                // recyclerLayoutManager is lateinit, so onSetupContainer must have run before this
                // line.
                model.layoutManager = recyclerLayoutManager
                withTopPaddingRes(R.dimen.dimen_20)
                this@ProductListPopup.container.addChild(this)
            }
        }
    }

    override fun onSetupContainer() {
        super.onSetupContainer()

        // Picks the dark or light shade to match the current theme.
        setBackgroundColorRes(ifDarkLight(R.color.shade_dark_3, R.color.shade_light_5))

        container.model.setWhiteColor(true)
        container.model.clipComponents = false
        container.setStyle(ContainerComponent.Style.CARD)
        container.withPaddingRes(R.dimen.dimen_12dp)
        container.withMarginsRes(R.dimen.dimen_30dp)

        loadingViewHolder = LoadingViewHolder(viewContext)
                .setSpinnerColor(SpinnerView.Color.DARK)
                .setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
    }

    override fun getViewHolder(): LoadingViewHolder {
        return this.loadingViewHolder
    }

    override fun onLoadSuccess(result: ListData<SearchResultData>) {
        // The page moves forward before the items are added. After page 1 loads, the next request
        // is for page 2.
        currentPage++
        result.items
                .map { it.toSpace() }
                .forEach {
                    // Only results that map to an OwnableSpace are added; all other results are
                    // dropped.
                    if (it is OwnableSpace) {
                        productAdapter.items.add(it)
                    }
                }
        productAdapter.notifyDataSetChanged()
    }

    override fun onRender() {}

    companion object {
        const val ITEMS_PER_PAGE: Int = 20

        fun forBundle(
                bundle: BundleData,
                selectedPlan: PlanData
        ): ProductListPopup {
            val popup = ProductListPopup()
            // A newly built fragment usually has no arguments, so a new Bundle is made.
            val arguments = popup.arguments ?: Bundle()
            // Keys are read back by the lazy bundle and selectedPlan properties
            val payload = linkedMapOf<String, Any>("bundle" to bundle, "plan" to selectedPlan)
            for ((key, value) in payload) {
                // The cast throws ClassCastException if a value is not Serializable.
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }
}
