/*
 * Routes a network result to a consumer, using an index fixed at construction to decide how the
 * result is cast, unwrapped or reacted to. Errors may close the loading dialog, reset deep-link
 * state or become empty values. List results may be passed whole, reduced to their items, or
 * mapped to FeedCards. The class is Serializable, and the index is kept with the consumer.
 */
package app.network.callbacks2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PriceModel

internal class RequestCallbackDispatcher(private val index: Int, consumer: MNConsumer<*>) : MNConsumer<Any>, Serializable {
    /**
     * The generic type is dropped so that each branch can hand over a value of its own type.
     */
    @Suppress("UNCHECKED_CAST")
    private val consumer = consumer as MNConsumer<Any?>

    /**
     * Performs this operation on the given argument.
     *
     * @param o the input argument
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: Any) {
        // Each branch casts o to the type its index expects, so the index must match what the
        // request emits. A mismatch throws ClassCastException from acceptThrows.
        when (index) {
            0 -> {
                val e = o as CommandError
                // The dialog is closed before the consumer runs, so the consumer never sees it
                // still open.
                LoadingDialog.close()
                consumer.accept(e)
            }
            // Both Gif branches retype the consumer and leave delivery to the Gifs helpers.
            1 -> Gifs.handleFetchSuccess(consumer as MNConsumer<Int>, o as TenorGifData)
            2 -> Gifs.handleFetchError(consumer as MNConsumer<CommandError>, o as CommandError)
            3 -> consumer.accept(o as PriceModel)
            4 -> consumer.accept(o as LegacyButtonModel)
            5 -> {
                val memberList = o as ListData<*>
                consumer.accept(memberList.items)
            }
            6 -> {
                val e = o as CommandError
                Timber.w("Could not obtain hosts list: %s", e.message)
                // Indexes 6, 7 and 9 turn an error into an empty list and only log a warning, so
                // the consumer can't tell a failure from an empty result.
                consumer.accept(ArrayList<Any>()) // Fail silently
            }
            7 -> {
                val e = o as CommandError
                Timber.w("Could not obtain bundle list: ${e.message}")
                consumer.accept(ArrayList<Any>()) // Fail silently
            }
            8 -> {
                val memberList = o as ListData<*>
                consumer.accept(memberList.items)
            }
            9 -> {
                val e = o as CommandError
                Timber.w("Could not obtain bundle members list: %s", e.message)
                consumer.accept(ArrayList<Any>())
            }
            10 -> {
                val bundles = o as ListData<*>
                // Unlike 5 and 8, which pass only items, this branch passes the whole ListData.
                consumer.accept(bundles)
            }
            11 -> consumer.accept(o as CommandError)
            12 -> {
                val error = o as CommandError
                Timber.e("Deep Link Endpoint Failed: ${error.message}")
                // Deep-link state is reset to READY before the consumer receives the endpoint
                // error through safeInvoke.
                DeepLinkManager.setState(DeepLinkState.READY)
                MNCallback.safeInvoke(consumer, DeepLinkResult.endpointError(error))
            }
            13 -> {
                val e = o as CommandError
                LoadingDialog.close()
                // Indexes 13 and 14 behave identically and differ from 0 only by delivering
                // through safeInvoke.
                MNCallback.safeInvoke(consumer, e)
            }
            14 -> {
                val e = o as CommandError
                LoadingDialog.close()
                MNCallback.safeInvoke(consumer, e)
            }
            15 -> {
                val text = o as AiChatTextData
                consumer.accept(text.text)
            }
            16 -> consumer.accept(o as ListData<*>)
            17 -> {
                val text = o as AiChatTextData
                consumer.accept(text.text)
            }
            18 -> {
                val data = o as ListData<ConversationData>
                // An empty result yields a blank conversation
                consumer.accept(if (data.items.isEmpty()) ConversationData() else data.items[0])
            }
            19 -> consumer.accept(o as ListData<*>)
            20 -> consumer.accept(o as ListData<*>)
            21 -> {
                val messageData = o as MaintenanceMessageData
                consumer.accept(messageData.message)
            }
            22 -> {
                // The cast still throws on a non-error value, but the consumer receives an empty
                // string instead of the error.
                o as CommandError
                consumer.accept(String.empty())
            }
            23 -> {
                val data = o as ListData<User?>
                consumer.accept(data.items)
            }
            24 -> consumer.accept((o as ListData<*>).items)
            25 -> {
                val searchData = o as SearchResultData
                // For a SolmeBex result, the current user's host, moderator and member flags for
                // that id are updated before the space is delivered.
                if (searchData.isSolmeBex()) {
                    val solmeBexData = searchData.solmeBex
                    User.current().toggleSolmeBexHost(solmeBexData.id, solmeBexData.isHost)
                    User.current().toggleSolmeBexModerator(solmeBexData.id, solmeBexData.isModerator)
                    User.current().toggleSolmeBexMember(solmeBexData.id, solmeBexData.isMember)
                }

                // The consumer receives whatever Spaces.cache returns for the converted space.
                consumer.accept(Spaces.cache(searchData.toSpace()))
            }
            26 -> {
                val list = o as ListData<FeedData>
                // Indexes 26 and 27 are identical: each feed item becomes one FeedCard, keeping
                // the original order.
                consumer.accept(list.items.map { FeedCard.createFromFeedData(it) }.toList())
            }
            27 -> {
                val list = o as ListData<FeedData>
                consumer.accept(list.items.map { FeedCard.createFromFeedData(it) }.toList())
            }
            28 -> {
                val list = o as ListData<SearchResultData>
                // Search results are mapped one-to-one, so three SearchResultData items yield
                // three FeedCards.
                consumer.accept(list.items.map { FeedCard.createFromSearchResultData(it) }.toList())
            }
            else -> consumer.accept((o as ListData<PostData>).items.map { FeedCard.createFromPostData(it) }.toList())
        }
    }
}
