/*
 * Marks an AvatarBarModel dirty when run, wrapped as a serializable MNAction. Every type value
 * does the same thing, including values that have no case of their own.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.AvatarBarModel
import java.io.Serializable

class AvatarBarDirtyAction(
    val model: AvatarBarModel,
    val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // type only selects a branch. Changing one branch affects that value alone.
        when (type) {
            0 -> {
                model.markDirty()
            }
            1 -> {
                model.markDirty()
            }
            2 -> {
                model.markDirty()
            }
            3 -> {
                model.markDirty()
            }
            4 -> {
                model.markDirty()
            }
            else -> {
                model.markDirty()
            }
        }
    }
}
