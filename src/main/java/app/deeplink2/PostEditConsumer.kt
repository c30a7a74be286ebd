/*
 * Finishes a post edit deep link once the post's space fetch returns. On success it receives the
 * OwnableSpace and opens the article editor for context.postId with the link's web-safe query
 * parameters if the current user may edit the post, otherwise it shows a permission error. On
 * failure it receives the CommandError and only logs. Both outcomes end in context.signalSuccess.
 */
package app.deeplink2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiLauncher
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Mode 0 opens the article editor for the fetched space, any other mode handles the failed space fetch.
 */
class PostEditConsumer<T : Any>(
    val post: PostData?,
    val context: DeepLinkContext,
    val mode: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(it: T) {
        when (mode) {
            0 -> {
                val space = it as OwnableSpace

                // post must be non-null in both modes; a null post throws before any UI change and
                // before signalSuccess.
                if (PostCard.create(post!!).canCurrentUserEdit) {
                    WebUiNavigator.inSpace(space)
                        .editArticle(context.postId)
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                } else {
                    DialogUtil.showError(R.string.deep_link_error_permission)
                }
                context.signalSuccess()
            }

            else -> {
                it as CommandError
                Timber.e("Unable to fetch space: ${post!!.spaceTag.id}")
                context.signalSuccess()
            }
        }
    }
}
