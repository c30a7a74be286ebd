/*
 * Extends a LazyListScope so a drawer page can splice these rows into its own list. The caller's
 * modifier is applied to every row, with the click handler chained after it.
 */
package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.syrino.android.R
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.dividerItem

/**
 * One row per link, each with a link icon and the link's name; a divider follows when there are
 * links.
 */
fun LazyListScope.linkItems(
    links: List<LinkItemState>,
    modifier: Modifier = Modifier,
) {
    items(links) { link ->
        Row(
            modifier = modifier.clickable(onClick = link.onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconContainer {
                // The icon is decorative, so it has no content description; the name text beside
                // it carries the meaning.
                Image(painter = painterResource(R.drawable.ic_16_link), contentDescription = null)
            }
            DrawerText(text = link.name)
        }
    }

    if (links.isNotEmpty()) {
        dividerItem()
    }
}
