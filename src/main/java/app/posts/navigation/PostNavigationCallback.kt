/*
 * Routes a consumed item to a PostNavigationBuilder, and the type chosen at construction picks the
 * branch. Type 1 requires an OwnableSpace and opens a card. Every other type value requires a
 * CommandError and passes it to onFailure.
 */
package app.posts.navigation

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import java.io.Serializable

// One class serves several callbacks; [type] selects which one this instance is.
class PostNavigationCallback<T>(
    val navigationBuilder: PostNavigationBuilder,
    val type: Int
): MNConsumer<T>, Serializable {
    override fun acceptThrows(item: T) {
        when (type) {
            0 -> {
                item as CommandError
                navigationBuilder.onFailure(item)
            }
            1 -> {
                // The cast only checks the item's type and the space is not forwarded, because
                // openCard takes no argument.
                item as OwnableSpace
                navigationBuilder.openCard()
            }
            2 -> {
                item as CommandError
                navigationBuilder.onFailure(item)
            }
            3 -> {
                item as CommandError
                navigationBuilder.onFailure(item)
            }
            else -> {
                // Any type outside 0–3, including negative values, lands here and behaves like
                // types 0, 2 and 3.
                item as CommandError
                navigationBuilder.onFailure(item)
            }
        }
    }
}
