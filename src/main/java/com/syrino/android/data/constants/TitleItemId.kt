/*
 * String ids for the title and for the left and right action slots around it. Every id except
 * INVALID starts with the "ID:" prefix. Changing the text of an id changes which stored or
 * compared ids match it.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef
@Retention(AnnotationRetention.SOURCE)
annotation class TitleItemId
{
    companion object
    {
        const val TITLE = "ID:Title"
        const val LEFT_TITLE = "ID:Left_Title"
        const val PRIMARY_LEFT_ACTION = "ID:Primary_Left_Action"
        const val PRIMARY_RIGHT_ACTION = "ID:Primary_Right_Action"
        const val SECONDARY_RIGHT_ACTION = "ID:`Secondary_Right_Action`"
        const val SECONDARY_LEFT_ACTION = "ID:Secondary_Left_Action"
        const val TERTIARY_RIGHT_ACTION = "ID:Tertiary_Right_Action"
        const val INVALID = ""
    }
}
