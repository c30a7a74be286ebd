/*
 * Wallet list model that pages forward only: hasNext starts true so the first fetchNext runs, that
 * fetch appends every wallet from one network call and ends paging, and backward paging is off.
 */
package com.syrino.android.features.web3.adapters.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler

class Wallets : LegacyListIndexablePageableModel<Wallet>() {

  override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD
  override var hasNext: Boolean = true
  override val hasPrevious: Boolean = false

  companion object {
    fun create(): LegacyIndexablePageableModel<Wallet> {
      return Wallets()
    }
  }

  /**
   * Drops the first item equal to wallet; a wallet that is not in the list leaves it unchanged.
   */
  fun removeWallet(wallet: Wallet) {
    items.remove(wallet)
  }

  fun deselectAllWallets() {
    for (item in items) {
      item.isSelected = false
    }
  }

  /**
   * Items are appended, not replaced, so a fetch into a list that still holds them adds each
   * wallet again; onSuccess receives the count from this call only.
   */
  override fun fetchNext(
    handler: SubscriptionHandler,
    onSuccess: MNConsumer<Int>,
    onError: MNConsumer<CommandError>
  ) {
    // The call takes no page and gives all the member's wallets, so nothing follows them (the
    // callers that reload the list set hasNext again).
    NetworkPresenter.getWalletsList(
      handler,
      { wallets ->
        items.addAll(wallets.items)
        hasNext = false
        onSuccess.accept(wallets.size())
      },
      { onError.accept(it) }
    )
  }

  override fun fetchPrevious(
    handler: SubscriptionHandler,
    onSuccess: MNConsumer<Int>,
    onError: MNConsumer<CommandError>
  ) {
    //no op
  }
}
