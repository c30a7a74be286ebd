package handlers

import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.screens.SendGiftDialog

/**
 * "Send back" in a received gift's detail dialog ([kind] 12): opens the gift picker to send a
 * gift from the current user to the one who sent [gift].
 */
class OneArgAction(private val gift: GiftTransactionData, val kind: Int) : () -> Unit
{
    override fun invoke()
    {
        when (kind)
        {
            // The received gift's sender becomes the receiver; the current user is read at click
            // time as the sender, and no gamification source is given.
            12 -> SendGiftDialog(
                receiver = Person.create(gift.sender),
                sender = User.current().toPerson(),
                gamificationSource = null,
            ).show()
            else -> throw IllegalArgumentException("Unknown action kind: $kind")
        }
    }
}
