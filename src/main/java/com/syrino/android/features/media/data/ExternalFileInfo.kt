/*
 * Describes a file known only by its source URL, with an optional mime type and input type. Its
 * emptiness depends only on that URL, and create sets all three fields and logs the URL.
 */
package com.syrino.android.features.media.data

import com.syrino.android.extensions.empty
import timber.log.Timber

class ExternalFileInfo: FileInfo {

    override var mimeType: String? = null

    var sourceUrl: String = String.empty()
    var inputType: String? = null

    /**
     * A URL made only of whitespace also counts as empty.
     */
    override val isEmpty: Boolean get() = sourceUrl.isBlank()

    override fun toString(): String {
        return """ExternalFileInfo{ 
            mimeType=$mimeType,
            sourceUrl=$sourceUrl,
            inputType=$inputType,'}
        """.trimIndent()
    }

    companion object {
        /**
         * inputType can be left out and then stays null.
         */
        fun create(mimeType: String?, sourceUrl: String, inputType: String? = null): ExternalFileInfo {
            return ExternalFileInfo().also {
                it.mimeType = mimeType
                it.sourceUrl = sourceUrl
                it.inputType = inputType
                Timber.d("Creating ExternalFileInfo for '$sourceUrl'")
            }
        }
    }
}
