/*
 * Composable body that draws one search-result segment row. It reuses or creates a remembered
 * click callback tied to the segment, then passes that callback with the prepared model to
 * SearchResultSegmentComponent. SearchResultSegmentLayoutLambda builds it and runs it inside the
 * MNTheme content slot.
 */
package app.search.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.features.search.components.SearchResultSegmentComponentKt;
import com.syrino.android.features.search.models.SearchResultSegmentModel;

import app.dispatch2.LazyValueProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchResultSegmentContentLambda implements Function2 {
    public final SearchResultSegmentModel $model;
    public final Segment $segment;

    public SearchResultSegmentContentLambda(SearchResultSegmentModel searchResultSegmentModel, Segment segment) {
        this.$model = searchResultSegmentModel;
        this.$segment = segment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        // When the low two bits equal 2 and the composer is skipping, nothing has changed and the
        // body is skipped. Any other bit pattern, or a composer that is not skipping, runs the
        // body.
        if (($changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(904134380, $changed, -1, "com.syrino.android.features.search.components.SearchResultSegmentComponent.onInitializeLayout.<anonymous>.<anonymous>.<anonymous> (SearchResultSegmentComponent.kt:108)");
            }
            composer.startReplaceGroup(93001739);
            final Segment segment = this.$segment;
            boolean changedInstance = composer.changedInstance(segment);
            Object rememberedValue = composer.rememberedValue();
            // The callback is rebuilt only when a different segment instance arrives or nothing
            // has been stored yet. Recompositions with the same segment therefore pass the same
            // Function0 object.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                // click callback bound to this segment
                rememberedValue = new LazyValueProvider(segment, 22);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            SearchResultSegmentComponentKt.SearchResultSegmentComponent(this.$model, null, (Function0) rememberedValue, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return Unit.INSTANCE;
        }
        // On the skipped path the composer keeps the output this group produced last time.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
