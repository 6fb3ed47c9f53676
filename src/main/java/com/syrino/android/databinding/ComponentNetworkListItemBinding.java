/*
 * Binds the network list item layout: a RelativeLayout root with an action icon, an action
 * FrameLayout, an image FrameLayout, an AsyncShapeableImageView and a text view. inflate creates
 * the layout and gives its root to bind, which can also be called on an existing root. bind looks
 * up the five children by ID and either returns a binding holding all of them or throws a
 * NullPointerException naming the first one missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentNetworkListItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final FrameLayout actionLayout;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final AsyncShapeableImageView networkIcon;

    @NonNull
    public final CustomTextView networkTextview;

    public ComponentNetworkListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView actionIcon, @NonNull FrameLayout actionLayout,
            @NonNull FrameLayout imageContainer, @NonNull AsyncShapeableImageView networkIcon,
            @NonNull CustomTextView networkTextview) {
        this.rootView = rootView;
        this.actionIcon = actionIcon;
        this.actionLayout = actionLayout;
        this.imageContainer = imageContainer;
        this.networkIcon = networkIcon;
        this.networkTextview = networkTextview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentNetworkListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root carries no parent-derived layout params and is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentNetworkListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build fitting layout params while
        // still returning this item's root. addView then attaches it when requested, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.component_network_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentNetworkListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is action_icon, action_layout, image_container, network_icon,
        // network_textview. If both image_container and network_textview are absent, only
        // image_container is reported.
        missingId: {
            id = R.id.action_icon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.action_layout;
            FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.image_container;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.network_icon;
            AsyncShapeableImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
            if (networkIcon == null) {
                break missingId;
            }

            id = R.id.network_textview;
            CustomTextView networkTextview = ViewBindings.findChildViewById(rootView, id);
            if (networkTextview == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all five views are found, so a wrong root
            // type surfaces here as ClassCastException.
            return new ComponentNetworkListItemBinding((RelativeLayout) rootView, actionIcon,
                    actionLayout, imageContainer, networkIcon, networkTextview);
        }
        // id still holds the ID whose lookup returned null when control reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
