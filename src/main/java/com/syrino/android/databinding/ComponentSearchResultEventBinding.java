/*
 * Binds the event search result layout, which has thirteen required child views. These are a date
 * tile and its wrapper, a thumbnail and its wrapper, header, body and support text views, a
 * support icon, two containers and three badges. inflate creates the tree from the event layout,
 * and bind resolves all thirteen in field order. Only a complete set yields an instance; the first
 * absent view ends the search with a NullPointerException naming that ID.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DateTileView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchResultEventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attributionContainer;

  /**
   * badgeContainer and the three BadgeView fields are bound independently; bind does not check
   * whether the badges sit inside this container.
   */
  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final FrameLayout dateWrapperLayout;

  @NonNull
  public final DateTileView eventDateTile;

  @NonNull
  public final AsyncRoundedImageView eventThumbnail;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final BadgeView liveBadge;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final IconView supportIcon;

  @NonNull
  public final CustomTextView supportText;

  @NonNull
  public final FrameLayout thumbnailWrapperLayout;

  /**
   * Takes fourteen parameters in field order. Several arguments share a type: three
   * CustomTextView, three BadgeView, two FrameLayout and two LinearLayout. A swapped pair of any
   * of these would still compile.
   */
  public ComponentSearchResultEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attributionContainer, @NonNull LinearLayout badgeContainer,
      @NonNull CustomTextView body, @NonNull FrameLayout dateWrapperLayout,
      @NonNull DateTileView eventDateTile, @NonNull AsyncRoundedImageView eventThumbnail,
      @NonNull CustomTextView header, @NonNull BadgeView liveBadge,
      @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge,
      @NonNull IconView supportIcon, @NonNull CustomTextView supportText,
      @NonNull FrameLayout thumbnailWrapperLayout) {
    this.rootView = rootView;
    this.attributionContainer = attributionContainer;
    this.badgeContainer = badgeContainer;
    this.body = body;
    this.dateWrapperLayout = dateWrapperLayout;
    this.eventDateTile = eventDateTile;
    this.eventThumbnail = eventThumbnail;
    this.header = header;
    this.liveBadge = liveBadge;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.supportIcon = supportIcon;
    this.supportText = supportText;
    this.thumbnailWrapperLayout = thumbnailWrapperLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. No view is added anywhere, so the returned binding's
    // getRoot is the only handle on the new tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to
    // parent's type. addView then attaches the root using those params.
    View root = inflater.inflate(R.layout.component_search_result_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultEventBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen checks follow the same pattern. If live_badge is missing, for example, the seven
    // views before it are found, id becomes R.id.live_badge, and the remaining five are not
    // searched.
    missingId: {
      LinearLayout attributionContainer = ViewBindings.findChildViewById(rootView,
          R.id.attribution_container);
      if (attributionContainer == null) {
        id = R.id.attribution_container;
        break missingId;
      }

      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, R.id.badge_container);
      if (badgeContainer == null) {
        id = R.id.badge_container;
        break missingId;
      }

      CustomTextView body = ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }

      FrameLayout dateWrapperLayout = ViewBindings.findChildViewById(rootView,
          R.id.date_wrapper_layout);
      if (dateWrapperLayout == null) {
        id = R.id.date_wrapper_layout;
        break missingId;
      }

      DateTileView eventDateTile = ViewBindings.findChildViewById(rootView, R.id.event_date_tile);
      if (eventDateTile == null) {
        id = R.id.event_date_tile;
        break missingId;
      }

      AsyncRoundedImageView eventThumbnail = ViewBindings.findChildViewById(rootView,
          R.id.event_thumbnail);
      if (eventThumbnail == null) {
        id = R.id.event_thumbnail;
        break missingId;
      }

      CustomTextView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }

      BadgeView liveBadge = ViewBindings.findChildViewById(rootView, R.id.live_badge);
      if (liveBadge == null) {
        id = R.id.live_badge;
        break missingId;
      }

      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, R.id.result_type_badge);
      if (resultTypeBadge == null) {
        id = R.id.result_type_badge;
        break missingId;
      }

      BadgeView spaceNameBadge = ViewBindings.findChildViewById(rootView, R.id.space_name_badge);
      if (spaceNameBadge == null) {
        id = R.id.space_name_badge;
        break missingId;
      }

      IconView supportIcon = ViewBindings.findChildViewById(rootView, R.id.support_icon);
      if (supportIcon == null) {
        id = R.id.support_icon;
        break missingId;
      }

      CustomTextView supportText = ViewBindings.findChildViewById(rootView, R.id.support_text);
      if (supportText == null) {
        id = R.id.support_text;
        break missingId;
      }

      // This is the last lookup. Adding a view to this binding takes four matching changes in the
      // same order: a new field, a constructor parameter, a block like this one and an argument in
      // the call below.
      FrameLayout thumbnailWrapperLayout = ViewBindings.findChildViewById(rootView,
          R.id.thumbnail_wrapper_layout);
      if (thumbnailWrapperLayout == null) {
        id = R.id.thumbnail_wrapper_layout;
        break missingId;
      }

      // rootView is cast here, after every child has been found. A wrong root type therefore
      // surfaces as ClassCastException only when the layout otherwise has every required ID.
      return new ComponentSearchResultEventBinding((ConstraintLayout) rootView,
          attributionContainer, badgeContainer, body, dateWrapperLayout, eventDateTile,
          eventThumbnail, header, liveBadge, resultTypeBadge, spaceNameBadge, supportIcon,
          supportText, thumbnailWrapperLayout);
    }
    // id is definitely assigned here, because every path to this line comes through a break that
    // set it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
