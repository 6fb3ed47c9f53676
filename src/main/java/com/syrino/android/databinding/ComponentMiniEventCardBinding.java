/*
 * Binds the mini event card layout: a RelativeLayout root holding an included checklist item, a
 * date tile, and date and title text views. The checklist item is bound through
 * ComponentChecklistItemBinding.bind, so that nested binding is part of this one. inflate passes
 * the new root to bind, which either returns a complete binding or throws naming the first missing
 * ID.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DateTileView;

public final class ComponentMiniEventCardBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ComponentChecklistItemBinding checkboxLayout;

    @NonNull
    public final DateTileView dateTile;

    /**
     * Refers to the same view as rootView, since bind assigns the root to this field without any
     * lookup.
     */
    @NonNull
    public final RelativeLayout eventCard;

    @NonNull
    public final CustomTextView eventDate;

    @NonNull
    public final CustomTextView eventTitle;

    public ComponentMiniEventCardBinding(@NonNull RelativeLayout rootView,
            @NonNull ComponentChecklistItemBinding checkboxLayout,
            @NonNull DateTileView dateTile, @NonNull RelativeLayout eventCard,
            @NonNull CustomTextView eventDate, @NonNull CustomTextView eventTitle) {
        this.rootView = rootView;
        this.checkboxLayout = checkboxLayout;
        this.dateTile = dateTile;
        this.eventCard = eventCard;
        this.eventDate = eventDate;
        this.eventTitle = eventTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentMiniEventCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentMiniEventCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the card's root, which bind then
        // casts to RelativeLayout. The parent, when given, only shapes layout params.
        View root = inflater.inflate(R.layout.component_mini_event_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentMiniEventCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.checkbox_layout;
            View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkboxLayout == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates out of this method directly
            // instead of going through the missing-ID handling below.
            ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

            id = R.id.date_tile;
            DateTileView dateTile = ViewBindings.findChildViewById(rootView, id);
            if (dateTile == null) {
                break missingId;
            }

            // eventCard is not looked up by ID; the root itself fills this field. The cast fails
            // with ClassCastException if the root is not a RelativeLayout.
            RelativeLayout eventCard = (RelativeLayout) rootView;

            id = R.id.event_date;
            CustomTextView eventDate = ViewBindings.findChildViewById(rootView, id);
            if (eventDate == null) {
                break missingId;
            }

            id = R.id.event_title;
            CustomTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
            if (eventTitle == null) {
                break missingId;
            }

            return new ComponentMiniEventCardBinding((RelativeLayout) rootView, binding_checkboxLayout,
                    dateTile, eventCard, eventDate, eventTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
