/*
 * Describes a single gift sent from one person to another, ready for display. Each getter checks
 * sender or receiver against the current user on every read and returns a "you" or "your" string
 * for that user, otherwise the person's name or the "their" string.
 */
package com.syrino.android.features.gamification.models

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString

/**
 * Who sent which gift to whom and when; [sentAt] is already formatted for display. The current
 * user is named "you" in the texts.
 */
data class GiftTransactionDetailsModel(
    val giftName: String,
    val giftAvatarUrl: String,
    val sentAt: String,
    val sender: Person,
    val receiver: Person,
    val giftSourceType: TargetableType,
    val onSenderClick: () -> Unit = {},
)
{
    // Checks by id only, reading User.current() afresh on each call, so a change of user alters
    // later reads.
    private fun isCurrentUser(person: Person) = person.id == User.current().id

    // The first name for short texts; senderFullName below uses the full name instead.
    val senderNoun: MNString
        get() = if (isCurrentUser(sender)) MNString.fromStringRes(R.string.gift_transaction_you) else sender.firstName.toMNString()

    val receiverNoun: MNString
        get() = if (isCurrentUser(receiver)) MNString.fromStringRes(R.string.gift_transaction_you) else receiver.firstName.toMNString()

    val senderFullName: MNString
        get() = if (isCurrentUser(sender)) MNString.fromStringRes(R.string.gift_transaction_you) else sender.fullName.toMNString()

    val receiverFullName: MNString
        get() = if (isCurrentUser(receiver)) MNString.fromStringRes(R.string.gift_transaction_you) else receiver.fullName.toMNString()

    // The receiver is the current user gives "your"; anyone else gives "their".
    val receiverPossessiveAdjective: MNString
        get() = MNString.fromStringRes(
            if (isCurrentUser(receiver)) R.string.gift_transaction_possessive_your else R.string.gift_transaction_possessive_their
        )
}
