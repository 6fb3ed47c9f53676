/*
 * Pages a member's event instances into a list of mini event cards, ten per request.
 * fetchMoreItems asks the network presenter for the page after the last loaded instance. Two
 * callbacks, with classId 0 for success and 1 for failure, hand results or errors back.
 * onFetchSuccess then toggles the fragment's empty-list text.
 */
package com.syrino.android.features.profile.screens;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNDebouncer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.Event;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MemberEventsAdapter extends PaginatedRecyclerViewAdapter<Event, EventCardViewHolder> {
    private final MemberEventsListFragment fragment;

    public MemberEventsAdapter(MemberEventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFetchSuccess(List<Event> newItems) {
        super.onFetchSuccess(newItems);
        // Runs after super so the empty check sees the newly added page; an empty first page shows
        // the text.
        ViewKt.visible(fragment.mEmptyListText, fragment.adapter.getItems().isEmpty());
    }

    @Override
    public void fetchMoreItems() {
        long networkId = Network.current().getId();
        // The cursor is the current instance index of the last loaded event, or null on the first
        // call when nothing is loaded. The page size of 10 matches getNumberPerPageForFetch.
        NetworkPresenter.getMemberEventInstances(fragment, networkId, fragment.person.getId(),
                mItems.size() > 0 ? HackUtil.last(mItems).getCurrentInstance().index : null,
                10,
                new MemberEventsCallback(this, 0),
                new MemberEventsCallback(this, 1)
        );
    }

    @Override
    public int getNumberPerPageForFetch() {
        return 10;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(parent.getContext());
        // Full width, with height set by the card's content.
        item.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return new EventCardViewHolder(item);
    }

    @Override
    public void onBindPaginatedViewHolder(EventCardViewHolder viewHolder, int position) {
        Event item = mItems.get(position);
        // Margins are set before the model is updated, and markDirty comes last, after the event
        // and the debounced click handler are in place.
        viewHolder.eventCard
                .withHorizontalMarginsRes(R.dimen.card_horizontal_margin)
                .withVerticalMarginRes(R.dimen.space_16)
                .getModel()
                .setEvent(item)
                .setOnClickHandler(new MNDebouncer().debouncedConsumer((Function1) new ProfileLambdaDispatcher(item, 2)))
                .markDirty();
    }
}
