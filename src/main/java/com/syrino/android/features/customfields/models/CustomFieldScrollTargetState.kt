package com.syrino.android.features.customfields.models

import java.io.Serializable

/**
 * Where a list of custom fields stands with scrolling to one field: still loading the page that
 * holds it, highlighting it, or back to normal.
 */
abstract class CustomFieldScrollTargetState : Serializable
{
    // Null only in NORMAL; both other states name a field.
    abstract val customFieldId: Long?

    /**
     * [onLoaded] runs once the first page of fields has arrived.
     */
    data class LOADING(
        override val customFieldId: Long,
        val onLoaded: suspend () -> Unit,
    ) : CustomFieldScrollTargetState()

    data class HIGHLIGHTED(override val customFieldId: Long) : CustomFieldScrollTargetState()

    // A single instance, so it can be checked with == or is.
    data object NORMAL : CustomFieldScrollTargetState()
    {
        override val customFieldId: Long? = null
    }
}
