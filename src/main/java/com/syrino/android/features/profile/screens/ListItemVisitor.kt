package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Visits the link rows of the personal links list and sets [flag] when a row matches: mode 0 an
 * empty row, any other mode a row still being edited (text typed but not yet checked).
 */
class ListItemVisitor(
    @JvmField val flag: Ref.BooleanRef,
    @JvmField val mode: Int,
) : MNConsumer<LinkEditComponent>, Serializable {
    override fun acceptThrows(item: LinkEditComponent) {
        val text = item.getInputText()
        when (mode) {
            // The flag is only ever set, never cleared, so one matching row keeps it true for the
            // rest of the visit.
            0 -> if (text.isEmpty()) flag.element = true
            else -> if (text.isNotEmpty() && !item.model.hasResolvedLink && !item.model.hasError) {
                flag.element = true
            }
        }
    }
}
