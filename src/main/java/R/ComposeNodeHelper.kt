// ComposeUiNode is the node type the public inline Layout emits; it is @PublishedApi internal.
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE"
)

package R

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/**
 * The node-emitting and list helpers of [app.layout.ComposeNodeHelper], under the name these
 * callers import.
 */
object ComposeNodeHelper {

    /**
     * This forwards unchanged to app.layout.ComposeNodeHelper. The function it returns has the
     * setter type that applyCompositeKeyHash takes.
     */
    @JvmStatic
    fun setPolicyAndLocals(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit =
        app.layout.ComposeNodeHelper.setPolicyAndLocals(companion, composer, measurePolicy, updaterComposer, locals)

    /**
     * This forwards unchanged. The file-level suppressions are what let these signatures name
     * ComposeUiNode.
     */
    @JvmStatic
    fun applyCompositeKeyHash(hash: Int, composer: Composer, key: Int, setter: ComposeUiNode.(Int) -> Unit) =
        app.layout.ComposeNodeHelper.applyCompositeKeyHash(hash, composer, key, setter)

    /** The element [n] places from the end: 1 is the last. */
    @JvmStatic
    fun getFromEnd(n: Int, list: List<*>): Any? = app.layout.ComposeNodeHelper.getFromEnd(n, list)
}
