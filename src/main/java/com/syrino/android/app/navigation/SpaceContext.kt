package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.fragments.MBFragment

/**
 * A [MBFragment] implements this interface to tell which space it shows: its primary space
 * context. Fragments that don't implement it have none ([OwnableSpace.EMPTY]).
 */
interface SpaceContext
{
    val primarySpaceContext: OwnableSpace

    companion object
    {
        @JvmStatic
        fun getPrimarySpace(fragment: MBFragment?): OwnableSpace
        {
            // Null and fragments that don't implement SpaceContext both fall through to EMPTY. The
            // check also smart-casts fragment.
            if (fragment is SpaceContext)
            {
                return fragment.primarySpaceContext
            }

            return OwnableSpace.EMPTY
        }

        /** The primary space of the fragment shown, leaving dialogs out. */
        @JvmStatic
        fun getPrimaryNonDialogSpace(): OwnableSpace = getPrimarySpace(FragmentNavigator.currentFragmentNonDialog)

        /** Whether [spaceId] is the primary space of the fragment shown, leaving dialogs out. */
        @JvmStatic
        fun isSpaceInContext(spaceId: Long): Boolean = getPrimaryNonDialogSpace().id == spaceId
    }
}
