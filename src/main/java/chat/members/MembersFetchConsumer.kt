package chat.members

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.start.ChatSelectableMembers

import java.io.Serializable

import timber.log.Timber

/**
 * Handles a members page fetch: [kind] 0 consumes the fetched list, any other value the error.
 */
class MembersFetchConsumer(
    val members: ChatSelectableMembers,
    val consumer: MNConsumer<Any>?,
    val kind: Int
) : MNConsumer<Any>, Serializable
{
    // Casts value by kind with no type check, so a mismatched kind and value throws
    // ClassCastException.
    override fun acceptThrows(value: Any?)
    {
        when(kind)
        {
            0 ->
            {
                val menteeDatas = value as ListData<*>

                Timber.d("Fetched ${menteeDatas.items.size} Members...")

                // If we request more data, and there's none left, we don't ask for anymore
                members.hasNext = menteeDatas.items.isNotEmpty()

                // Every item must be a MemberData; one other type fails the cast partway through
                // the mapping.
                members.startMembers.addAll(menteeDatas.items.map { menteeData -> ChatSelectableMemberModel.create(menteeData as MemberData)})
                // The consumer gets the page's item count, not the list, so zero means nothing new
                // was added.
                MNCallback.safeInvoke(consumer, menteeDatas.items.size)
            }
            else ->
            {
                // A failed fetch steps page back by one so the same page is requested again on
                // retry.
                val error = value as CommandError
                Timber.e("Could not perform members fetch: ${error.message}")
                // Set back the page
                members.page--
                MNCallback.safeInvoke(consumer, error)
            }
        }
    }
}
