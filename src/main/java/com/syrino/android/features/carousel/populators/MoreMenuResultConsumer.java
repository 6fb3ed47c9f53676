/*
 * Acts on the choice made in a post card's more menu. Edit opens a PostFragment for the card,
 * while delete or blacklist toggle removes the card from the carousel adapter, using the populator
 * reached through the click listener.
 */
package com.syrino.android.features.carousel.populators;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.feed.screens.PostFragment;
import com.syrino.android.models.utils.MoreMenuResult;

import java.io.Serializable;

public final class MoreMenuResultConsumer implements MNConsumer<MoreMenuResult>, Serializable {

    public final PostMoreMenuClickListener populator;
    public final PostCard                postCard;

    public MoreMenuResultConsumer(PostMoreMenuClickListener populator, PostCard postCard) {
        this.populator = populator;
        this.postCard = postCard;
    }

    @Override
    public final void acceptThrows(MoreMenuResult result) {
        DiscoveryCardBasePopulator    populator = this.populator.populator;
        // Any other menu action matches no case and has no effect.
        switch (result.getMenuAction()) {
            case POST_EDIT -> PostFragment.fromPostCard(postCard).show();
            case POST_DELETED, POST_BLACKLIST_TOGGLE -> {
                int position = populator.mHolder.getAdapterPosition();
                // RecyclerView reports a negative position when the holder is no longer tied to a
                // row, and then nothing is removed.
                if (position < 0) {
                    return;
                }
                populator.mAdapter.removeItem(position);
                populator.mAdapter.notifyItemRemoved(position);
            }
        }
    }
}
