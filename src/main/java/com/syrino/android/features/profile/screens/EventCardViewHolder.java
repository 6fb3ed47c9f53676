/*
 * Builds a list row that stacks a centered loading spinner and a mini event card in one
 * FrameLayout, and hands both views to the paginated adapter base class.
 */
package com.syrino.android.features.profile.screens;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.syrino.android.data.constants.IconSize;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.models.Event;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.content.shared.MiniEventCardComponent;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.views.SpinnerView;

public final class EventCardViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder {
    public final MiniEventCardComponent eventCard;
    public final SpinnerView spinner;

    public EventCardViewHolder(FrameLayout itemView) {
        super(itemView);
        spinner = new SpinnerView(itemView.getContext())
                .setColor(SpinnerView.Color.DEFAULT)
                .setSize(IconSize.SIZE_48);
        // The card starts with a blank Event so its view can be built now; the real event is set
        // later, on bind.
        eventCard = MiniEventCardComponent.create(new Event(new EventData()));
        eventCard.createView(ViewKt.getInflater(itemView), itemView);
        // addView gives the spinner default FrameLayout params, which lets the gravity cast after
        // the adds succeed.
        itemView.addView(spinner);
        itemView.addView(eventCard.getRootView());
        ((FrameLayout.LayoutParams) spinner.getLayoutParams()).gravity = Gravity.CENTER;
    }

    @Override
    public final View getLoadingView() {
        return spinner;
    }

    @Override
    public final View getContentView() {
        return eventCard.getRootView();
    }
}
