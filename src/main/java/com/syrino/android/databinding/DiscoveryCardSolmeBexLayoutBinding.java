/*
 * Binds a discovery card inflated from discovery_card_flex_space_layout. The RelativeLayout root
 * holds a bottom view, an inner card layout, a logo image, a privacy badge and three text views
 * for super title, title and subtitle. inflate builds the tree and attaches it if asked. bind then
 * resolves the seven ids in a fixed order, returning a full binding or throwing an exception that
 * names the first id it could not find.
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
import com.syrino.android.features.carousel.views.DiscoveryBottomView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public final class DiscoveryCardSolmeBexLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DiscoveryBottomView bottomLayout;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final AsyncShapeableImageView logo;

  @NonNull
  public final BadgeView privacyBadge;

  @NonNull
  public final CustomTextView subtitleTextview;

  @NonNull
  public final CustomTextView superTitleTextview;

  @NonNull
  public final CustomTextView titleTextview;

  public DiscoveryCardSolmeBexLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DiscoveryBottomView bottomLayout, @NonNull RelativeLayout cardLayout,
      @NonNull AsyncShapeableImageView logo, @NonNull BadgeView privacyBadge,
      @NonNull CustomTextView subtitleTextview, @NonNull CustomTextView superTitleTextview,
      @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardLayout = cardLayout;
    this.logo = logo;
    this.privacyBadge = privacyBadge;
    this.subtitleTextview = subtitleTextview;
    this.superTitleTextview = superTitleTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCardSolmeBexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCardSolmeBexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only layout this class inflates. bind checks whatever view it is given against
    // the ids below, regardless of which layout produced it.
    View root = inflater.inflate(R.layout.discovery_card_flex_space_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCardSolmeBexLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomLayout;
      DiscoveryBottomView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      AsyncShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacyBadge;
      BadgeView privacyBadge = ViewBindings.findChildViewById(rootView, id);
      if (privacyBadge == null) {
        break missingId;
      }

      // The last three ids use snake_case resource names while the fields are camelCase. bind maps
      // each one explicitly, so renaming an id in the layout means changing the R.id reference
      // here.
      id = R.id.subtitle_textview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.super_title_textview;
      CustomTextView superTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (superTitleTextview == null) {
        break missingId;
      }

      // titleTextview is the final lookup; if only it is absent, six views were found and the
      // exception names title_textview.
      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Requires a RelativeLayout root. Constructor arguments follow field order, so adding a view
      // means updating both this call and the constructor.
      return new DiscoveryCardSolmeBexLayoutBinding((RelativeLayout) rootView, bottomLayout,
          cardLayout, logo, privacyBadge, subtitleTextview, superTitleTextview, titleTextview);
    }
    // getResourceName yields the full package:type/entry name of the failed id, which is
    // concatenated into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
