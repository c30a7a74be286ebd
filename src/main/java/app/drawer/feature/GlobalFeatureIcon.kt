package app.drawer.feature

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

// Icon content of a global feature item
fun globalFeatureIcon(
    state: GlobalFeatureState
): @Composable ColumnScope.() -> Unit = {
    IconComponent(
        IconModel(
            state.iconId,
            MNTheme.colors.icon,
            MNString.EMPTY
        ),
        Modifier.size(20.dp)
    )
}
