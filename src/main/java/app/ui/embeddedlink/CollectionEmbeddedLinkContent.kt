/*
 * Lays out a collection embedded link within the given scope. GarlaLin(model) comes first,
 * followed by a full-width row aligned to the bottom. That row holds the title and, for any size
 * other than small, a view button. The style's size alone decides whether the button is shown.
 */
package app.ui.embeddedlink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R as MNR
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.ui.compose.components.embeddedlinks.Button
import com.syrino.android.ui.compose.components.embeddedlinks.Title
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.collection.GarlaLin
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkModel

/**
 * Content of a collection embedded link: the avatars, the title and, unless the link is small, a button.
 */
@Composable
fun CollectionEmbeddedLinkContent(
    scope: EmbeddedLinkScope,
    model: CollectionEmbeddedLinkModel,
    style: EmbeddedLinkStyle
) = scope.run {
    // scope.run makes scope the receiver, so these calls run with the embedded-link scope in
    // reach.
    GarlaLin(model)
    // SpaceBetween keeps the title at the start and the button column at the end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        // Both children weigh 1f, so each gets half the width; when the button is left out, the
        // title takes the whole row.
        Title(
            modifier = Modifier.weight(1f),
            title = model.title,
        )

        if (style.sizes != EmbeddedLinkSizes.SMALL) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // Label comes from the button_view string resource, wrapped in MNString.
                Button(
                    text = MNString.fromStringRes(MNR.string.button_view),
                )
            }
        }
    }
}
