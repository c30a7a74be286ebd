package com.syrino.android.models.utils

import java.io.Serializable

/**
 * What a post's more menu ended with, handed to the menu's consumer when it closes. The codes
 * share one space with the results the menu actions report (e.g. 6 opens the editor, 7 and 8
 * remove the post from a list); 0 means nothing was chosen.
 */
class MoreMenuResult @JvmOverloads constructor(val menuAction: Int = DISMISSED) : Serializable
{
    companion object
    {
        // The default value of a result where nothing was chosen.
        const val DISMISSED = 0
        const val BOOKMARK = 1
        const val MUTE = 2
        // 7 and 8 are the codes that remove the post from a list. New constants must stay clear of
        // the codes the menu actions report, such as 6.
        const val DELETE = 7
        const val HIDE = 8
        const val REPORT = 9
        const val BLOCK_MEMBER = 10
        const val INFO = 12

        @JvmStatic
        fun create(menuAction: Int) = MoreMenuResult(menuAction)
    }
}
