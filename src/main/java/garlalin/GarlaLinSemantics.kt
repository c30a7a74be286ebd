/*
 * Semantics block that sets an avatar's test tag to its image URL and records its position.
 */
package garlalin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.ui.components.semantics.setSemanticPosition
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItem

class GarlaLinSemantics(
    val item: GarlaLinItem,
    val position: Int
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        (item.model.image as UrlImage).apply {
            // The cast throws ClassCastException when the item's image is not a UrlImage.
            semantics.testTag = this.imageUrl
        }
        semantics.setSemanticPosition(position)
    }
}
