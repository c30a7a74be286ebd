/*
 * Shows an intro text above a recycler of wallet rows, with an optional footer link for adding a
 * crypto payment method. onPopulateView builds a LegacyComponentAdapter over the model's
 * walletsList. Its binder fills one WalletListItemComposite per wallet with the list's settings.
 * When selection is enabled, onItemClickedHandler moves the selection to the tapped wallet.
 * onRenderLayout colors the intro from the list style and the link from the theme.
 */
package com.syrino.android.features.web3.components

import app.wallet.ui.WalletProviderConsumer
import app.wallet.ui.WalletUnlinkAction
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.decorations.SpaceDecoration

class WalletsListComposite(
    model: WalletsListModel
) : BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model) {

    //region Controller Properties
    lateinit var walletsListAdapter: LegacyComponentAdapter<Wallet>
    private lateinit var recyclerLayoutManager: LinearLayoutManager
    //endregion

    //region Model Properties
    val walletsListModel: WalletsListModel
        get() = model
    //endregion

    //region Child Components
    val introText: TextComponent =
        TextComponent(TextModel())

    private val recycler: RecyclerComponent =
        RecyclerComponent(RecyclerModel())

    val addButton: TextComponent =
        TextComponent(TextModel())
    //endregion

    fun canScrollDown(): Boolean {
        // A positive direction asks whether the list can still scroll toward its end; canScrollUp
        // passes a negative one to ask about its start.
        return recycler.recycler.canScrollVertically(1)
    }

    fun canScrollUp(): Boolean {
        return recycler.recycler.canScrollVertically(-1)
    }

    fun onItemClickedHandler(model: WalletListItemModel, wallet: Wallet) {
        // This runs only when selection is on and the tapped row is not already selected, so
        // tapping the selected wallet again does nothing.
        if (walletsListModel.areItemsSelectable && !model.isSelected) {
            (walletsListModel.walletsList as? Wallets)?.deselectAllWallets()
            // Every row is redrawn so the old selection's border goes away. Other wallets are
            // cleared only when walletsList is a Wallets.
            walletsListAdapter.notifyItemRangeChanged(0, walletsListModel.walletsList.count)
            // The flag is set before the listener is told, and the tapped row is then redrawn at
            // its own position.
            model.wallet.isSelected = true
            walletsListModel.onSelectWalletHandler?.accept(model.wallet)
            walletsListAdapter.notifyItemChanged(walletsListModel.walletsList.getItemPosition(wallet))
        }
    }

    override fun onPopulateView() {
        // The adapter is created here, so walletsListAdapter exists only after onPopulateView. The
        // click handlers that use it are made inside this adapter's binder.
        walletsListAdapter = LegacyComponentAdapter.create(this, walletsListModel.walletsList, viewContext).also {
            it.registerComponentBinder(object : ComponentBinder<Wallet> {
                override fun createComponent() = WalletListItemComposite(WalletListItemModel())

                // Every wallet uses the same row type.
                override fun canBind(data: Wallet): Boolean = true

                override fun populateComponent(component: BaseComponent<*, *>, data: Wallet) {
                    // The cast holds because createComponent only makes WalletListItemComposite
                    // rows.
                    component as WalletListItemComposite
                    component.model.also { model ->
                        model.wallet = data
                        // Rows are always shown as connected, whatever the wallet.
                        model.isConnected = true
                        model.canUserUnlink = walletsListModel.canUserUnlink
                        model.setThemeContext(Network.current().theme)
                        if (walletsListModel.areItemsSelectable) {
                            // For example, a list with exactly one wallet marks that wallet
                            // selected and sends it to onSelectWalletHandler each time the row is
                            // bound, without any tap.
                            if (walletsListModel.walletsList.count == 1) {
                                model.wallet.isSelected = true
                                walletsListModel.onSelectWalletHandler?.accept(model.wallet)
                            }
                            // A click handler is attached only when items are selectable, so in a
                            // non-selectable list a tap sets no selection.
                            model.setOnClickHandler {
                                onItemClickedHandler(model, model.wallet)
                            }
                        }
                        // The action captures this row's data, so tapping remove asks to unlink
                        // the wallet shown in that row.
                        model.onUnlinkClickedHandler = WalletUnlinkAction(this@WalletsListComposite, model, data)
                        // setThemeContext above has to run first, because the row style is derived
                        // from the model's themeContext.
                        model.style = walletsListModel.style.getWalletListItemStyle(model.themeContext)
                        model.markDirty()
                    }
                }
            })
        }
        recycler.model.adapter = walletsListAdapter

        introText.model.also {
            it.setText(walletsListModel.introText)
            it.markDirty()
        }

        // The add link is reachable only as the adapter footer, wrapped in a new container, and is
        // never passed to addComponent.
        if (walletsListModel.showAddButton) {
            walletsListAdapter.setFooter(
                ContainerComponent.create()
                    .addChild(addButton)
            )
        }
    }

    override fun onRenderLayout() {
        introText.model.setStyle(
            TextStyle.TEXT_STYLE_4_REGULAR,
            walletsListModel.style.computeIntroTextColor(themeContext)
        )

        addButton.model.setStyle(
            TextStyle.TEXT_STYLE_3_REGULAR,
            themeContext.textLinkColor
        )
    }

    override fun onSetupComponents() {
        introText.also {
            it.withHorizontalMarginsRes(R.dimen.padding_medium)
            it.withVerticalMarginRes(R.dimen.corner_radius_large)
        }

        addButton.model.also {
            it.setText(MNString.fromStringRes(R.string.add_crypto_payment_method))
            // A tap hands the link's text model to a WalletProviderConsumer built for this list.
            it.setOnClickHandler { textModel -> WalletProviderConsumer(this, 0).accept(textModel) }
        }

        recyclerLayoutManager = LinearLayoutManager(viewContext)
        recycler.also {
            it.withHorizontalMarginsRes(R.dimen.padding_medium)
            it.withBottomMarginRes(R.dimen.corner_radius_large)
            it.model.also { model ->
                model.layoutManager = recyclerLayoutManager
                model.isSwipeToRefreshEnabled = false
                model.itemDecorator = SpaceDecoration(R.dimen.padding_medium, false)
                model.automaticEmptyStateToggle = false
            }
        }

        addComponent(introText)
        addComponent(recycler)
    }
}
