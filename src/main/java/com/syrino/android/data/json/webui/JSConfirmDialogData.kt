package com.syrino.android.data.json.webui

import com.syrino.android.data.json.JsonData

class JSConfirmDialogData : JsonData() {
    /**
     * A title or a message alone makes the dialog non-empty.
     */
    var title: String = ""
    var message: String = ""
    var confirmTitle: String = ""
    var rejectTitle: String = ""

    /**
     * Blank button titles fall back to the default labels, so only the text decides emptiness.
     */
    override fun isEmpty(): Boolean = title.isBlank() && message.isBlank()
}
