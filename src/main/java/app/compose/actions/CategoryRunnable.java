/*
 * Runnable posted by the category listeners to scroll the category list when the caret in a
 * holder's text field is on its last line.
 */
package app.compose.actions;

import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder;

public final class CategoryRunnable implements Runnable {
    /**
     * The click listener sets this to 0 and the focus listener sets it to 1.
     */
    public final int kind;
    public final ExternalNetworkCategoryAdapter adapter;
    public final ExternalNetworkCategoryViewHolder holder;

    public CategoryRunnable(ExternalNetworkCategoryAdapter externalNetworkCategoryAdapter, ExternalNetworkCategoryViewHolder externalNetworkCategoryViewHolder, int kind) {
        this.kind = kind;
        this.adapter = externalNetworkCategoryAdapter;
        this.holder = externalNetworkCategoryViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExternalNetworkCategoryViewHolder holder = this.holder;
        ExternalNetworkCategoryAdapter adapter = this.adapter;
        // Every kind makes the same adapter call with the same holder, so kind does not change
        // what runs.
        switch (this.kind) {
            case 0:
                adapter.scrollIfCaretOnLastLine(holder);
                return;
            default:
                adapter.scrollIfCaretOnLastLine(holder);
                return;
        }
    }
}
