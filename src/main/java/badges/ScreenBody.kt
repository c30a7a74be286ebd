package badges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.BadgeListComponent
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListScreenModel

/** Scaffold body of the badge list screen: the badge list inside a padded, themed box. */
fun ScreenBody(
  screenModel: BadgeListScreenModel,
  onBadgeClick: (Any?) -> Unit
): @Composable (PaddingValues) -> Unit = { innerPadding ->
  Box(Modifier.padding(innerPadding).fillMaxSize().background(MNTheme.colors.background)) {
    // The adapter is rebuilt only when the click callback changes, keeping a stable lambda for
    // BadgeListComponent. Mode 0 forwards the clicked badge's id and requires a non-null callback.
    @Suppress("UNCHECKED_CAST")
    val clickHandler = remember(onBadgeClick) { ItemClickAdapter(onBadgeClick, 0) } as (BadgeListItemModel) -> Unit
    BadgeListComponent(screenModel.badgeListModel, Modifier.fillMaxSize(), null, clickHandler)
  }
}
