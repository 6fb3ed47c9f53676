/*
 * Binds the navigation button layout: a LinearLayout root containing a RelativeLayout container,
 * left and right icon areas, title and subtitle text, two badges, stacked avatars, an indicator, a
 * spinner and a divider. Both inflate overloads create the layout and pass its root to bind, which
 * can also take a root inflated elsewhere. bind resolves fourteen child IDs in a fixed order and
 * throws a NullPointerException naming the first absent one, so each field of a binding it returns
 * refers to a view found under the root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.StackedAvatarView;

public final class ComponentNavigationButtonBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final StackedAvatarView avatars;

    /**
     * Found by R.id.badge, while titleBadge is a separate BadgeView found by R.id.title_badge.
     */
    @NonNull
    public final BadgeView badge;

    @NonNull
    public final RelativeLayout container;

    /**
     * Typed as plain View, so the lookup accepts whatever view type carries the divider ID.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final IndicatorView indicator;

    @NonNull
    public final ImageView leftIcon;

    /**
     * Looked up by its own ID, independent of leftIcon, and bind does not check that either sits
     * inside the other.
     */
    @NonNull
    public final FrameLayout leftImageLayout;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final FrameLayout rightIconLayout;

    @NonNull
    public final SpinnerView spinner;

    @NonNull
    public final CustomTextView subtitle;

    @NonNull
    public final CustomTextView title;

    @NonNull
    public final BadgeView titleBadge;

    @NonNull
    public final LinearLayout titleContainer;

    /**
     * Stores the views as given without checks; bind is the path that guarantees each argument was
     * found.
     */
    public ComponentNavigationButtonBinding(@NonNull LinearLayout rootView,
            @NonNull StackedAvatarView avatars, @NonNull BadgeView badge,
            @NonNull RelativeLayout container, @NonNull View divider,
            @NonNull IndicatorView indicator, @NonNull ImageView leftIcon,
            @NonNull FrameLayout leftImageLayout, @NonNull ImageView rightIcon,
            @NonNull FrameLayout rightIconLayout, @NonNull SpinnerView spinner,
            @NonNull CustomTextView subtitle, @NonNull CustomTextView title,
            @NonNull BadgeView titleBadge, @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.avatars = avatars;
        this.badge = badge;
        this.container = container;
        this.divider = divider;
        this.indicator = indicator;
        this.leftIcon = leftIcon;
        this.leftImageLayout = leftImageLayout;
        this.rightIcon = rightIcon;
        this.rightIconLayout = rightIconLayout;
        this.spinner = spinner;
        this.subtitle = subtitle;
        this.title = title;
        this.titleBadge = titleBadge;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentNavigationButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, so the caller must add the
        // returned root to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentNavigationButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the button's own root, which bind needs, whereas
        // passing true there would return the parent. A true attachToParent with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.component_navigation_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentNavigationButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching and breaks on null, so id identifies the first of
        // the fourteen views that is missing. For example, a root missing both spinner and title
        // reports spinner, since spinner is checked first.
        missingId: {
            id = R.id.avatars;
            // findChildViewById searches the views under rootView for the ID and returns the match
            // typed to the local variable. A view of another type carrying that ID fails with
            // ClassCastException at the assignment.
            StackedAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
            if (avatars == null) {
                break missingId;
            }

            id = R.id.badge;
            BadgeView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.indicator;
            IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.left_image_layout;
            FrameLayout leftImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftImageLayout == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.right_icon_layout;
            FrameLayout rightIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightIconLayout == null) {
                break missingId;
            }

            id = R.id.spinner;
            SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.subtitle;
            CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            CustomTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_badge;
            BadgeView titleBadge = ViewBindings.findChildViewById(rootView, id);
            if (titleBadge == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all fourteen lookups succeed, so a root
            // of another type fails with ClassCastException instead of the missing-view message.
            return new ComponentNavigationButtonBinding((LinearLayout) rootView, avatars, badge,
                    container, divider, indicator, leftIcon, leftImageLayout, rightIcon,
                    rightIconLayout, spinner, subtitle, title, titleBadge, titleContainer);
        }
        // getResourceName turns the numeric ID into package:type/entry form, so the message gives
        // the child's ID name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
