/*
 * Compose modifier node that only stores a two-argument Kotlin function in a mutable callback
 * field.
 */
package dragdrop;

import androidx.compose.ui.node.DelegatingNode;

import kotlin.jvm.functions.Function2;

public final class DragSourceHost extends DelegatingNode {
    public Function2 callback;
}
