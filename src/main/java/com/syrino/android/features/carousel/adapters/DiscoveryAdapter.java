/*
 * Shows a vertical list of discovery groups, each row holding either a horizontal members list or
 * a horizontal cards list, with progress rows while results load. The caller sets the result list
 * and flips loading through setters that do not notify the RecyclerView themselves. On bind, each
 * DiscoveryGroupData is wrapped in a DiscoveryGroup and handed to the row's child adapter, which
 * is then refreshed. A see-more control and its scroll listener are attached only when the group
 * has more items.
 */
package com.syrino.android.features.carousel.adapters;

import static com.syrino.android.extensions.ViewKt.gone;
import static com.syrino.android.extensions.ViewKt.hideViews;
import static com.syrino.android.extensions.ViewKt.visible;
import static com.syrino.android.features.carousel.utils.DiscoveryViewHelper.addOnScrollListener;
import static com.syrino.android.features.carousel.utils.DiscoveryViewHelper.addSeeMoreOnClickListener;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.json.DiscoveryGroupData;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder;
import com.syrino.android.features.carousel.data.DiscoveryGroup;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryViewHolder>
{
    /**
     * Raw list whose entries are cast to DiscoveryGroupData when bound; null is allowed and counts
     * as zero rows.
     */
    public List           resultList = new ArrayList<>();
    public MBFragment     fragment;
    public MNConsumer<Boolean> touchChangeListener;
    public OwnableSpace   space;
    /**
     * Starts true, so a fresh adapter shows progress rows until setLoading(false) is followed by a
     * notify.
     */
    public boolean        loading    = true;

    /**
     * This form leaves fragment and space null. fragment must be set through
     * updateFragmentAndSpace before any cards group (type 2) is bound, since that branch calls
     * methods on it.
     */
    public DiscoveryAdapter() { }

    public DiscoveryAdapter(MBFragment fragment, OwnableSpace space)
    {
        super();
        this.fragment = fragment;
        this.space = space;
    }

    @Override
    public DiscoveryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(R.layout.item_discovery_cell, viewGroup, false);
        // The space and touch listener are handed to each holder at creation, so holders built
        // before setOnTouchChangeListener or updateFragmentAndSpace get the values current at that
        // moment.
        return new DiscoveryViewHolder(view, new SpacesItemDecoration(), space, touchChangeListener);
    }

    @Override
    public void onBindViewHolder(DiscoveryViewHolder holder, int position)
    {
        // While loading, every row shows only the progress bar and returns before resultList is
        // read, so the extra row counted by getItemCount never indexes past the list.
        if (loading) {
            visible(holder.progressBar);
            hideViews(holder.membersLayout, holder.cardsLayout);
            return;
        }

        // All three sections are hidden first so a recycled row shows only the one its group type
        // selects; an unknown type leaves the row empty.
        hideViews(holder.progressBar, holder.membersLayout, holder.cardsLayout);

        // A new DiscoveryGroup wrapper is built on every bind.
        DiscoveryGroup group = new DiscoveryGroup((DiscoveryGroupData) resultList.get(position));

        switch (group.getType()) {
            case 1: { // Members
                visible(holder.membersLayout);
                holder.membersLabelTextView.setText(group.getLabel());
                holder.membersAdapter.updateModels(group);

                if (group.hasMore()) {
                    visible(holder.membersSeeMoreTextView);
                    addOnScrollListener(holder.membersTextLayout,
                                        holder.membersRecyclerView,
                                        holder.membersSeeMoreTextView);
                    addSeeMoreOnClickListener(holder.membersTextLayout, group);
                } else {
                    gone(holder.membersSeeMoreTextView);
                    // Clearing scroll listeners stops a recycled row from keeping the see-more
                    // listener of an earlier group that had more items.
                    holder.membersRecyclerView.clearOnScrollListeners();
                }

                // The child adapter's data is replaced first, then notifyDataSetChanged rebinds it
                // as a whole.
                holder.membersAdapter.notifyDataSetChanged();
            } break;
            case 2: { // Cards
                visible(holder.cardsLayout);
                holder.cardsLabelTextView.setText(group.getLabel());

                holder.cardsAdapter.updateFragment(fragment);
                holder.cardsAdapter.updateModels(group,
                                                 group.getItems());

                if (group.hasMore()) {
                    visible(holder.cardsSeeMoreTextView);
                    addOnScrollListener(holder.cardsTextLayout,
                                        holder.cardsRecyclerView,
                                        holder.cardsSeeMoreTextView);
                    addSeeMoreOnClickListener(holder.cardsTextLayout, group);
                } else {
                    gone(holder.cardsSeeMoreTextView);
                    holder.cardsRecyclerView.clearOnScrollListeners();
                }

                holder.cardsAdapter.notifyDataSetChanged();
                fragment.runWithDelay(500L, () -> {
                });
            } break;
            default: {
                Timber.d("Server provided unknown discovery card type");
            } break;
        }
    }

    @Override
    public int getItemCount()
    {
        if (resultList == null) {
            return 0;
        }

        if (loading) {
            // For example, three groups while loading give four rows, and an empty list while
            // loading still gives one progress row.
            return resultList.size() + 1;
        }

        return resultList.size();
    }

    /**
     * Does not notify; the caller must refresh the list after switching.
     */
    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    public void setOnTouchChangeListener(MNConsumer<Boolean> listener) {
        this.touchChangeListener = listener;
    }

    public void updateFragmentAndSpace(MBFragment fragment, OwnableSpace space)
    {
        this.fragment = fragment;
        this.space = space;
    }

    public void setResultList(List<DiscoveryGroupData> list)
    {
        resultList = list;
    }

    /**
     * Gives every item the same left offset, the first item included.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = ViewKt.resolveDimen(view, 2131166211);
        }
    }
}
