/*
 * Redraws a category text field's outline when it gains or loses focus. On gaining focus it also
 * queues a check that scrolls the list if the caret is on the last line.
 */
package app.compose.actions;

import android.view.View;

import com.syrino.android.R;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder;

public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final ExternalNetworkCategoryAdapter adapter;
    public final ExternalNetworkCategoryViewHolder holder;

    public CategoryFocusListener(ExternalNetworkCategoryAdapter externalNetworkCategoryAdapter, ExternalNetworkCategoryViewHolder externalNetworkCategoryViewHolder) {
        this.adapter = externalNetworkCategoryAdapter;
        this.holder = externalNetworkCategoryViewHolder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Both branches use the same unit2 stroke width and differ only in colour; losing
            // focus switches back to the normal control colour.
            ColorPainter.paintBackgroundStroke(v, R.dimen.unit2, R.color.control_normal);
            return;
        }
        ColorPainter.paintBackgroundStroke(v, R.dimen.unit2, R.color.link_normal);
        // Posted with kind 1 so the scroll runs after this focus change has been handled.
        this.adapter.view.post(new CategoryRunnable(this.adapter, this.holder, 1));
    }
}
