/*
 * Stores the suggestion card's image, name and text views on the holder and nulls them on unbind.
 * It has no base binding, so no bottom view is bound for this holder.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the views of DiscoveryCardAdapter.SuggestionViewHolder; ButterKnife finds it by the inner class's name.
 */
public class DiscoveryCardAdapter$SuggestionViewHolder_ViewBinding implements Unbinder
{
    public DiscoveryCardAdapter.SuggestionViewHolder target;

    public DiscoveryCardAdapter$SuggestionViewHolder_ViewBinding(DiscoveryCardAdapter.SuggestionViewHolder target, View source)
    {
        this.target = target;

        // The space image must be an AvatarView; a missing or mistyped view makes the lookup
        // throw.
        target.spaceImage = Utils.findRequiredViewAsType(source, R.id.space_image, "field 'spaceImage'", AvatarView.class);
        target.spaceName = Utils.findRequiredViewAsType(source, R.id.space_name, "field 'spaceName'", CustomTextView.class);
        target.suggestionText = Utils.findRequiredViewAsType(source, R.id.suggestion_text, "field 'suggestionText'", CustomTextView.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.SuggestionViewHolder target = this.target;
        // Clearing target before the fields makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spaceImage = null;
        target.spaceName = null;
        target.suggestionText = null;
    }
}
