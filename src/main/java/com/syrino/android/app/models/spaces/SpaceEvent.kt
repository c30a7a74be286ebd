/*
 * Source-retained annotation whose companion defines integer space event codes.
 */
package com.syrino.android.app.models.spaces

@Retention(AnnotationRetention.SOURCE)
annotation class SpaceEvent
{
    companion object
    {
        const val MEMBER_COUNT_CHANGED = 0
    }
}
