/*
 * Contract for link views that can wire, show and hide a remove control.
 */
package com.syrino.android.features.media.attachments.link.base

import com.syrino.android.app.callbacks.MNAction

interface RemovableLinkAttachmentView {
    fun setOnRemoveListener(onClose: MNAction?)
    fun toggleRemoveLink(show: Boolean)
}
