/*
 * Produces row content for a small clickable icon: a 12 dp gap, then a 32 dp box with 4 dp rounded
 * corners that wraps a 24 dp icon.
 */
package ra

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

import app.spaces.creation.DispatchLambda

/**
 * The click handler is a DispatchLambda built from the fragment and the number 10. It is
 * remembered with the fragment as key, so recomposition reuses one instance until the fragment
 * changes, and it is cast to a no-argument function for clickable.
 */
fun globalCreationIconButton(
    fragment: GlobalCreationFragment,
    icon: IconModel
): @Composable (RowScope) -> Unit = {
    Spacer(Modifier.width(12.dp))
    val onClick = remember(fragment) { DispatchLambda(fragment, 10) } as () -> Unit
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The 24 dp icon is centered in the 32 dp box, which leaves 4 dp of margin on each side.
        IconComponent(icon, Modifier.size(24.dp))
    }
}
