/*
 * Gives both settings purchase sources one shape through two secondary constructors over a private
 * primary one. A purchased bundle supplies its name and one AvatarUrlItem per avatar URL. A
 * subscription supplies its plan's name and its bundle id, with an empty avatar list.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem

/**
 * One row of the purchases lists in settings: a purchased bundle, or a subscription shown by its
 * plan.
 */
class SettingsPurchase private constructor(
    private val bundleId: Long,
    val title: MNString,
    val avatars: ArrayList<AvatarItem>,
    val isPastDue: Boolean,
) {
    constructor(data: PurchasedBundleTinyData) : this(
        data.id,
        MNString.fromString(data.name),
        data.avatarUrls.mapTo(arrayListOf<AvatarItem>()) { AvatarUrlItem(it) },
        data.isPastDue,
    )

    constructor(data: SubscriptionData) : this(
        data.bundleId,
        MNString.fromString(data.plan.name),
        arrayListOf(),
        data.isPastDue,
    )

    fun getBundleId(): Long = bundleId
}
