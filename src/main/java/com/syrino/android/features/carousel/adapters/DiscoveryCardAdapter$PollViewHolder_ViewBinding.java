/*
 * Binds the poll card's five views on top of the bottom view, which the base constructor binds
 * first. On unbind it clears them before letting the base clear the bottom view.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the views of DiscoveryCardAdapter.PollViewHolder; ButterKnife finds it by the inner class's name.
 * The base binding binds the shared bottom view.
 */
public class DiscoveryCardAdapter$PollViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * Typed as the poll holder, unlike the base's target, so that unbind can clear the poll
     * fields.
     */
    public DiscoveryCardAdapter.PollViewHolder target2;

    public DiscoveryCardAdapter$PollViewHolder_ViewBinding(DiscoveryCardAdapter.PollViewHolder target, View source)
    {
        super(target, source);
        this.target2 = target;

        // A missing or mistyped view makes the lookup throw, with the field name in the message.
        target.pollLayout = Utils.findRequiredViewAsType(source, R.id.poll_layout, "field 'pollLayout'", RelativeLayout.class);
        target.pollTextView = Utils.findRequiredViewAsType(source, R.id.poll_text_view, "field 'pollTextView'", CustomTextView.class);
        target.pollNameTextView = Utils.findRequiredViewAsType(source, R.id.poll_name_text_view, "field 'pollNameTextView'", CustomTextView.class);
        target.pollAvatarImageView = Utils.findRequiredViewAsType(source, R.id.poll_avatar_image_view, "field 'pollAvatarImageView'", AsyncShapeableImageView.class);
        target.pollIconImageView = Utils.findRequiredViewAsType(source, R.id.poll_icon_image_view, "field 'pollIconImageView'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.PollViewHolder target = this.target2;
        // Throws on a second unbind, before the base is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.pollLayout = null;
        target.pollTextView = null;
        target.pollNameTextView = null;
        target.pollAvatarImageView = null;
        target.pollIconImageView = null;

        // The base then nulls the bottom view and its own target.
        super.unbind();
    }
}
