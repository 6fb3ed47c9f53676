/*
 * Gives typed, non-null access to the six child views of the discovery_card_poll_layout card and
 * to its RelativeLayout root. inflate builds the view tree and passes its root to bind. bind looks
 * up each child by id in a fixed order, stops at the first one that is absent, and otherwise hands
 * all of them to the constructor. The fields are final, so a binding keeps the views that were
 * found when it was made.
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
import com.syrino.android.features.carousel.views.DiscoveryBottomView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class DiscoveryCardPollLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DiscoveryBottomView bottomLayout;

  @NonNull
  public final AsyncShapeableImageView pollAvatarImageView;

  @NonNull
  public final ImageView pollIconImageView;

  @NonNull
  public final RelativeLayout pollLayout;

  @NonNull
  public final CustomTextView pollNameTextView;

  @NonNull
  public final CustomTextView pollTextView;

  public DiscoveryCardPollLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DiscoveryBottomView bottomLayout,
      @NonNull AsyncShapeableImageView pollAvatarImageView, @NonNull ImageView pollIconImageView,
      @NonNull RelativeLayout pollLayout, @NonNull CustomTextView pollNameTextView,
      @NonNull CustomTextView pollTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.pollAvatarImageView = pollAvatarImageView;
    this.pollIconImageView = pollIconImageView;
    this.pollLayout = pollLayout;
    this.pollNameTextView = pollNameTextView;
    this.pollTextView = pollTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCardPollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCardPollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back; parent only
    // provides the layout params used to size the root.
    View root = inflater.inflate(R.layout.discovery_card_poll_layout, parent, false);
    if (attachToParent) {
      // Attaching is a separate step that relies on parent being non-null here; the one-argument
      // inflate passes false, so its root stays detached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCardPollLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends the block. If both bottom_layout and
      // poll_text_view are absent, only bottom_layout is reported.
      id = R.id.bottom_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to the declared local type, so a view of another class under
      // this id raises ClassCastException rather than yielding null.
      DiscoveryBottomView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.poll_avatar_image_view;
      AsyncShapeableImageView pollAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (pollAvatarImageView == null) {
        break missingId;
      }

      id = R.id.poll_icon_image_view;
      ImageView pollIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (pollIconImageView == null) {
        break missingId;
      }

      id = R.id.poll_layout;
      RelativeLayout pollLayout = ViewBindings.findChildViewById(rootView, id);
      if (pollLayout == null) {
        break missingId;
      }

      id = R.id.poll_name_text_view;
      CustomTextView pollNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (pollNameTextView == null) {
        break missingId;
      }

      id = R.id.poll_text_view;
      CustomTextView pollTextView = ViewBindings.findChildViewById(rootView, id);
      if (pollTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root class throws
      // ClassCastException here, after all six lookups have passed.
      return new DiscoveryCardPollLayoutBinding((RelativeLayout) rootView, bottomLayout,
          pollAvatarImageView, pollIconImageView, pollLayout, pollNameTextView, pollTextView);
    }
    // Reports the full resource name, for example "com.syrino.android:id/poll_layout", not the
    // raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
