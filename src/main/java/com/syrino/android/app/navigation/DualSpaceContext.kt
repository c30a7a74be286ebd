package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.ui.fragments.MBFragment

/**
 * A [MBFragment] can implement this interface to indicate that it has two [SpaceContext]'s; the
 * primary and secondary.
 */
interface DualSpaceContext : SpaceContext
{
    val secondarySpaceContext: NonOwnableSpace

    companion object
    {
        // Any fragment that does not implement DualSpaceContext, including null, yields
        // NonOwnableSpace.EMPTY rather than null.
        @JvmStatic
        fun getSecondarySpace(fragment : MBFragment?) : NonOwnableSpace
        {
            if (fragment is DualSpaceContext)
            {
                return fragment.secondarySpaceContext
            }

            return NonOwnableSpace.EMPTY
        }

        // Reads the fragment currently shown, so the answer changes as navigation moves on.
        @JvmStatic
        fun getSecondarySpace(): NonOwnableSpace
        {
            return getSecondarySpace(FragmentNavigator.getCurrentFragment())
        }
    }
}
