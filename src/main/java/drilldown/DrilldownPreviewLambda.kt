package drilldown

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import app.compose.runComposable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.drilldownselection.PreviewPageableModel
import com.syrino.android.ui.components.search.SearchModel

/**
 * Preview content of the drilldown selection: the component over the preview's paged strings,
 * each item labelled with its own text.
 */
object DrilldownPreviewLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Low two bits equal to 2 mean nothing changed, so a skipping composer keeps the output.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Both trace calls check isTraceInProgress, so with tracing off nothing is recorded,
            // and start and end stay paired around the body.
            if (isTraceInProgress()) traceEventStart(836574250, changed, -1, "drilldown.DrilldownPreviewLambda")
            composer.runComposable {
                MNTheme {
                    // The identity itemTransformer makes each preview string its own label;
                    // PreviewPageableModel supplies those strings page by page.
                    DrilldownSelectionComponent(
                        model = DrilldownSelectionModel(SearchModel(), pageableModel = PreviewPageableModel),
                        itemTransformer = { it },
                    )
                }
            }
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
