/*
 * Stores the event card's seven views on the holder when the binding is built and sets them all
 * back to null on unbind. Unlike the article, poll, post and SolmeBex bindings, it has no base
 * binding, so no bottom view is bound for this holder.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DateTileView;
import com.syrino.android.ui.views.IconWithTextView;

/**
 * Binds the views of DiscoveryCardAdapter.EventViewHolder; ButterKnife finds it by the inner class's name.
 */
public class DiscoveryCardAdapter$EventViewHolder_ViewBinding implements Unbinder
{
    public DiscoveryCardAdapter.EventViewHolder target;

    public DiscoveryCardAdapter$EventViewHolder_ViewBinding(DiscoveryCardAdapter.EventViewHolder target, View source)
    {
        this.target = target;

        // The lookups run in order, and the first missing or mistyped view throws, leaving the
        // fields before it already set.
        target.eventLayout = Utils.findRequiredViewAsType(source, R.id.event_layout, "field 'eventLayout'", RelativeLayout.class);
        target.eventDateTile = Utils.findRequiredViewAsType(source, R.id.event_date_tile, "field 'eventDateTile'", DateTileView.class);
        target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", BadgeView.class);
        target.eventDateTimeLabel = Utils.findRequiredViewAsType(source, R.id.event_date_time_label, "field 'eventDateTimeLabel'", CustomTextView.class);
        target.eventText = Utils.findRequiredViewAsType(source, R.id.event_text, "field 'eventText'", CustomTextView.class);
        target.eventType = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'eventType'", IconWithTextView.class);
        target.eventRsvpButton = Utils.findRequiredViewAsType(source, R.id.event_rsvp_button, "field 'eventRsvpButton'", ButtonView.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.EventViewHolder target = this.target;
        // Once target is null, any further unbind throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder drop its references to the views after unbind.
        target.eventLayout = null;
        target.eventDateTile = null;
        target.eventBadge = null;
        target.eventDateTimeLabel = null;
        target.eventText = null;
        target.eventType = null;
        target.eventRsvpButton = null;
    }
}
