package compose.tooltip

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads

import kotlin.jvm.internal.Ref

/**
 * Pins the current [PinnableContainer] while [shouldPin] is set, re-pinning it whenever the
 * observed container changes, and releases the pin on reset.
 */
class PinnedContainerModifier :
    Modifier.Node(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    /**
     * The node isn't invalidated automatically; it reacts only to the reads it observes.
     */
    override val shouldAutoInvalidate = false

    var pinnedHandle: PinnableContainer.PinnedHandle? = null

    var shouldPin: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (!value) {
                    pinnedHandle?.release()
                    pinnedHandle = null
                }
                if (isAttached) onObservedReadsChanged()
            }
        }

    override fun onAttach() {
        onObservedReadsChanged()
    }

    override fun onObservedReadsChanged() {
        val currentPinnableContainer = Ref.ObjectRef<PinnableContainer?>()
        // Reading inside observeReads makes a later change of LocalPinnableContainer call this
        // method again.
        observeReads {
            currentPinnableContainer.element = currentValueOf(LocalPinnableContainer)
        }
        // While unset, nothing is pinned; unsetting or onReset releases a held pin.
        if (shouldPin) {
            // The old pin is released first, so at most one handle is ever held.
            pinnedHandle?.release()
            pinnedHandle = currentPinnableContainer.element?.pin()
        }
    }

    override fun onReset() {
        pinnedHandle?.release()
        pinnedHandle = null
    }
}
