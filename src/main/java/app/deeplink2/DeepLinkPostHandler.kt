/*
 * Handles a post deep link step and several failure paths, choosing the step by the integer kind
 * fixed at construction. Kind 0 takes a fetched PostData and looks up its space, passing the post
 * and context to PostSpaceHandler kinds 0 and 1 for the outcome. Every other kind takes a
 * CommandError and ends the link.
 */
package app.deeplink2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.empty
import java.io.Serializable
import timber.log.Timber

class DeepLinkPostHandler<T : Any>(
    val context: DeepLinkContext,
    // Selects which deep link step this consumer performs
    val kind: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(item: T) {
        when (kind) {
            0 -> {
                val post = item as PostData
                // The lookup is keyed by the post's spaceTag id; a found space goes to
                // PostSpaceHandler kind 0 and a failure to kind 1, so this branch signals nothing
                // itself.
                OwnableSpace.getOrFetch(
                    MBApplication.mainActivity,
                    post.spaceTag.id,
                    String.empty(),
                    String.empty(),
                    PostSpaceHandler(post, context, 0),
                    PostSpaceHandler(post, context, 1)
                )
            }
            1 -> {
                val error = item as CommandError
                Timber.w("Could not fetch referral link: %s", error.message)
                context.signalError(error)
            }
            2 -> {
                val error = item as CommandError
                Timber.e("Could not open post for children: %s", error.message)
                context.signalError(error)
            }
            3 -> {
                val error = item as CommandError
                Timber.e("Could not launch Plan About: %s", error.message)
                context.signalError(error)
            }
            4 -> {
                // A failed post fetch is logged with the link's postId but still reported as
                // success, so the link ends without an error; a non-CommandError item still throws
                // here.
                item as CommandError
                Timber.e("Unable to fetch post: ${context.postId}")
                context.signalSuccess()
            }
            5 -> {
                val error = item as CommandError
                Timber.e("Could not fetch conversation: %s", error.message)
                context.signalError(error)
            }
            else -> {
                context.signalError(item as CommandError)
            }
        }
    }
}
