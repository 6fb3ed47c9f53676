/*
 * Binds the card layout, privacy badge, logo and three text lines after the base constructor has
 * bound the bottom view. On unbind it nulls them before the base clears the bottom view.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the views of DiscoveryCardAdapter.SolmeBexViewHolder; ButterKnife finds it by the inner class's name.
 * The base binding binds the shared bottom view.
 */
public class DiscoveryCardAdapter$SolmeBexViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * A separately typed reference to the same holder as the base's target, so that unbind can
     * reach these fields.
     */
    public DiscoveryCardAdapter.SolmeBexViewHolder target2;

    public DiscoveryCardAdapter$SolmeBexViewHolder_ViewBinding(DiscoveryCardAdapter.SolmeBexViewHolder target, View source)
    {
        super(target, source);
        this.target2 = target;

        // Each lookup throws an exception naming the field if its view is missing or of another
        // type.
        target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", RelativeLayout.class);
        target.privacyBadge = Utils.findRequiredViewAsType(source, R.id.privacy_badge, "field 'privacyBadge'", BadgeView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AsyncShapeableImageView.class);
        target.superTitleTextView = Utils.findRequiredViewAsType(source, R.id.super_title_text_view, "field 'superTitleTextView'", CustomTextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", CustomTextView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", CustomTextView.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.SolmeBexViewHolder target = this.target2;
        // Throws on a second unbind, before the base unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.cardLayout = null;
        target.privacyBadge = null;
        target.logo = null;
        target.superTitleTextView = null;
        target.titleTextView = null;
        target.subtitleTextView = null;

        // Clears the bottom view and the base target last.
        super.unbind();
    }
}
