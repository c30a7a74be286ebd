/*
 * Builds one of two objects from a SearchFragmentModel each time it is invoked, with the mode
 * fixed at construction. Mode 0 yields HighlightedHashtags, paged by the configured
 * highlighted-hashtag page size and tied to the model's hashtag context. Any other mode yields a
 * BadgeListModel filled from the model's badges.
 */
package search;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.data.query.PagePaginator;
import com.syrino.android.features.search.HighlightedHashtags;
import com.syrino.android.features.search.viewmodel.SearchFragmentModel;
import com.syrino.android.ui.components.BadgeListModel;

import kotlin.jvm.functions.Function0;

public final class SearchModelFactory implements Function0 {
    public final int mode;
    public final SearchFragmentModel model;

    public SearchModelFactory(SearchFragmentModel searchFragmentModel, int n) {
        this.mode = n;
        this.model = searchFragmentModel;
    }

    @Override
    public final Object invoke() {
        // A new instance is created on every call. A mode of 0 falls through past the switch to
        // the hashtag branch.
        switch (this.mode) {
            default: {
                BadgeListModel badgeListModel = new BadgeListModel();
                SearchFragmentModel searchFragmentModel = this.model;
                badgeListModel.setBadges(searchFragmentModel.buildBadges());
                return badgeListModel;
            }
            case 0: 
        }
        // The page size is read from AppConfig each time invoke runs, not when the factory is
        // constructed.
        PagePaginator pagePaginator = new PagePaginator(AppConfig.getHighlightedHashtagPageSize());
        SearchFragmentModel searchFragmentModel = this.model;
        return new HighlightedHashtags(pagePaginator, searchFragmentModel.hashtagContext);
    }
}
