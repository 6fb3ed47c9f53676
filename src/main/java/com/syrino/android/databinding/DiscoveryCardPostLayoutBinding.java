/*
 * Binds the discovery_card_post_layout card, whose RelativeLayout root holds eleven required
 * children: a bottom bar, avatar, name and text views, a main image, and a link block with its own
 * image, icon, title and source text. Both inflate overloads create the tree and delegate to bind.
 * bind resolves the eleven ids one by one. It either returns a binding with every field set or
 * throws a NullPointerException for the first id it cannot find.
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
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class DiscoveryCardPostLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DiscoveryBottomView bottomLayout;

  @NonNull
  public final AsyncShapeableImageView postAvatarImage;

  @NonNull
  public final RelativeLayout postLayout;

  @NonNull
  public final AsyncImageView postLinkIconImageview;

  @NonNull
  public final AsyncRoundedImageView postLinkImage;

  @NonNull
  public final RelativeLayout postLinkLayout;

  @NonNull
  public final CustomTextView postLinkSourceTextview;

  @NonNull
  public final CustomTextView postLinkTextview;

  @NonNull
  public final AsyncRoundedImageView postMainImage;

  @NonNull
  public final CustomTextView postNameTextView;

  @NonNull
  public final CustomTextView postTextView;

  public DiscoveryCardPostLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DiscoveryBottomView bottomLayout,
      @NonNull AsyncShapeableImageView postAvatarImage, @NonNull RelativeLayout postLayout,
      @NonNull AsyncImageView postLinkIconImageview, @NonNull AsyncRoundedImageView postLinkImage,
      @NonNull RelativeLayout postLinkLayout, @NonNull CustomTextView postLinkSourceTextview,
      @NonNull CustomTextView postLinkTextview, @NonNull AsyncRoundedImageView postMainImage,
      @NonNull CustomTextView postNameTextView, @NonNull CustomTextView postTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.postAvatarImage = postAvatarImage;
    this.postLayout = postLayout;
    this.postLinkIconImageview = postLinkIconImageview;
    this.postLinkImage = postLinkImage;
    this.postLinkLayout = postLinkLayout;
    this.postLinkSourceTextview = postLinkSourceTextview;
    this.postLinkTextview = postLinkTextview;
    this.postMainImage = postMainImage;
    this.postNameTextView = postNameTextView;
    this.postTextView = postTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCardPostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's own layout_ attributes get no parent to build params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCardPostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card's root; with true, inflate would return
    // parent and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.discovery_card_post_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCardPostLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The eleven lookups run in this order. With post_link_layout and post_text_view both
      // absent, id holds post_link_layout when the block is left, and the lookups after it are
      // never made.
      id = R.id.bottom_layout;
      // The search covers rootView's descendants but not rootView itself. bottom_layout is also
      // looked up by DiscoveryCardPollLayoutBinding, but each search stays under its own root, so
      // the two cards don't see each other's views.
      DiscoveryBottomView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.post_avatar_image;
      AsyncShapeableImageView postAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (postAvatarImage == null) {
        break missingId;
      }

      id = R.id.post_layout;
      RelativeLayout postLayout = ViewBindings.findChildViewById(rootView, id);
      if (postLayout == null) {
        break missingId;
      }

      id = R.id.post_link_icon_imageview;
      AsyncImageView postLinkIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (postLinkIconImageview == null) {
        break missingId;
      }

      id = R.id.post_link_image;
      AsyncRoundedImageView postLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (postLinkImage == null) {
        break missingId;
      }

      // Container views are checked the same way as leaf views. The link block itself and its four
      // inner views, post_link_image, post_link_icon_imageview, post_link_textview and
      // post_link_source_textview, must all exist for bind to succeed.
      id = R.id.post_link_layout;
      RelativeLayout postLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (postLinkLayout == null) {
        break missingId;
      }

      id = R.id.post_link_source_textview;
      CustomTextView postLinkSourceTextview = ViewBindings.findChildViewById(rootView, id);
      if (postLinkSourceTextview == null) {
        break missingId;
      }

      id = R.id.post_link_textview;
      CustomTextView postLinkTextview = ViewBindings.findChildViewById(rootView, id);
      if (postLinkTextview == null) {
        break missingId;
      }

      id = R.id.post_main_image;
      AsyncRoundedImageView postMainImage = ViewBindings.findChildViewById(rootView, id);
      if (postMainImage == null) {
        break missingId;
      }

      id = R.id.post_name_text_view;
      CustomTextView postNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (postNameTextView == null) {
        break missingId;
      }

      id = R.id.post_text_view;
      CustomTextView postTextView = ViewBindings.findChildViewById(rootView, id);
      if (postTextView == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another root class throws ClassCastException only
      // here, after all eleven lookups have succeeded.
      return new DiscoveryCardPostLayoutBinding((RelativeLayout) rootView, bottomLayout,
          postAvatarImage, postLayout, postLinkIconImageview, postLinkImage, postLinkLayout,
          postLinkSourceTextview, postLinkTextview, postMainImage, postNameTextView, postTextView);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a name such as
    // "com.syrino.android:id/post_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
