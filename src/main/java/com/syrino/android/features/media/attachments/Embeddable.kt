package com.syrino.android.features.media.attachments

/**
 * Something that can be shown with one attachment, picked from its own fields.
 */
interface Embeddable
{
    // Whether the implementer has an attachment to show.
    val hasAttachment: Boolean

    fun toAttachment(): BaseAttachment
}
