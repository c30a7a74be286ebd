/*
 * Lists the products of the bundle passed in the arguments, one page at a time, as an
 * infinite-loading provider. loadMore requests page pageNumber of ITEMS_PER_PAGE items.
 * onLoadSuccess advances the page, decides whether more remain and appends the converted spaces to
 * the adapter. Container and components are rebuilt in onResume, and clicking a product navigates
 * to its space.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.settings.adapters.SettingsProductListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.views.SpinnerView
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable

class SettingsProductsFragment : FullComponentFragment(),
    InfiniteLoadingProvider<ListData<SearchResultData>>,
    DisableSpaceContext {

    lateinit var productAdapter: SettingsProductListItemAdapter

    lateinit var loadingViewHolder: LoadingViewHolder
    lateinit var recyclerLayoutManager: LinearLayoutManager

    /**
     * Uses a non-null cast, so the fragment must be built through forBundle or an equivalent
     * arguments bundle; otherwise the first access throws.
     */
    val bundle: BundleThinData by lazy { arguments?.getSerializable("bundle") as BundleThinData }

    /**
     * Created once per fragment instance, while the title component is created anew on each
     * onSetupComponents call.
     */
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * The next page to request starts at 1 and is advanced only in onLoadSuccess, so after a
     * failed load the same page is requested again.
     */
    private var pageNumber = 1
    private var hasMoreItems = true

    override fun hasMore(): Boolean {
        return hasMoreItems
    }

    /**
     * Sends the current pageNumber without changing it; paging state is updated only when the
     * success result reaches onLoadSuccess.
     */
    override fun loadMore(onSuccess: MNConsumer<ListData<SearchResultData>>, onFailure: MNConsumer<CommandError>) {
        NetworkPresenter.getBundleProducts(
            this,
            bundle.id,
            pageNumber,
            ITEMS_PER_PAGE,
            { onSuccess.accept(it) },
            { onFailure.accept(it) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        productAdapter = SettingsProductListItemAdapter(this)
    }

    override fun onLoadFailed(failure: CommandError) {
        DialogHelper.showErrorDialog(failure)
    }

    override fun onResume() {
        super.onResume()
        // Order matters: onSetupContainer creates loadingViewHolder and recyclerLayoutManager,
        // which onSetupComponents and getViewHolder read, so reversing the calls would hit
        // uninitialized lateinit properties.
        onSetupContainer()
        onSetupComponents()
    }

    override fun onRender() {
    }

    override fun onSetupComponents() {
        val titleComponent = TitleComponent(TitleModel.createFor(this))
        titleComponent.model.apply {
            cornerStyle = 1
            colorStyle = TitleColorStyle.DEFAULT_LIGHT
            setTitle(R.string.my_products)
        }
        titleComponent.attachToFragment(this)

        // Configures the shared recycler with the adapter and the freshly created layout manager,
        // then adds it to the body.
        recyclerComponent.apply {
            model.apply {
                adapter = productAdapter
                layoutManager = recyclerLayoutManager
            }
        }.also { addBodyComponent(it) }

        productAdapter.setItemClickListener { _, item ->
            SpaceNavigationHelper.navigateToSpace(item)
        }
    }

    override fun onSetupContainer() {
        super.onSetupContainer()

        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)

        recyclerLayoutManager = LinearLayoutManager(viewContext)

        withBodyMarginsRes(null, null, null, R.dimen.margin_standard)
    }

    override fun getViewHolder(): LoadingViewHolder {
        return loadingViewHolder
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun onLoadSuccess(result: ListData<SearchResultData>) {
        // Results whose converted space is not an OwnableSpace are dropped, so a page may add
        // fewer items than it returned while more pages still remain.
        productAdapter.items.addAll(
            result
                .let {
                    // The counter advances even for an empty page. With ITEMS_PER_PAGE 10, a full
                    // page of 10 keeps hasMoreItems true, while a page of 7 or an empty one ends
                    // loading.
                    pageNumber++
                    hasMoreItems = !it.isEmpty() && it.items.size >= ITEMS_PER_PAGE
                    it.items
                }
                .map { it.toSpace() }
                .filterIsInstance<OwnableSpace>()
        )

        // Redraws the whole list instead of only the appended range.
        productAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Stores the bundle under "bundle", the key the lazy bundle property reads back.
         */
        fun forBundle(bundle: BundleThinData): SettingsProductsFragment {
            val fragment = SettingsProductsFragment()
            val arguments = fragment.arguments ?: Bundle()
            val newArguments = LinkedHashMap<String, Serializable>()
            newArguments["bundle"] = bundle
            for ((key, value) in newArguments) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Used both as the request size and as the threshold that decides whether another page is
         * expected.
         */
        const val ITEMS_PER_PAGE = 10
    }
}
