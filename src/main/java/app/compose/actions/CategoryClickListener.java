/*
 * Handles a tap on a category row in external-network onboarding. It flips the category's
 * selection, has the adapter redraw that row, and refreshes the next button. When a custom
 * category has just become selected, it also moves focus into that category's text field and
 * queues a scroll check.
 */
package app.compose.actions;

import android.view.View;

import com.syrino.android.data.models.SelectableCategory;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder;

public final class CategoryClickListener implements View.OnClickListener {
    public final SelectableCategory category;
    public final ExternalNetworkCategoryAdapter adapter;
    public final ExternalNetworkCategoryViewHolder holder;
    public final ExternalNetworkCategoryViewHolder scrollHolder;
    /**
     * Fixed when the listener is created and not looked up again at click time, so it must still
     * match the row for notifyItemChanged to redraw the right item.
     */
    public final int position;

    public CategoryClickListener(SelectableCategory selectableCategory, ExternalNetworkCategoryAdapter externalNetworkCategoryAdapter, int position, ExternalNetworkCategoryViewHolder externalNetworkCategoryViewHolder, ExternalNetworkCategoryViewHolder scrollHolder) {
        this.category = selectableCategory;
        this.adapter = externalNetworkCategoryAdapter;
        this.position = position;
        this.holder = externalNetworkCategoryViewHolder;
        this.scrollHolder = scrollHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SelectableCategory category = this.category;
        category.toggleSelection();
        ExternalNetworkCategoryAdapter externalNetworkCategoryAdapter = this.adapter;
        externalNetworkCategoryAdapter.notifyItemChanged(this.position);
        // The button callback is passed the size of the adapter's whole categories list.
        externalNetworkCategoryAdapter.onUpdateNextButton.accept(externalNetworkCategoryAdapter.categories.size());
        if (category.isCustom() && category.isSelected()) {
            ExternalNetworkCategoryViewHolder externalNetworkCategoryViewHolder = this.holder;
            // Focus and caret go to holder, while the scroll check below uses scrollHolder.
            // Setting the selection to the text length puts the caret after any existing text.
            externalNetworkCategoryViewHolder.getCustomEditText().requestFocus();
            externalNetworkCategoryViewHolder.getCustomEditText().setSelection(externalNetworkCategoryViewHolder.getCustomEditText().length());
            // Posting with kind 0 runs the scroll on a later pass of the view's message queue,
            // after this click handler has returned.
            externalNetworkCategoryAdapter.view.post(new CategoryRunnable(externalNetworkCategoryAdapter, this.scrollHolder, 0));
        }
    }
}
