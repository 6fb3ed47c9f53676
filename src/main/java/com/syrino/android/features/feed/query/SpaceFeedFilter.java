/*
 * Holds a space feed's chosen filters and sort and turns them into request query values.
 * getSortQueryValue falls back to the space's default sort id when no sort is chosen, and
 * getFilterQueryValue joins the filter ids with commas. addFilter checks hasFilter first, so the
 * list keeps insertion order and holds at most one entry per id. synchronize re-reads the space's
 * feed feature and keeps only the filters and sort it still lists. copy gives an independent list
 * that holds the same entry objects.
 */
package com.syrino.android.features.feed.query;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.spaces.features.api.Feed;
import com.syrino.android.data.constants.ContentType;
import com.syrino.android.features.feed.data.FeedQueryEntryData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The filters and the sort chosen for a space feed. A null sort means the space's default sort,
 * named by defaultSortId.
 */
public class SpaceFeedFilter implements Serializable
{
    /**
     * Never null: the constructor and synchronize both store an empty string in place of null, so
     * getSortQueryValue never returns null while the sort is null.
     */
    private String defaultSortId;
    /**
     * Null means the default sort. isDefaultSort also treats a chosen entry whose id equals
     * defaultSortId as the default.
     */
    private FeedQueryEntryData sort;
    /**
     * getFeedQueryEntries hands out a copy, so changing the returned list leaves this one alone.
     */
    private final List<FeedQueryEntryData> filters = new ArrayList<>();

    public SpaceFeedFilter(String defaultSortId)
    {
        this.defaultSortId = defaultSortId == null ? "" : defaultSortId;
    }

    public static SpaceFeedFilter createDefaultForSpace(OwnableSpace space)
    {
        return new SpaceFeedFilter(space.getFeedFeature().getDefaultFeedSortId());
    }

    public FeedQueryEntryData getSort()
    {
        return sort;
    }

    public void setSort(FeedQueryEntryData sort)
    {
        this.sort = sort;
    }

    public List<FeedQueryEntryData> getFeedQueryEntries()
    {
        return new ArrayList<>(filters);
    }

    public void addFilter(FeedQueryEntryData entry)
    {
        // Null entries and ids already present are ignored, so adding the same filter twice leaves
        // one entry.
        if (entry == null || hasFilter(entry.id)) return;
        filters.add(entry);
    }

    public void removeFilter(String id)
    {
        // Removing through the iterator drops every entry with this id without a
        // ConcurrentModificationException.
        Iterator<FeedQueryEntryData> iterator = filters.iterator();
        while (iterator.hasNext())
        {
            if (iterator.next().id.equals(id)) iterator.remove();
        }
    }

    public boolean hasFilter(String id)
    {
        for (FeedQueryEntryData filter : filters)
        {
            if (filter.id.equals(id)) return true;
        }
        return false;
    }

    public boolean hasFilters()
    {
        return !filters.isEmpty();
    }

    public void clearFilters()
    {
        filters.clear();
    }

    public void clearCustomSort()
    {
        sort = null;
    }

    public boolean isSort(String id)
    {
        return getSortQueryValue().equals(id);
    }

    public boolean isDefaultSort()
    {
        return sort == null || sort.id.equals(defaultSortId);
    }

    public boolean isDefault()
    {
        return !hasFilters() && isDefaultSort();
    }

    /** The number of chosen filters, plus one when the sort is not the default. */
    public int getFilterAndSortCount()
    {
        // Two filters and a non-default sort give 3. The same filters with the default sort, or a
        // sort entry carrying the default id, give 2.
        return filters.size() + (isDefaultSort() ? 0 : 1);
    }

    public String getSortQueryValue()
    {
        return sort != null ? sort.id : defaultSortId;
    }

    /** The chosen filter ids joined by commas, or null when there are none. */
    public String getFilterQueryValue()
    {
        if (filters.isEmpty()) return null;
        StringBuilder builder = new StringBuilder();
        for (FeedQueryEntryData filter : filters)
        {
            // A comma goes before every id but the first, so ids a and b give "a,b".
            if (builder.length() > 0) builder.append(',');
            builder.append(filter.id);
        }
        return builder.toString();
    }

    /** Adds the space's filter that matches a deep-linked content type, if the space has one. */
    public void addFilterFromContentType(OwnableSpace space, ContentType contentType)
    {
        String id = FeedQueryEntryData.getFilterIdFromContentType(contentType);
        // Content types without a filter id add nothing. Otherwise the filter is added only if the
        // space lists it.
        if (id == null) return;
        for (FeedQueryEntryData entry : space.getFeedFeature().getFeedFilters())
        {
            if (entry.id.equals(id)) addFilter(entry);
        }
    }

    /** Drops filters and a sort that the space no longer offers, and takes its default sort. */
    public void synchronize(OwnableSpace space)
    {
        Feed<?> feature = space.getFeedFeature();
        defaultSortId = feature.getDefaultFeedSortId() == null ? "" : feature.getDefaultFeedSortId();
        List<FeedQueryEntryData> kept = new ArrayList<>();
        // Iterating the space's list makes kept filters follow the space's order and take its
        // current entry objects. The stored list is cleared only after this loop because hasFilter
        // reads it.
        for (FeedQueryEntryData entry : feature.getFeedFilters())
        {
            if (hasFilter(entry.id)) kept.add(entry);
        }
        filters.clear();
        filters.addAll(kept);
        // A chosen sort becomes the space's entry with the same id, or null (the default) when the
        // space no longer lists it. A null sort stays null.
        if (sort != null)
        {
            FeedQueryEntryData matched = null;
            for (FeedQueryEntryData entry : feature.getFeedSorts())
            {
                if (entry.id.equals(sort.id)) matched = entry;
            }
            sort = matched;
        }
    }

    public SpaceFeedFilter copy()
    {
        // The copy shares the sort and the entry objects but has its own list, so adding or
        // removing filters on it leaves this instance unchanged.
        SpaceFeedFilter other = new SpaceFeedFilter(defaultSortId);
        other.sort = sort;
        other.filters.addAll(filters);
        return other;
    }
}
