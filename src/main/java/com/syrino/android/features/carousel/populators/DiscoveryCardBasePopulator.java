/*
 * Binds discovery carousel cards: each subclass fixes the holder type T, and these shared methods
 * fill a card's bottom bar and attach click listeners to its views. The lifecycle comes from the
 * fragment, and the view context comes from the holder's itemView; the ContextResolver helpers
 * such as resolveString depend on both. For post cards, the more-menu listener keeps a reference
 * to this populator. A later menu result can then read mHolder's adapter position and remove that
 * row through mAdapter.
 */
package com.syrino.android.features.carousel.populators;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.time.TimeWizard;
import com.syrino.android.app.navigation.commands.NavigateToSpace;
import com.syrino.android.contexts.ContextResolver;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.json.space.NetworkData;
import com.syrino.android.data.models.Post;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.carousel.views.DiscoveryBottomView;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.fragments.MBFragment;

import postclicks.PostClickListener;

public abstract class DiscoveryCardBasePopulator<T extends RecyclerView.ViewHolder>
                implements ContextResolver {

    /**
     * MoreMenuResultConsumer uses this to remove a card's row after a delete or blacklist result.
     */
    protected final DiscoveryCardAdapter mAdapter;
    protected final MBFragment  mFragment;
    protected final T           mHolder;

    /**
     * The holder must be a DiscoveryCardAdapter.SolmeBexViewHolder, or the cast throws
     * ClassCastException.
     */
    public void populateBottom(SolmeBex space) {
        DiscoveryBottomView discoveryBottomView = ((DiscoveryCardAdapter.SolmeBexViewHolder) mHolder).bottomView;

        discoveryBottomView.setThemeContext(space.getOverrideTheme());
        discoveryBottomView.setStyle(DiscoveryBottomView.Style.THEME);

        // The last-activity time becomes a relative string against the card's context, then goes
        // to resolveString with the string resource id.
        String cardLastActiveStr = resolveString(2131951663, StringKt.toRelativeLongTime(space.getLastActivityAt(), getViewContext()));
        discoveryBottomView.showRightText(cardLastActiveStr);

        // Host or moderator is checked before membership, so someone who is both gets tag 1, not
        // 0. Each tagged branch returns early and skips the removal below.
        if (space.isHostOrModerator()) {
            discoveryBottomView.showStatusTag(1);
            return;
        }

        if (space.isMember()) {
            discoveryBottomView.showStatusTag(0);
            return;
        }

        discoveryBottomView.removeLeftItems();
    }

    /**
     * Java erases T, so this unchecked cast checks nothing here; a wrong holder fails only later,
     * where a member of T is used.
     */
    public DiscoveryCardBasePopulator(DiscoveryCardAdapter adapter, MBFragment fragment, RecyclerView.ViewHolder viewHolder) {
        mAdapter = adapter;
        mFragment = fragment;
        //noinspection unchecked
        mHolder = (T) viewHolder;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mFragment.getLifecycle();
    }

    @Override
    public Context getViewContext() {
        return mHolder.itemView.getContext();
    }

    public void setClickHandler(SolmeBex space, View... views) {
        // One listener instance serves all the given views. Its space field is set before
        // attaching because onClick reads it.
        SpaceNavigationClickListener sl = new SpaceNavigationClickListener();
        sl.space = space;
        ViewKt.setOnClickToViews(sl, views);
    }

    public void setClickHandler(NetworkData network, View... views) {
        // network.id is read when a view is clicked, not when the handler is attached.
        ViewKt.setOnClickToViews(v -> MBApplication.getNavigationBus()
                .send(new NavigateToSpace(network.id), MBApplication.getScope()), views);
    }

    public void populateBottom(Post post) {
        DiscoveryBottomView discoveryBottomView = ((DiscoveryCardAdapter.BottomViewHolder) mHolder).bottomView;
        ViewKt.visible(discoveryBottomView);

        PostCard postCard = PostCard.create(post.postData);
        // ON_IMAGE and THEME map to the matching bottom style, and THEME first applies the theme
        // of the card's context space. Any other contrast style falls back to DEFAULT.
        DiscoveryBottomView.Style style = switch (postCard.getContrastStyle()) {
            case ON_IMAGE -> DiscoveryBottomView.Style.ON_IMAGE;
            case THEME -> {
                discoveryBottomView.setThemeContext(postCard.getContextSpace().getOverrideTheme());
                yield DiscoveryBottomView.Style.THEME;
            }
            default -> DiscoveryBottomView.Style.DEFAULT;
        };

        discoveryBottomView.setStyle(style);

        discoveryBottomView.showMoreMenu(true);
        // The listener holds this populator so the menu result can reach mAdapter and mHolder.
        discoveryBottomView.setOnMoreClickListener(new PostMoreMenuClickListener(this, post));

        // Post cards show the creation time through TimeWizard, while space cards show the last
        // activity through a string resource.
        String cardLastActiveStr = TimeWizard.formatRelative(post.postData.createdAt, getViewContext());
        discoveryBottomView.showRightText(cardLastActiveStr);
    }

    public void setClickHandler(Post post, View... views) {
        PostClickListener pl = new PostClickListener();
        pl.post = post;
        ViewKt.setOnClickToViews(pl, views);
    }
}
