/*
 * Click listener for a search bar with two behaviours chosen by type. Type 0 clears only if the
 * bar is focused. Any other value always clears the input field and the model's search term, then
 * refreshes the views.
 */
package search.ui;

import android.view.View;

import com.syrino.android.app.component.searchbar.SearchBarComponent;

import kotlin.reflect.KProperty;

public final class SearchClearClickListener implements View.OnClickListener {

    public final int type;
    public final SearchBarComponent searchBarComponent;

    public SearchClearClickListener(SearchBarComponent searchBarComponent, int type) {
        this.type = type;
        this.searchBarComponent = searchBarComponent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchBarComponent searchBarComponent = this.searchBarComponent;
                searchBarComponent.clearIfFocused();
                break;
            default:
                SearchBarComponent component = this.searchBarComponent;
                // The model is signalled before anything is cleared, and updateViews runs last so
                // the views show the cleared term.
                component.getModel().signalClearFieldClick();
                component.clearedByUser = true;
                component.binding().fieldInput.clear();
                component.getModel().setSearchTerm("");
                component.updateViews();
                break;
        }
    }
}
