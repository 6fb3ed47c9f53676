/*
 * Holds typed references to the event list card layout, a ConstraintLayout root with eleven
 * required child views. The inflate overloads inflate that layout and pass it to bind. bind looks
 * up each child by ID in a fixed order and builds the binding only after every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first ID it could not find, so a layout
 * that drops or renames one of these IDs fails as soon as bind runs rather than leaving a null
 * field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentEventListCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space contentLeftBarrier;

  @NonNull
  public final CustomTextView dateTextview;

  @NonNull
  public final IconView eventTypeIcon;

  @NonNull
  public final CustomTextView eventTypeText;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final AsyncRoundedImageView imageView;

  @NonNull
  public final IconView moreMenuIcon;

  @NonNull
  public final IconView repeatingEventIcon;

  @NonNull
  public final BadgeView spaceBadge;

  @NonNull
  public final BadgeView statusBadge;

  @NonNull
  public final CustomTextView titleTextview;

  public ComponentEventListCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space contentLeftBarrier, @NonNull CustomTextView dateTextview,
      @NonNull IconView eventTypeIcon, @NonNull CustomTextView eventTypeText,
      @NonNull ImageView imageIcon, @NonNull AsyncRoundedImageView imageView,
      @NonNull IconView moreMenuIcon, @NonNull IconView repeatingEventIcon,
      @NonNull BadgeView spaceBadge, @NonNull BadgeView statusBadge,
      @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.contentLeftBarrier = contentLeftBarrier;
    this.dateTextview = dateTextview;
    this.eventTypeIcon = eventTypeIcon;
    this.eventTypeText = eventTypeText;
    this.imageIcon = imageIcon;
    this.imageView = imageView;
    this.moreMenuIcon = moreMenuIcon;
    this.repeatingEventIcon = repeatingEventIcon;
    this.spaceBadge = spaceBadge;
    this.statusBadge = statusBadge;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventListCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; addView below does the attaching,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_event_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventListCardBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found; id holds its ID.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // naming that view. For example, if date_textview is absent, content_left_barrier has already
    // been found, id equals R.id.date_textview, and that is the name the exception reports.
    missingId: {
      id = R.id.content_left_barrier;
      // findChildViewById searches below the root, not the root itself. The result is assigned to
      // a typed variable, so a view that has this ID but a different class throws
      // ClassCastException instead of returning null.
      Space contentLeftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentLeftBarrier == null) {
        break missingId;
      }

      id = R.id.date_textview;
      CustomTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.event_type_icon;
      IconView eventTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeIcon == null) {
        break missingId;
      }

      id = R.id.event_type_text;
      CustomTextView eventTypeText = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeText == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_view;
      AsyncRoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.more_menu_icon;
      IconView moreMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuIcon == null) {
        break missingId;
      }

      id = R.id.repeating_event_icon;
      IconView repeatingEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatingEventIcon == null) {
        break missingId;
      }

      id = R.id.space_badge;
      BadgeView spaceBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceBadge == null) {
        break missingId;
      }

      id = R.id.status_badge;
      BadgeView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven lookups succeed, so a missing
      // child is reported before a wrong root type would be.
      return new ComponentEventListCardBinding((ConstraintLayout) rootView, contentLeftBarrier,
          dateTextview, eventTypeIcon, eventTypeText, imageIcon, imageView, moreMenuIcon,
          repeatingEventIcon, spaceBadge, statusBadge, titleTextview);
    }
    // getResourceName turns the numeric ID into its full resource name in package:type/entry form,
    // so the message shows a readable name such as one ending in id/title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise on every field, since no binding is ever built with
    // a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
