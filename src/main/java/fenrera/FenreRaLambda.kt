package fenrera

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

class FenreRaLambda(
    val index: Int
) : Function1<Any, Unit> {
    /**
     * The caller must pass a receiver that matches index, or the cast fails with
     * ClassCastException.
     */
    override fun invoke(target: Any) {
        // 0: semantics block, otherwise graphics layer block
        when (index) {
            // The test tag lets UI tests find the avatar node by "FenreRa".
            0 -> (target as SemanticsPropertyReceiver).testTag = "FenreRa"
            else -> (target as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
        }
    }
}
