/*
 * Wraps the live video prompt layout in an object with one typed field per view: a FrameLayout
 * root holding a card, a live badge, a presence view, two titles and a LiveVideoView. The two
 * inflate overloads inflate the layout and pass the root to bind, and bind can also wrap a view
 * inflated elsewhere. bind requires all six child IDs under the root and throws a
 * NullPointerException naming the first missing one, so bind never returns a binding with a null
 * field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.live.views.ui.LiveVideoView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconWithTextView;

public final class ComponentLiveVideoPromptBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final BadgeView liveIndicator;

    @NonNull
    public final IconWithTextView livePresence;

    @NonNull
    public final CustomTextView liveTitle;

    @NonNull
    public final LiveVideoView liveVideo;

    @NonNull
    public final CustomTextView parentSpaceTitle;

    public ComponentLiveVideoPromptBinding(@NonNull FrameLayout rootView,
            @NonNull CardView cardContainer, @NonNull BadgeView liveIndicator,
            @NonNull IconWithTextView livePresence, @NonNull CustomTextView liveTitle,
            @NonNull LiveVideoView liveVideo, @NonNull CustomTextView parentSpaceTitle) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.liveIndicator = liveIndicator;
        this.livePresence = livePresence;
        this.liveTitle = liveTitle;
        this.liveVideo = liveVideo;
        this.parentSpaceTitle = parentSpaceTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentLiveVideoPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no layout params from a parent and
        // is left unattached, so the caller must add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentLiveVideoPromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, LayoutInflater returns the parent rather than the inflated view.
        // Inflating with false and then calling addView keeps one path that always hands bind the
        // layout's own root.
        View root = inflater.inflate(R.layout.component_live_video_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentLiveVideoPromptBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order and stop at the first null, so when card_container and
        // live_video are both absent only card_container is reported.
        missingId: {
            id = R.id.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.live_indicator;
            BadgeView liveIndicator = ViewBindings.findChildViewById(rootView, id);
            if (liveIndicator == null) {
                break missingId;
            }

            id = R.id.live_presence;
            IconWithTextView livePresence = ViewBindings.findChildViewById(rootView, id);
            if (livePresence == null) {
                break missingId;
            }

            id = R.id.live_title;
            CustomTextView liveTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveTitle == null) {
                break missingId;
            }

            id = R.id.live_video;
            LiveVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
            if (liveVideo == null) {
                break missingId;
            }

            id = R.id.parent_space_title;
            CustomTextView parentSpaceTitle = ViewBindings.findChildViewById(rootView, id);
            if (parentSpaceTitle == null) {
                break missingId;
            }

            // The root is cast last, so a root of the wrong type only fails after every child has
            // been found, with a ClassCastException rather than the missing-view message.
            return new ComponentLiveVideoPromptBinding((FrameLayout) rootView, cardContainer,
                    liveIndicator, livePresence, liveTitle, liveVideo, parentSpaceTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
