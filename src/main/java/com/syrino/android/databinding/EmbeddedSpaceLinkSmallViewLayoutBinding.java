/*
 * Binds the embedded_space_link_small_view_layout layout, whose root is a ConstraintLayout, to
 * five required child views held in final fields. inflate creates the tree and delegates to bind,
 * which searches for each child by ID and builds the binding only if all five are found. The first
 * absent child, in alphabetical order of ID name, ends the search and is named in the thrown
 * NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class EmbeddedSpaceLinkSmallViewLayoutBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot; the other fields are views found below it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView linkAvatar;

  @NonNull
  public final View linkBorderBg;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  public EmbeddedSpaceLinkSmallViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView linkAvatar, @NonNull View linkBorderBg,
      @NonNull IconView linkRemoveButton, @NonNull ThumbnailView linkThumbnail,
      @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkAvatar = linkAvatar;
    this.linkBorderBg = linkBorderBg;
    this.linkRemoveButton = linkRemoveButton;
    this.linkThumbnail = linkThumbnail;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root detached; the caller adds getRoot() to a container.
   */
  @NonNull
  public static EmbeddedSpaceLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedSpaceLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; the parent only shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.embedded_space_link_small_view_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedSpaceLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Lookup order decides which ID is reported: with link_avatar and link_title both absent, id
    // stops at link_avatar and nothing later is searched.
    missingId: {
      id = R.id.link_avatar;
      AvatarView linkAvatar = ViewBindings.findChildViewById(rootView, id);
      if (linkAvatar == null) {
        break missingId;
      }

      id = R.id.link_border_bg;
      View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (linkBorderBg == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      id = R.id.link_thumbnail;
      ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (linkThumbnail == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException when the layout root is not a ConstraintLayout.
      return new EmbeddedSpaceLinkSmallViewLayoutBinding((ConstraintLayout) rootView, linkAvatar,
          linkBorderBg, linkRemoveButton, linkThumbnail, linkTitle);
    }
    // Converts the failed integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
