/*
 * Handles two search bar clicks chosen by mode. Mode 0 clears the field only if it is focused, and
 * any other mode resets the search.
 */
package app.searchbar;

import android.view.View;

import com.syrino.android.app.component.searchbar.SearchBarComponent;

public final class SearchBarClickListener implements View.OnClickListener
{
    public final int              mode;
    public final SearchBarComponent searchBar;

    public SearchBarClickListener(SearchBarComponent searchBar, int mode)
    {
        this.mode = mode;
        this.searchBar = searchBar;
    }


    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0: {
                this.searchBar.clearIfFocused();
                return;
            }
            default: {
                // This signals the clear click, requests focus, clears the input view, then
                // empties the model's term. The term is emptied before refreshSearchState, so the
                // refresh works on the empty term.
                this.searchBar.getModel().signalClearFieldClick();
                this.searchBar.setFocusRequested(true);
                this.searchBar.getBinding().fieldInput.clear();
                this.searchBar.getModel().setSearchTerm("");
                this.searchBar.refreshSearchState();
                return;
            }
        }
    }
}
