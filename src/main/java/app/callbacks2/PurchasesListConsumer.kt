/*
 * Turns one loaded page of purchase data into SettingsPurchase items. The value is cast to
 * ListData, and caseId picks both the rule for the fragment's moreAvailable flag and the element
 * type; the mapped list then goes to consumer. Cases 0 and 5 set the flag from
 * listData.isNotEmpty(), and every other case uses totalCountAfter > 0. Only case 6 reads items as
 * SubscriptionData, while all the rest, unlisted ids included, read them as
 * PurchasedBundleTinyData. In every branch the flag is written before the list is mapped and
 * delivered.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import java.io.Serializable

/**
 * Turns a loaded page of purchases into [SettingsPurchase] items for [consumer]
 * and records on [fragment] whether more items can be loaded.
 */
class PurchasesListConsumer<T : Any>(
    val fragment: SettingsPurchasesListFragment,
    val consumer: MNConsumer<Any>,
    val caseId: Int
) : MNConsumer<T>, Serializable {
    /**
     * Throws ClassCastException when the value is not a ListData. The later cast of items is
     * unchecked, so an element of the wrong type fails only when map reaches it, and a null
     * element fails the !!. In either case the flag is already updated but consumer is never
     * called.
     */
    override fun acceptThrows(loadedListData: T) {
        val listData = loadedListData as ListData<*>
        when (caseId) {
            0 -> {
                // Unlike most cases, the flag here comes from listData.isNotEmpty() and not from
                // totalCountAfter. Case 5 uses this same rule.
                fragment.moreAvailable = listData.isNotEmpty()
                consumer.accept(
                    (listData.items as List<PurchasedBundleTinyData?>).map { data: PurchasedBundleTinyData? ->
                        SettingsPurchase(
                            data!!
                        )
                    }
                )
            }
            1 -> {
                // A totalCountAfter of 0 turns further loading off, and any positive value, for
                // example 12, turns it on. Cases 2, 3, 4 and the else branch repeat this branch
                // exactly.
                fragment.moreAvailable = listData.totalCountAfter > 0
                consumer.accept(
                    (listData.items as List<PurchasedBundleTinyData?>).map { data: PurchasedBundleTinyData? ->
                        SettingsPurchase(
                            data!!
                        )
                    }
                )
            }
            2 -> {
                fragment.moreAvailable = listData.totalCountAfter > 0
                consumer.accept(
                    (listData.items as List<PurchasedBundleTinyData?>).map { data: PurchasedBundleTinyData? ->
                        SettingsPurchase(
                            data!!
                        )
                    }
                )
            }
            3 -> {
                fragment.moreAvailable = listData.totalCountAfter > 0
                consumer.accept(
                    (listData.items as List<PurchasedBundleTinyData?>).map { data: PurchasedBundleTinyData? ->
                        SettingsPurchase(
                            data!!
                        )
                    }
                )
            }
            4 -> {
                fragment.moreAvailable = listData.totalCountAfter > 0
                consumer.accept(
                    (listData.items as List<PurchasedBundleTinyData?>).map { data: PurchasedBundleTinyData? ->
                        SettingsPurchase(
                            data!!
                        )
                    }
                )
            }
            5 -> {
                fragment.moreAvailable = listData.isNotEmpty()
                consumer.accept(
                    (listData.items as List<PurchasedBundleTinyData?>).map { data: PurchasedBundleTinyData? ->
                        SettingsPurchase(
                            data!!
                        )
                    }
                )
            }
            6 -> {
                fragment.moreAvailable = listData.totalCountAfter > 0
                // This is the only case that maps items as SubscriptionData and so uses that
                // SettingsPurchase constructor. A page of bundle data sent with caseId 6 would
                // fail inside map.
                consumer.accept(
                    (listData.items as List<SubscriptionData?>).map { data: SubscriptionData? ->
                        SettingsPurchase(
                            data!!
                        )
                    }
                )
            }
            else -> {
                // Any caseId not listed above, such as 7 or -1, lands here and behaves exactly
                // like case 1.
                fragment.moreAvailable = listData.totalCountAfter > 0
                consumer.accept(
                    (listData.items as List<PurchasedBundleTinyData?>).map { data: PurchasedBundleTinyData? ->
                        SettingsPurchase(
                            data!!
                        )
                    }
                )
            }
        }
    }
}
