// ComposeUiNode is the node type the public inline Layout emits; it is @PublishedApi internal.
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE"
)

package nodes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import app.layout.ComposeNodeHelper

/**
 * The steps of emitting a layout node by hand that [ComposeNodeHelper] does, under the names these
 * callers use.
 */
object NodeUpdaters {

    /**
     * The returned block has the type setKeyHash takes as its setter, so the two calls chain.
     */
    @JvmStatic
    fun setPolicyAndLocals(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit =
        ComposeNodeHelper.setPolicyAndLocals(companion, composer, measurePolicy, updaterComposer, locals)

    /**
     * Pure forwarding: arguments keep their order, and the result is whatever ComposeNodeHelper
     * returns.
     */
    @JvmStatic
    fun setKeyHash(hash: Int, composer: Composer, key: Int, setter: ComposeUiNode.(Int) -> Unit) =
        ComposeNodeHelper.applyCompositeKeyHash(hash, composer, key, setter)
}
