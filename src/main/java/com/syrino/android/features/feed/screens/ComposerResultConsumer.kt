/*
 * Passes a result into a ComposerComponentModel according to a fixed index. Index 0 treats the
 * result as a CommandError, shows it in a boost error dialog and marks the model dirty. Any other
 * index casts the result to Int and forwards it to onUploadProgress.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ComposerResultConsumer(private val model: ComposerComponentModel, private val index: Int) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(result: Any) {
        with(model) {
            when (index) {
                0 -> {
                    DialogUtil.showBoostContextualError(result as CommandError)
                    markDirty()
                }
                else -> onUploadProgress.accept(result as Int)
            }
        }
    }
}
