package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * A domain whose links the network opens inside the app rather than in the browser.
 */
class InAppDomainData : JsonData() {
    @SerializedName("domain")
    @JvmField
    var domain: String = ""

    /**
     * Only an empty string counts as empty. A blank domain such as a single space still counts as
     * filled.
     */
    override fun isEmpty() = domain.isEmpty()
}
