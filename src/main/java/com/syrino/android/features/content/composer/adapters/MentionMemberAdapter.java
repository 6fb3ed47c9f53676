/*
 * Backs the paged list of member suggestions for an at-mention. beginSearch stores a query and
 * resets paging, and fetchMoreItems requests one page of eight members for the stored query
 * through NetworkPresenter. onSearchResults accepts a completed query's results only while that
 * query is still current. It appends them through onFetchSuccess, passes the whole item list to
 * searchResultHandler, and records the query in emptyResultQuery when the list stays empty.
 * Callers can then use predictablyEmptyResult to skip searches that only extend that query.
 */
package com.syrino.android.features.content.composer.adapters;

import app.actions2.ActionClickListener;

import app.settings.handlers.DispatchingConsumer;
import app.settings.handlers.MultiplexConsumer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.MemberMention;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class MentionMemberAdapter extends PaginatedRecyclerViewAdapter<MemberMention, MentionMemberAdapter.ViewHolder> {
    /**
     * Receives the full accumulated item list after each accepted page, not just the newest page.
     */
    public MNConsumer<List<MemberMention>> searchResultHandler;
    public MNConsumer<MemberMention> resultSelectedHandler;
    public final SubscriptionHandler subscriptionHandler;

    /**
     * Starts empty, so a fetch made before any beginSearch call searches with the empty string.
     */
    public String searchQuery = "";
    // Query that last returned no results; longer queries starting with it will be empty too
    public String emptyResultQuery;

    public MentionMemberAdapter(SubscriptionHandler subscriptionHandler) {
        super();
        this.subscriptionHandler = subscriptionHandler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.row_at_mention, parent, false);
        ViewHolder vh = new ViewHolder(root);

        return vh;
    }

    @Override
    public void onBindPaginatedViewHolder(ViewHolder holder, int position) {
        // Positions index straight into mItems, so the row order matches the order in which pages
        // arrived.
        MemberMention member = this.mItems.get(position);

        holder.avatarImage.load(member.getAvatarUrl());
        holder.nameText.setText(member.getFullName());
        holder.itemView.setOnClickListener(new ActionClickListener(this, member, 8));
    }

    @Override
    public void fetchMoreItems() {
        // The query is captured when the request starts, so its response can later be compared
        // against searchQuery, which may have changed while the request was running.
        String currentQueryString = searchQuery;

        MultiplexConsumer onSuccess = new MultiplexConsumer(this, currentQueryString, 24);

        DispatchingConsumer onError = new DispatchingConsumer(this, 15);
        // The page number comes from the paginated base, and the page size is 8 from
        // getNumberPerPageForFetch.
        NetworkPresenter.getMembersForMention(this.subscriptionHandler, this.getPage(), this
                .getNumberPerPageForFetch(), currentQueryString, onSuccess, onError);
    }

    public static void onSearchResults(MentionMemberAdapter self,
                                       String completedQueryString,
                                       List<MemberMention> results) {
        Timber.d("Search [%s] yielded %s results", completedQueryString, results.size());
        // Stale responses are dropped: if "jo" completes after beginSearch("joh"), the strings
        // differ and neither the items nor emptyResultQuery change.
        if (StringUtils.equals(self.searchQuery, completedQueryString)) {
            // The page is appended before the handler runs, so the handler sees the list including
            // these results.
            self.onFetchSuccess(results);

            MNCallback.safeInvoke(self.searchResultHandler, self.mItems);

            // A query with no items across all pages records itself as the empty prefix, and any
            // items clear it.
            if (!self.mItems.isEmpty()) {
                self.emptyResultQuery = null;
            } else {
                self.emptyResultQuery = completedQueryString;
            }
        }
    }

    @Override
    public int getNumberPerPageForFetch() {
        return 8;
    }

    public void beginSearch(String query) {
        this.searchQuery = query;
        // The query is set before reset, so any fetch made after the reset uses the new query;
        // notifyDataSetChanged then redraws the cleared list.
        this.reset();

        this.notifyDataSetChanged();
    }

    public boolean predictablyEmptyResult(String query) {
        // With emptyResultQuery "zq", the query "zqa" returns true and "z" returns false; a null
        // or blank emptyResultQuery always gives false.
        return StringUtils.isNotBlank(this.emptyResultQuery) && StringUtils.startsWith(query, this.emptyResultQuery);
    }

    public void setOnSearchResultHandler(MNConsumer<List<MemberMention>> searchResultHandler) {
        this.searchResultHandler = searchResultHandler;
    }

    public void setOnResultSelectedHandler(MNConsumer<MemberMention> resultSelectedHandler) {
        this.resultSelectedHandler = resultSelectedHandler;
    }

    /**
     * Gives the paginated base its content layout and loading spinner through getContentView and
     * getLoadingView.
     */
    public static class ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder {
        public final CustomTextView nameText;
        public final AsyncShapeableImageView avatarImage;
        public final RelativeLayout contentLayout;
        public final SpinnerView loadingSpinner;

        public ViewHolder(View v) {
            super(v);

            this.nameText = v.findViewById(R.id.name);
            this.avatarImage = v.findViewById(R.id.avatar);
            this.contentLayout = v.findViewById(R.id.layout_content);
            this.loadingSpinner = v.findViewById(R.id.loading_spinner);
        }

        @Override
        public View getContentView() {
            return this.contentLayout;
        }

        @Override
        public View getLoadingView() {
            return this.loadingSpinner;
        }
    }
}
