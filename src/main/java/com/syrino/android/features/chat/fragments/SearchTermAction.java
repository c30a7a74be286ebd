/*
 * A serializable deferred action that copies the search bar's current term into a global search.
 * actionType 0 targets conversations, and any other value targets gifs. The term is read when the
 * action runs, not when it is created, so it reflects any typing done in between.
 */
package com.syrino.android.features.chat.fragments;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.component.searchbar.SearchBarModel;
import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.content.gifs.data.Gifs;

import java.io.Serializable;

public final class SearchTermAction implements MNAction, Serializable
{
    public final int            actionType;
    public final SearchBarModel searchBarModel;

    public SearchTermAction(SearchBarModel model, int actionType)
    {
        this.actionType = actionType;
        this.searchBarModel = model;
    }

    @Override
    public final void runThrows()
    {
        SearchBarModel model = this.searchBarModel;

        // Only 0 selects conversations; every other actionType, including negative values, updates
        // gifs.
        switch (actionType)
        {
            case 0:
                Conversations.setSearchTerm(model.getSearchTerm());
                break;
            default:
                Gifs.setSearchTerm(model.getSearchTerm());
        }
    }
}
