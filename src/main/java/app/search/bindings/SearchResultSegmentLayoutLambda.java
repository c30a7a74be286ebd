/*
 * Composable layout body for a search-result segment row. It reads the segment and the custom
 * field name from the component's model adapter and turns the title, field name and member count
 * into text models. It picks a badge model or a member-category model from the segment type. It
 * then hands that model and the segment to SearchResultSegmentContentLambda, wrapped in MNTheme.
 * When there is no segment, nothing is drawn.
 */
package app.search.bindings;

import com.syrino.android.R;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.badges.extensions.SegmentKt;
import com.syrino.android.features.customfields.constants.SegmentType;
import com.syrino.android.features.search.components.SearchResultSegmentComponent;
import com.syrino.android.features.search.components.SearchResultSegmentComponent$onInitializeLayout$1$WhenMappings;
import com.syrino.android.features.search.models.SearchResultSegmentModel;
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter;
import com.syrino.android.ui.compose.components.text.TextModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchResultSegmentLayoutLambda implements Function2 {
    public final SearchResultSegmentComponent this$0;

    public SearchResultSegmentLayoutLambda(SearchResultSegmentComponent searchResultSegmentComponent) {
        this.this$0 = searchResultSegmentComponent;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        // This is the same skip rule as in the content lambda: unchanged parameters together with
        // a skipping composer jump straight to the group end.
        if (($changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(486225824, $changed, -1, "com.syrino.android.features.search.components.SearchResultSegmentComponent.onInitializeLayout.<anonymous> (SearchResultSegmentComponent.kt:69)");
            }
            Segment segment = (Segment) ((SearchResultSegmentModelAdapter) this.this$0.getModel()).getSegment();
            // A null segment draws nothing, but the trace end below still runs if tracing was
            // started.
            if (segment != null) {
                TextModel customFieldNameModel = new TextModel(StringKt.toMNString(((SearchResultSegmentModelAdapter) this.this$0.getModel()).getCustomFieldName()));
                // plural string resource for the member count
                MNString memberCountText = MNString.Companion.fromPluralStringRes(R.plurals.segment_member_count, segment.getMemberCount(), Integer.valueOf(segment.getMemberCount()));
                TextModel memberCountModel = new TextModel(memberCountText);
                TextModel titleModel = new TextModel(StringKt.toMNString(segment.getTitle()));
                SegmentType segmentType = segment.getSegmentType();
                SearchResultSegmentModel searchResultSegmentModel;
                // A null type maps to -1; otherwise the mapping array turns the enum's ordinal
                // into a case number. Only case 1 yields a badge model, and every other value,
                // including -1, falls through to the member-category model.
                switch (segmentType == null ? -1 : SearchResultSegmentComponent$onInitializeLayout$1$WhenMappings.$EnumSwitchMapping$0[segmentType.ordinal()]) {
                    case 1:
                        // Badge rows also carry an avatar model built from the segment.
                        searchResultSegmentModel = new SearchResultSegmentModel.BadgeSegmentModel(titleModel, customFieldNameModel, memberCountModel, SegmentKt.toAvatarModel(segment));
                        break;
                    default:
                        searchResultSegmentModel = new SearchResultSegmentModel.MemberCategorySegmentModel(titleModel, customFieldNameModel, memberCountModel);
                        break;
                }
                // The row content runs inside MNTheme as a remembered composable lambda that
                // captures the chosen model and the segment.
                MNThemeKt.MNTheme(Boolean.valueOf(true), null, null, null, null, null, null, null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(904134380, true, new SearchResultSegmentContentLambda(searchResultSegmentModel, segment), composer, 54), composer, 6, 6, 1022);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
