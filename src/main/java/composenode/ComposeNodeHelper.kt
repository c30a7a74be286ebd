// ComposeUiNode is the node type the public inline Layout emits; it is @PublishedApi internal.
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE"
)

package composenode

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/**
 * The node-emitting helpers of [app.layout.ComposeNodeHelper], under the name these callers import.
 */
object ComposeNodeHelper {

    /**
     * This passes straight through to app.layout.ComposeNodeHelper. It returns the setter that
     * later sets a node's composite key.
     */
    @JvmStatic
    fun setUpNode(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit =
        app.layout.ComposeNodeHelper.setUpNode(companion, composer, measurePolicy, updaterComposer, locals)

    /**
     * This passes straight through as well, with the setter returned by setUpNode applied to the
     * current node.
     */
    @JvmStatic
    fun updateCompositeKey(hash: Int, composer: Composer, key: Int, setter: ComposeUiNode.(Int) -> Unit) =
        app.layout.ComposeNodeHelper.updateCompositeKey(hash, composer, key, setter)
}
