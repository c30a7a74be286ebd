/*
 * Packs three unrelated callbacks into one function object whose branch is picked by kind, with
 * four untyped slots whose meaning changes with that kind. Kinds 0 and 1 take a LazyListScope and
 * add lazy rows: kind 0 fills a badge bar and may add a see-more entry, and kind 1 adds one row
 * per entry of a badge list's pageable model. Any other kind takes an event card model and opens
 * the root more-menu dialog. Each branch casts its slots when invoked, so a slot of the wrong type
 * fails with a ClassCastException only at call time.
 */
package app.compose.lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import badgelist.BadgeListItemContent
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemContent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemContentType
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarNoContentType
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks.DispatchConsumer
import android.content.Context

/**
 * The branch in invoke casts target, style, callback and extra to its own types, so callers must
 * fill each slot with what the chosen kind expects.
 */
class BadgeEventLambda(
    val kind: Int,
    val target: Any?,
    val style: Any?,
    val callback: Any?,
    val extra: Any?
) : (Any?) -> Any? {

    /**
     * Builds the badge list case: kind is fixed to 1, and style and extra are filled so that
     * branch 1 finds the avatar style and the list style where it casts them.
     */
    constructor(
        target: BadgeListModel,
        extra: BadgeListStyle,
        callback: Function1<*, *>,
        style: BadgeSingleAvatarStyle
    ) : this(1, target, style, callback, extra)

    /**
     * Every branch returns Unit; the argument is the list scope for kinds 0 and 1 and an event
     * card model for the rest.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val scope = it as LazyListScope
            val model = target as BadgeBarModel
            val items: List<BadgeBarItemModel> = model.items
            // The content type of each row comes from BadgeBarItemContentType, built from this
            // marker and the same items list that sets the row count.
            val contentType = BadgeBarNoContentType
            val size = items.size
            val contentTypeFactory = BadgeBarItemContentType(contentType, items)
            val avatarStyle = style as BadgeSingleAvatarStyle
            val onItemClick = callback as (BadgeBarItemModel) -> Unit
            // The key is null, so rows are identified by position; each row's content is built
            // from the same list, avatar style and click handler.
            scope.items(
                size,
                null,
                contentTypeFactory,
                composableLambdaInstance(
                    -632812321,
                    true,
                    BadgeBarItemContent(items, avatarStyle, onItemClick)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
            // The see-more entry is one extra item after all badge rows, and extra is cast to a
            // no-argument callback only inside this check, so extra may hold anything when
            // showSeeMore is false.
            if (model.showSeeMore) {
                val onSeeMore = extra as () -> Unit
                scope.item(
                    content = composableLambdaInstance(
                        913365294,
                        true,
                        BadgeBarSeeMoreContent(avatarStyle, onSeeMore)
                    ) as @Composable LazyItemScope.() -> Unit
                )
            }
            Unit
        }
        1 -> {
            val scope = it as LazyListScope
            val model = target as BadgeListModel
            // The row count is read from the pageable model at the moment this block runs.
            val count = model.pageableModel.count()
            val avatarStyle = style as BadgeSingleAvatarStyle
            val listStyle = extra as BadgeListStyle
            val onBadgeClick = callback as Function1<*, *>
            // Only the count and the content are given, with no key or content type; each row is
            // built from the model, list style, click handler and avatar style.
            scope.items(
                count,
                itemContent = composableLambdaInstance(
                    1694878657,
                    true,
                    BadgeListItemContent(model, listStyle, onBadgeClick, avatarStyle)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
            Unit
        }
        else -> {
            // The model argument is only cast; the dialog is built from the event card held in
            // style.
            it as EventListCardModel
            val context: Context = (target as EventListCardComponent).viewContext
            val eventsList = callback as EventsList
            val eventInstanceData = extra as EventInstanceData
            val eventCard = style as EventCard
            // Passes -1 and a DispatchConsumer that wraps the card, the events list, the fixed
            // value 21 and the instance data.
            DialogUtil.showRootMoreMenu(context, eventCard, -1, DispatchConsumer(eventCard, eventsList, 21, eventInstanceData))
            Unit
        }
    }
}
