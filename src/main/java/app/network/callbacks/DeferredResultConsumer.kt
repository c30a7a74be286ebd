/*
 * Turns callback-style request results into a completed CompletableDeferred. The integer variant,
 * fixed at construction, decides which payload type acceptThrows expects and how it is wrapped.
 * Most variants wrap a payload in SimpleResult.Success or a CommandError in SimpleResult.Failure;
 * a few produce PageLoadResult values, and one hands the deferred to NotificationManager. A
 * consumer must be given the variant that matches the callback it serves. Otherwise the cast
 * throws ClassCastException and this call leaves the deferred uncompleted.
 */
package app.network.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatArrayItemData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import java.io.Serializable

/**
 * Completes [deferred] with the outcome of a request callback; [variant] selects which
 * callback this consumer stands for.
 */
class DeferredResultConsumer(
    val deferred: CompletableDeferred<Any?>,
    val variant: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(t: Any) {
        // Each branch casts without checking the type first, so variant 0 given a CommandError
        // throws. Calling complete on a deferred that is already complete returns false and
        // changes nothing, so only the first result counts.
        when (variant) {
            0 -> deferred.complete(SimpleResult.Success<Any?, CommandError>(t as ListData<*>))
            1 -> deferred.complete(SimpleResult.Failure<Any?, CommandError>(t as CommandError))
            2 -> deferred.complete(SimpleResult.Success<Any?, CommandError>(t as ListData<*>))
            3 -> deferred.complete(SimpleResult.Failure<Any?, CommandError>(t as CommandError))
            4 -> deferred.complete(SimpleResult.Success<Any?, CommandError>(t as ListData<*>))
            5 -> deferred.complete(SimpleResult.Failure<Any?, CommandError>(t as CommandError))
            6 -> deferred.complete(SimpleResult.Failure<Any?, CommandError>(t as CommandError))
            // Page-load variants 7, 9 and 20 report failure as PageLoadResult.Error, so code
            // awaiting them must expect that type rather than SimpleResult.
            7 -> deferred.complete(PageLoadResult.Error(t as CommandError))
            // NotificationManager receives both the deferred and the list, so completing the
            // deferred is left to it.
            8 -> NotificationManager.completeWithNotifications(deferred, t as ListData<*>)
            9 -> deferred.complete(PageLoadResult.Error(t as CommandError))
            10 -> {
                // Awaiting code gets the converted AboutMeQuestions, not the raw
                // AboutMeQuestionsData.
                val questions = AboutMeQuestions.createFromData(t as AboutMeQuestionsData)
                deferred.complete(SimpleResult.Success<Any?, CommandError>(questions))
            }
            11 -> deferred.complete(SimpleResult.Failure<Any?, CommandError>(t as CommandError))
            12 -> deferred.complete(SimpleResult.Success<Any?, CommandError>(t as AboutMeData))
            13 -> deferred.complete(SimpleResult.Failure<Any?, CommandError>(t as CommandError))
            14 -> deferred.complete(SimpleResult.Success<Any?, CommandError>((t as AiChatBooleanData).response))
            15 -> {
                val error = t as CommandError
                // Variants 15, 17 and 19 log at error level before failing, while 22 and 28 log at
                // debug level.
                Timber.e("I'm sorry Android, I'm afraid I can't decide that: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?, CommandError>(error))
            }
            16 -> {
                // Keeps item order: three items give a list of three strings, and an empty items
                // list still completes as Success with an empty list.
                val texts = (t as AiChatArrayData).items.map { item: AiChatArrayItemData -> item.text }
                deferred.complete(SimpleResult.Success<Any?, CommandError>(texts))
            }
            17 -> {
                val error = t as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't do those: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?, CommandError>(error))
            }
            18 -> deferred.complete(SimpleResult.Success<Any?, CommandError>((t as AiChatTextData).text))
            19 -> {
                val error = t as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't do that: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?, CommandError>(error))
            }
            20 -> deferred.complete(PageLoadResult.Error(t as CommandError))
            21 -> deferred.complete(SimpleResult.Success<Any?, CommandError>(t as ListData<*>))
            22 -> {
                val error = t as CommandError
                Timber.d("Failed to query for cheers: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?, CommandError>(error))
            }
            // Passes the items collection as it is, whereas variant 27 copies it into a new list
            // first.
            23 -> deferred.complete(SimpleResult.Success<Any?, CommandError>((t as ListData<*>).items))
            24 -> deferred.complete(SimpleResult.Failure<Any?, CommandError>(t as CommandError))
            25 -> deferred.complete(SimpleResult.Success<Any?, CommandError>((t as TextEnhancementResponseData).text))
            26 -> deferred.complete(SimpleResult.Failure<Any?, CommandError>(t as CommandError))
            27 -> {
                val items = (t as ListData<*>).items
                // Because of the copy, later changes to the response's collection do not reach the
                // awaiting code.
                deferred.complete(SimpleResult.Success<Any?, CommandError>(items.toList()))
            }
            28 -> {
                val error = t as CommandError
                Timber.d("Failed to query for highlighted hashtags: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?, CommandError>(error))
            }
            else -> {
                // Every variant above 28, and any negative one, ends here. The generic cast is
                // unchecked, so only the ListData type is verified at this point, not the element
                // type.
                @Suppress("UNCHECKED_CAST")
                val result = t as ListData<ConversationData>
                Timber.d("Fetched ${result.items.size} Conversations...")
                // Conversations are stored before the deferred completes, so awaiting code resumes
                // only after they are stored.
                Conversations.storeConversations(*result.items.toTypedArray())
                // Reports the count and whether any items came back: five items give Success(5,
                // true) and none give Success(0, false).
                deferred.complete(
                    PageLoadResult.Success(
                        result.items.size,
                        result.items.isNotEmpty()
                    )
                )
            }
        }
    }
}
