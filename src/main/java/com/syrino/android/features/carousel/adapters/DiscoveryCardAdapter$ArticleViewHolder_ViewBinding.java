/*
 * Looks up the article card's views in the item view and stores them on the holder; on unbind it
 * clears them and then lets the base binding clear the bottom view. The base constructor runs
 * first, so the bottom view is bound before the article views.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the views of DiscoveryCardAdapter.ArticleViewHolder; ButterKnife finds it by the inner class's name.
 * The base binding binds the shared bottom view.
 */
public class DiscoveryCardAdapter$ArticleViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * Kept apart from the base's target, which is typed as the bottom holder, so that unbind can
     * reach the article fields.
     */
    public DiscoveryCardAdapter.ArticleViewHolder target2;

    public DiscoveryCardAdapter$ArticleViewHolder_ViewBinding(DiscoveryCardAdapter.ArticleViewHolder target, View source)
    {
        super(target, source);
        this.target2 = target;

        // Each lookup throws an exception naming the field if the id is missing from the item view
        // or belongs to another view type.
        target.articleLayout = Utils.findRequiredViewAsType(source, R.id.article_layout, "field 'articleLayout'", RelativeLayout.class);
        target.articleTextView = Utils.findRequiredViewAsType(source, R.id.article_text_view, "field 'articleTextView'", CustomTextView.class);
        target.articleDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.article_description_text_view, "field 'articleDescriptionTextView'", CustomTextView.class);
        target.articleNameTextView = Utils.findRequiredViewAsType(source, R.id.article_name_text_view, "field 'articleNameTextView'", CustomTextView.class);
        target.articleAvatarImageView = Utils.findRequiredViewAsType(source, R.id.article_avatar_image_view, "field 'articleAvatarImageView'", AsyncShapeableImageView.class);
        target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image_view, "field 'articleImageView'", AsyncRoundedImageView.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.ArticleViewHolder target = this.target2;
        // A second unbind throws here, before any field or the base binding is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.articleLayout = null;
        target.articleTextView = null;
        target.articleDescriptionTextView = null;
        target.articleNameTextView = null;
        target.articleAvatarImageView = null;
        target.articleImageView = null;

        // The base unbind comes last and clears the bottom view and its own target.
        super.unbind();
    }
}
