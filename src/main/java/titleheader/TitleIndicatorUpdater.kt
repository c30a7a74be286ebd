/*
 * For a title whose primary left icon is the drawer icon, passes to showIndicator whether any
 * Indicators entry has activity, which is false for an empty list, then marks the model dirty.
 */
package titleheader

import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.ui.components.headers.TitleComponent

class TitleIndicatorUpdater(
    private val component: TitleComponent,
) {
    suspend operator fun invoke(data: List<Indicators>) {
        component.model.primaryLeftAsIcon?.let {
            if(it.isDrawerIcon()) {
                component.showIndicator(data.any { indicators -> indicators.hasAnyActivity })
                component.model.markDirty()
            }
        }
    }
}
