package com.syrino.android.features.peopleexplorer.components

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.math.min

@StabilityInferred(parameters = 0)
class PeopleExplorerComponentModel : BaseComponentModel<PeopleExplorerComponentModel>() {

    var height = MNDimen.fromDimensionRes(R.dimen.people_explorer_height)
    var width = MNDimen.fromDimension(Config.getScreenWidthDeprecated())

    var shouldRepopulate = true

    /**
     * Assigning an equal segment does nothing; a different one marks the view for repopulation and
     * clears the current selection.
     */
    var segmentData = GeneratedSegmentData()
        set(value) {
            if (field != value) {
                field = value
                shouldRepopulate = true
                selectedAvatar = MemberData()
            }
        }

    var selectedAvatar = MemberData()
    var owningSpace: OwnableSpace = Network.current()

    var shouldAnimate = true

    val peopleList get() = segmentData.members
    /**
     * Lists of 1 to 5 members are padded up to AVATAR_WITH_PLACEHOLDER_COUNT, e.g. 3 members give
     * 3 + 3 = 6; an empty list gives 0; the result is capped at MAX_COUNT, so 40 members give 25.
     */
    val avatarCount get() = min(peopleList.size + when (peopleList.size) {
            in 1 ..< AVATAR_WITH_PLACEHOLDER_COUNT -> AVATAR_WITH_PLACEHOLDER_COUNT - peopleList.size
            else -> 0
        },
        MAX_COUNT)

    fun computeAvatarOffset(viewContext: View): Int {
        // The offset uses the smallest avatar size (40), so jitter fits even the smallest avatar.
        val avatarSize = listOf(40, 56, 64, 96).min()
        val avatarDimen = AvatarSize.getDimenFromAvatarSize(viewContext, avatarSize)

        // Denser layouts get smaller jitter: under 16 avatars a third of the size, 16 to 20 a
        // quarter, otherwise a fifth.
        val offsetPercentage = when (avatarCount) {
            in MIN_COUNT ..< 16 -> 0.33333333f
            in 16 ..< 21 -> 0.25f
            else -> 0.2f
        }

        val offsetPx = (avatarDimen * offsetPercentage).toInt()
        // Returns a random offset from -offsetPx to offsetPx inclusive; e.g. 30 px at 0.25 gives a
        // range of -7 to 7.
        return (-offsetPx..offsetPx).random()
    }

    /**
     * A selection counts if it is a placeholder, even when otherwise empty, or if it holds member
     * data.
     */
    fun isAnyAvatarSelected() = selectedAvatar.isPlaceholder || selectedAvatar.isNotEmpty()

    /**
     * Picks a new random size on every read, so repeated reads can differ.
     */
    val avatarSize: Int get() = listOf(40, 56, 64, 96).random()

    /**
     * Chooses the smallest position table with at least avatarCount entries: 1–10, 11–15, 16–20,
     * else 25. Each entry is an x, y pair, apparently percentages.
     */
    val getInitialPositions: Array<IntArray> get() = when (avatarCount) {
        in MIN_COUNT ..< 11 -> avatarPositions10
        in 11 ..< 16 -> avatarPositions15
        in 16 ..< 21 -> avatarPositions20
        else -> avatarPositions25
    }

    val hasMinCapacity get() = peopleList.size >=  1

    companion object {
        const val MIN_COUNT = 1
        const val MAX_COUNT = 25
        const val MAX_PEOPLE_PLACEHOLDER_COUNT = 5
        const val AVATAR_WITH_PLACEHOLDER_COUNT = 6

        private val avatarPositions10 = arrayOf(
            intArrayOf(70, 38), // top right
            intArrayOf(30, 38), // top left
            intArrayOf(50, 61), // inner center
            intArrayOf(50, 15), // outer center top
            intArrayOf(5, 15), // outer left top
            intArrayOf(95, 61), // outer right
            intArrayOf(5, 61), // outer left middle
            intArrayOf(95, 15), // outer right top
            intArrayOf(30, 85), // bottom left
            intArrayOf(70, 85), // bottom right
        )

        private val avatarPositions15 = arrayOf(
            intArrayOf(30, 30), // top left
            intArrayOf(70, 30), // top right
            intArrayOf(5, 50), // middle left
            intArrayOf(38, 50), // middle center left
            intArrayOf(62, 50), // middle center right
            intArrayOf(95, 50), // middle right
            intArrayOf(30, 70), // bottom left
            intArrayOf(70, 70), // bottom right
            intArrayOf(5, 10), // outer top left
            intArrayOf(95, 90), // outer bottom right
            intArrayOf(95, 10), // outer top right
            intArrayOf(5, 90), // outer bottom left
            intArrayOf(50, 10), // outer center top
            intArrayOf(38, 90), // bottom center left
            intArrayOf(62, 90), // bottom center right
        )

        private val avatarPositions20 = arrayOf(
            intArrayOf(21, 30), // top far left
            intArrayOf(50, 30), // top center
            intArrayOf(79, 30), // top far right
            intArrayOf(5, 50), // middle far left
            intArrayOf(38, 50), // middle left near
            intArrayOf(62, 50), // middle right near
            intArrayOf(95, 50), // middle far right
            intArrayOf(21, 70), // bottom left
            intArrayOf(50, 70), // bottom center
            intArrayOf(79, 70), // bottom right
            intArrayOf(5, 5), // outer top left
            intArrayOf(95, 95), // outer bottom right
            intArrayOf(95, 5), // outer top right
            intArrayOf(5, 95), // outer bottom left
            intArrayOf(38, 10), // outer top center left
            intArrayOf(62, 90), // outer bottom center right
            intArrayOf(62, 10), // outer top center right
            intArrayOf(38, 90), // outer bottom center left
            intArrayOf(21, 50), // outer middle left
            intArrayOf(79, 50), // outer middle right
        )

        private val avatarPositions25 = arrayOf(
            intArrayOf(21, 20), // top left inner
            intArrayOf(50, 20), // top center inner
            intArrayOf(79, 20), // top right inner
            intArrayOf(5, 35), // middle left inner
            intArrayOf(38, 35), // middle center left inner
            intArrayOf(62, 35), // middle center right inner
            intArrayOf(95, 35), // middle right inner
            intArrayOf(21, 50), // middle far left near
            intArrayOf(50, 50), // middle center
            intArrayOf(79, 50), // middle far right near
            intArrayOf(5, 65), // bottom left inner
            intArrayOf(38, 65), // bottom center left inner
            intArrayOf(62, 65), // bottom center right inner
            intArrayOf(95, 65), // bottom right inner
            intArrayOf(21, 80), // bottom left outer
            intArrayOf(50, 80), // bottom center outer
            intArrayOf(79, 80), // bottom right outer
            intArrayOf(5, 5), // top left outer
            intArrayOf(95, 95), // bottom right outer
            intArrayOf(95, 5), // top right outer
            intArrayOf(5, 95), // bottom left outer
            intArrayOf(38, 5), // top center left outer
            intArrayOf(38, 95), // bottom center left outer
            intArrayOf(62, 5), // top center right outer
            intArrayOf(62, 95), // bottom center right outer
        )
    }
}
