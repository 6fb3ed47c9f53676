/*
 * A serializable action that, when run, copies the search bar's current term into one store. Kind
 * 0 sets the conversation search term, and any other kind sets the GIF search term.
 */
package com.syrino.android.features.chat.fragments;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.component.searchbar.SearchBarModel;
import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.content.gifs.data.Gifs;

import java.io.Serializable;

public final class SearchTermAction implements MNAction, Serializable {

    public final int kind;
    public final SearchBarModel model;

    public SearchTermAction(SearchBarModel searchBarModel, int kind) {
        this.kind = kind;
        this.model = searchBarModel;
    }

    @Override
    public final void runThrows() {
        switch (this.kind) {
            case 0:
                // The term is read from the model at run time, so it reflects the latest input
                // rather than the value at construction.
                Conversations.setSearchTerm(this.model.getSearchTerm());
                break;
            default:
                Gifs.setSearchTerm(this.model.getSearchTerm());
                break;
        }
    }
}
