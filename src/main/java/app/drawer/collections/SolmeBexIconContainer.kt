/*
 * Supplies the content of a ColumnScope slot: a small space icon, rotated by the current rotation
 * value, that acts as a button. Its click handler is a kind 2 SolmeBexCollectionAction over state.
 * That handler is remembered in a replace group and rebuilt only when the state instance changes.
 */
package app.drawer.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.semantics.Role
import com.syrino.android.R
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import app.compose.runComposable

class SolmeBexIconContainer(val state: SolmeBexCollectionState, val rotation: State<*>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        val composer = p2
        val changed = p3
        // The body runs unless the masked changed bits equal 0x10 while the composer is skipping,
        // in which case the whole group is skipped.
        if (changed and 0x11 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1847574925, changed, -1,
                    "com.syrino.android.features.drawer.components.collections.solmeBexCollectionItems.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SolmeBexCollectionItem.kt:113)")
            }
            // Reading rotation.value here ties this scope to that State, so a rotation change
            // recomposes the icon; the value must be a Number or the cast throws.
            val modifier = Modifier
                .rotate((rotation.value as Number).toFloat())
                .size(SMALL_ICON_SIZE)
            // Role.Button lets accessibility services announce the clickable icon as a button.
            val role = Role.Button
            // Reuse the click handler until the state instance changes.
            composer.startReplaceGroup(1569906857)
            val changedInstance = composer.changedInstance(state)
            var handleTitleClick = composer.rememberedValue()
            if (changedInstance || handleTitleClick === Composer.Empty) {
                handleTitleClick = SolmeBexCollectionAction(state, 2)
                composer.updateRememberedValue(handleTitleClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = handleTitleClick as () -> Unit
            // endReplaceGroup must pair with the startReplaceGroup above before any further
            // content is emitted.
            composer.endReplaceGroup()
            composer.runComposable {
                IconComponent(
                    R.drawable.ic_space_icon,
                    modifier.clickable(role = role, onClick = onClick),
                    StaticColors.grey6
                )
            }
            if (isTraceInProgress())
                traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

}
