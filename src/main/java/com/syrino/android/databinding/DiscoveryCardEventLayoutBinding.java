/*
 * Binds the discovery_card_event_layout card under a RelativeLayout root: a badge, a date tile, a
 * date-time label, an inner layout, an RSVP button, an event text and a type icon-with-text.
 * Callers either use inflate, which creates the tree and then calls bind, or call bind directly on
 * an existing view of this layout. bind resolves the seven ids in a fixed order. A null from any
 * lookup jumps past the constructor to the code that throws, so bind never returns a partial
 * binding.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DateTileView;
import com.syrino.android.ui.views.IconWithTextView;

public final class DiscoveryCardEventLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BadgeView eventBadge;

  @NonNull
  public final DateTileView eventDateTile;

  @NonNull
  public final CustomTextView eventDateTimeLabel;

  @NonNull
  public final RelativeLayout eventLayout;

  @NonNull
  public final ButtonView eventRsvpButton;

  @NonNull
  public final CustomTextView eventText;

  @NonNull
  public final IconWithTextView eventType;

  public DiscoveryCardEventLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BadgeView eventBadge, @NonNull DateTileView eventDateTile,
      @NonNull CustomTextView eventDateTimeLabel, @NonNull RelativeLayout eventLayout,
      @NonNull ButtonView eventRsvpButton, @NonNull CustomTextView eventText,
      @NonNull IconWithTextView eventType) {
    this.rootView = rootView;
    this.eventBadge = eventBadge;
    this.eventDateTile = eventDateTile;
    this.eventDateTimeLabel = eventDateTimeLabel;
    this.eventLayout = eventLayout;
    this.eventRsvpButton = eventRsvpButton;
    this.eventText = eventText;
    this.eventType = eventType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCardEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCardEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params during inflation;
    // attachToParent decides separately whether addView is called.
    View root = inflater.inflate(R.layout.discovery_card_event_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCardEventLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eventBadge;
      // The labeled block acts as a single exit: any break leaves id set to the view that failed.
      // For example, if eventBadge is absent, the message names eventBadge and no further lookups
      // happen.
      BadgeView eventBadge = ViewBindings.findChildViewById(rootView, id);
      if (eventBadge == null) {
        break missingId;
      }

      id = R.id.eventDateTile;
      DateTileView eventDateTile = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTile == null) {
        break missingId;
      }

      id = R.id.eventDateTimeLabel;
      CustomTextView eventDateTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTimeLabel == null) {
        break missingId;
      }

      id = R.id.eventLayout;
      RelativeLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.eventRsvpButton;
      // A widget of a different type under eventRsvpButton raises ClassCastException at this
      // assignment instead of the missing-view exception.
      ButtonView eventRsvpButton = ViewBindings.findChildViewById(rootView, id);
      if (eventRsvpButton == null) {
        break missingId;
      }

      id = R.id.eventText;
      CustomTextView eventText = ViewBindings.findChildViewById(rootView, id);
      if (eventText == null) {
        break missingId;
      }

      id = R.id.eventType;
      IconWithTextView eventType = ViewBindings.findChildViewById(rootView, id);
      if (eventType == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the inflated root is another
      // type.
      return new DiscoveryCardEventLayoutBinding((RelativeLayout) rootView, eventBadge, eventDateTile,
          eventDateTimeLabel, eventLayout, eventRsvpButton, eventText, eventType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
