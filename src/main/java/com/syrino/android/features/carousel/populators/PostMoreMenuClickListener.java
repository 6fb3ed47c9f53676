/*
 * Opens the root more menu for a post card and passes it a MoreMenuResultConsumer that holds this
 * listener, so the chosen action can reach the card's populator.
 */
package com.syrino.android.features.carousel.populators;

import android.view.View;

import com.syrino.android.data.models.Post;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.utils.DialogUtil;

public final class PostMoreMenuClickListener implements View.OnClickListener {

    public final DiscoveryCardBasePopulator  populator;
    public final Post                        post;

    public PostMoreMenuClickListener(DiscoveryCardBasePopulator populator, Post post) {
        this.populator = populator;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a new PostCard from the post data instead of reusing one from binding.
        PostCard    postCard = PostCard.create(this.post.postData);

        DialogUtil.showRootMoreMenu(
                            view.getContext(),
                            postCard,
                            -1,
                            new MoreMenuResultConsumer(this, postCard));
    }
}
