/*
 * Binds the post card's ten views after the base constructor has bound the bottom view, and on
 * unbind nulls them before the base clears the bottom view. Five of the views belong to the link
 * preview: its layout, image, text, icon and source label.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the views of DiscoveryCardAdapter.PostViewHolder; ButterKnife finds it by the inner class's name.
 * The base binding binds the shared bottom view.
 */
public class DiscoveryCardAdapter$PostViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * Holds the post holder separately from the base's target, which is typed as the bottom
     * holder.
     */
    public DiscoveryCardAdapter.PostViewHolder target2;

    public DiscoveryCardAdapter$PostViewHolder_ViewBinding(DiscoveryCardAdapter.PostViewHolder target, View source)
    {
        super(target, source);
        this.target2 = target;

        // The lookups run in order; the first missing or mistyped view throws, so the fields
        // before it stay set and the later ones stay unbound.
        target.postLayout = Utils.findRequiredViewAsType(source, R.id.post_layout, "field 'postLayout'", RelativeLayout.class);
        target.postTextView = Utils.findRequiredViewAsType(source, R.id.post_text_view, "field 'postTextView'", CustomTextView.class);
        target.postNameTextView = Utils.findRequiredViewAsType(source, R.id.post_name_text_view, "field 'postNameTextView'", CustomTextView.class);
        target.postAvatarImageView = Utils.findRequiredViewAsType(source, R.id.post_avatar_image_view, "field 'postAvatarImageView'", AsyncShapeableImageView.class);
        target.postMainImageView = Utils.findRequiredViewAsType(source, R.id.post_main_image_view, "field 'postMainImageView'", AsyncRoundedImageView.class);
        // The link preview views are looked up along with the rest, so every post item layout must
        // contain them or binding throws.
        target.postLinkLayout = Utils.findRequiredViewAsType(source, R.id.post_link_layout, "field 'postLinkLayout'", RelativeLayout.class);
        target.postLinkImageView = Utils.findRequiredViewAsType(source, R.id.post_link_image_view, "field 'postLinkImageView'", AsyncRoundedImageView.class);
        target.postLinkTextView = Utils.findRequiredViewAsType(source, R.id.post_link_text_view, "field 'postLinkTextView'", CustomTextView.class);
        target.postLinkIconImageView = Utils.findRequiredViewAsType(source, R.id.post_link_icon_image_view, "field 'postLinkIconImageView'", AsyncImageView.class);
        target.postLinkSourceTextView = Utils.findRequiredViewAsType(source, R.id.post_link_source_text_view, "field 'postLinkSourceTextView'", CustomTextView.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.PostViewHolder target = this.target2;
        // A second unbind throws here, before any post field or the base is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.postLayout = null;
        target.postTextView = null;
        target.postNameTextView = null;
        target.postAvatarImageView = null;
        target.postMainImageView = null;
        target.postLinkLayout = null;
        target.postLinkImageView = null;
        target.postLinkTextView = null;
        target.postLinkIconImageView = null;
        target.postLinkSourceTextView = null;

        // Runs last, so the base's own check and clearing happen after the post fields are
        // cleared.
        super.unbind();
    }
}
