/*
 * Binds the membership status summary row: a RelativeLayout root with a chevron image, a divider,
 * a status text and a label text. inflate builds the layout and hands its root to bind. bind finds
 * each child by ID and constructs the binding only when all four are present.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentMembershipStatusAtAGlanceBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView chevron;

    /**
     * Typed as plain View, so any view type carrying the divider ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final CustomTextView membershipStatus;

    @NonNull
    public final CustomTextView statusLabel;

    public ComponentMembershipStatusAtAGlanceBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView chevron, @NonNull View divider,
            @NonNull CustomTextView membershipStatus, @NonNull CustomTextView statusLabel) {
        this.rootView = rootView;
        this.chevron = chevron;
        this.divider = divider;
        this.membershipStatus = membershipStatus;
        this.statusLabel = statusLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentMembershipStatusAtAGlanceBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentMembershipStatusAtAGlanceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.component_membership_status_at_a_glance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentMembershipStatusAtAGlanceBinding bind(@NonNull View rootView) {
        int id;
        // Checks run chevron, divider, membership_status, then status_label. The first null breaks
        // out with id still holding that view's ID, which the code below turns into the exception
        // message.
        missingId: {
            id = R.id.chevron;
            ImageView chevron = ViewBindings.findChildViewById(rootView, id);
            if (chevron == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.membership_status;
            CustomTextView membershipStatus = ViewBindings.findChildViewById(rootView, id);
            if (membershipStatus == null) {
                break missingId;
            }

            id = R.id.status_label;
            CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
            if (statusLabel == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after all
            // child lookups succeed.
            return new ComponentMembershipStatusAtAGlanceBinding((RelativeLayout) rootView, chevron,
                    divider, membershipStatus, statusLabel);
        }
        // For example, a layout lacking status_label reaches this line with id equal to
        // R.id.status_label and throws a NullPointerException whose text ends in that resource's
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
