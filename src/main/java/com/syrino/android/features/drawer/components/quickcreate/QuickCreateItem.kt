/*
 * Draws the drawer's quick-create rows and adds them to a lazy list. quickCreateItems adds one row
 * for SolmeBex, then one for Collection, then a divider. Each row looks up a title string and a
 * test tag for its type, and passes that type back to onClick when tapped.
 */
package com.syrino.android.features.drawer.components.quickcreate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.dividerItem

@Composable
fun QuickCreateItem(
    type: QuickCreateItemType,
    modifier: Modifier = Modifier,
    onClick: (QuickCreateItemType) -> Unit = { },
) {
    // The when has no else branch, so a new QuickCreateItemType subtype will not compile until it
    // is given a title and a tag here.
    val (titleTextRes, testTag) = when (type) {
        QuickCreateItemType.SolmeBex -> R.string.drawer_quick_create_space to "Quick Create Space Navigation Item"
        QuickCreateItemType.Collection -> R.string.drawer_quick_create_collection_item to "Quick Create Collection Navigation Item"
    }

    // The tag is set through semantics so that UI tests can find each row by the string chosen
    // above.
    ButtonRowComponent(
        { onClick(type) },
        modifier
            .padding(start = DRAWER_CONTENT_START_PADDING)
            .fillMaxWidth()
            .semantics { this.testTag = testTag },
    ) {
        Text(text = stringResource(titleTextRes))
    }
}

fun LazyListScope.quickCreateItems(
    onClick: (QuickCreateItemType) -> Unit,
) {
    item {
        QuickCreateItem(
            type = QuickCreateItemType.SolmeBex,
            onClick = onClick,
        )
    }

    item {
        QuickCreateItem(
            type = QuickCreateItemType.Collection,
            onClick = onClick,
        )
    }

    // The divider is added after both rows, so it sits below the group.
    dividerItem()
}
