/*
 * Packs two unrelated lambda bodies into one Function1, picked by mode, which is fixed by the
 * public constructor that built it. Mode 0 writes text semantics from a stored style, colour and
 * string. Mode 1 registers one lazy item per entry of a stored list. The two untyped fields hold
 * different types in each mode, so each branch casts them back before use.
 */
package app.compose.singletons

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import com.syrino.android.extensions.toHexString
import com.syrino.android.features.chat.fragments.MultiCaseLambda
import com.syrino.android.ui.components.semantics.semanticFontWeight
import com.syrino.android.ui.components.semantics.semanticTextColor
import com.syrino.android.ui.components.semantics.semanticTextSize
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItemsContent
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItemsContentType
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItemsKey
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinStyle

/**
 * Mode 0 applies the text component's semantics; mode 1 fills the avatar stack's LazyRow.
 */
class TextSemanticsLazyRow private constructor(
    val mode: Int,
    val color: Long,
    val styleOrItems: Any,
    val textOrStackStyle: Any,
) : Function1<Any, Unit> {
    /**
     * Mode 0: styleOrItems holds the TextStyle and textOrStackStyle the displayed String.
     */
    constructor(color: Long, style: TextStyle, text: String) : this(0, color, style, text)

    /**
     * Mode 1: styleOrItems holds the SnapshotStateList and textOrStackStyle the GarlaLinStyle,
     * while color goes to the shared field.
     */
    constructor(items: SnapshotStateList<*>, stackStyle: GarlaLinStyle, color: Long) : this(1, color, items, stackStyle)

    override fun invoke(receiver: Any) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the caller passes a receiver of the wrong
                // type for this mode.
                val semantics = receiver as SemanticsPropertyReceiver
                // color holds Color's packed value as a Long, and converting it to ULong keeps
                // every bit, so the same colour is rebuilt.
                semantics.semanticTextColor = Color(color.toULong()).toHexString()
                val style = styleOrItems as TextStyle
                semantics.semanticFontWeight = style.fontWeight
                semantics.semanticTextSize = style.fontSize
                semantics.testTag = "Text Component"
                semantics.text = AnnotatedString(textOrStackStyle as String)
            }
            else -> {
                val scope = receiver as LazyListScope
                val itemKey = MultiCaseLambda(5)
                val items = styleOrItems as SnapshotStateList<*>
                // The item count is read from items.size at this call, while the key, content-type
                // and content objects are given the list itself.
                scope.items(
                    items.size,
                    GarlaLinItemsKey(itemKey as (Int, Any?) -> Any, items),
                    GarlaLinItemsContentType(items),
                    composableLambdaInstance(
                        -1091073711,
                        true,
                        GarlaLinItemsContent(items, textOrStackStyle as GarlaLinStyle, items, color),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
        }
    }
}
