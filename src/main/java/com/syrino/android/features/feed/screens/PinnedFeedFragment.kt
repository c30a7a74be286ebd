/*
 * Shows the pinned posts of one type within a space as a feed screen. create stores the space and
 * pin type in the arguments bundle. onParseArguments restores them into two lateinit fields, which
 * the query, empty-state and title hooks then read, so it has to run before those hooks. The title
 * shows the capitalized pin type. Hosts or moderators of the space get a more-menu icon that opens
 * the space menu.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.empty
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

@FeedNavigation
class PinnedFeedFragment : BaseFeedFragment() {

    lateinit var pinType: String
    lateinit var space: OwnableSpace

    companion object {
        @JvmStatic
        fun create(
            space: OwnableSpace,
            pinType: String
        ): PinnedFeedFragment {
            val fragment = PinnedFeedFragment()
            val args = fragment.arguments ?: Bundle()
            args.putSerializable("space", space)
            args.putSerializable("pin_type", pinType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The parsed space acts as the primary context, and the title's host or moderator check reads
     * it.
     */
    override val primarySpaceContext: OwnableSpace get() {
        return space
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        return TextComponent.create(
            resolveString(R.string.general_nothing_pinned_type, pinType),
            TextStyle.TEXT_STYLE_3_GREY_7_REGULAR)
            .apply { setHorizontalAlignment(1) }
    }

    override fun onCreateFeedQuery(): FeedQuery {
        return PinnedFeedQuery.create(space.id, pinType)
    }

    override fun onParseArguments() {
        // The defaults, OwnableSpace.EMPTY and an empty string, keep both lateinit fields
        // initialised even when the arguments are absent.
        space = getArgumentSafe("space", OwnableSpace.EMPTY)
        pinType = getArgumentSafe("pin_type", String.empty())

        Timber.d("Space: ${space.id}; Pin Type: $pinType")
    }

    override fun onRefreshTitleComponent() {
        titleComponent.model.apply {
            // capitalize changes only the first character, so "event" becomes "Event" and the rest
            // of the string stays as it is.
            val capitalizedType = StringUtils.capitalize(pinType)
            if (space !is Network) {
                StringUtil.truncateTextWithEllipsis(
                    resolveString(R.string.general_group_pinned_type,
                        capitalizedType,
                        space.name),
                    40)
            }

            setTitle(capitalizedType!!) {
                navigation.pop()
            }

            // Users without host or moderator rights get the right item removed, so no icon from
            // an earlier refresh remains.
            if (primarySpaceContext.isHostOrModerator()) {
                setPrimaryRightIcon(R.drawable.ic_menu_more) {
                    DialogUtil.showSpaceMoreMenu(primarySpaceContext)
                }
            } else {
                removePrimaryRightItem()
            }
        }
    }

    override val hostContext: Int get() {
        return 4
    }
}
