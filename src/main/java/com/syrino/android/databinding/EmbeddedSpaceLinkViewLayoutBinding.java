/*
 * Binds the embedded_space_link_view_layout layout to eight required child views plus its
 * ConstraintLayout root, all held in final fields. inflate builds the tree, optionally adds it to
 * a parent, and passes the root to bind. bind looks up action_button first and then the link_ IDs
 * in alphabetical order, stopping at the first one absent. Either every field is filled from the
 * same tree or bind throws a NullPointerException naming that ID, so callers never see a
 * half-built binding.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class EmbeddedSpaceLinkViewLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; every other field is a view found inside it by bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonView actionButton;

  @NonNull
  public final AvatarView linkAvatar;

  @NonNull
  public final View linkBorderBg;

  @NonNull
  public final LinearLayout linkContent;

  @NonNull
  public final CustomTextView linkDescription;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  /**
   * Stores the arguments without checks; going through bind is what guarantees all eight views
   * exist.
   */
  public EmbeddedSpaceLinkViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView actionButton, @NonNull AvatarView linkAvatar,
      @NonNull View linkBorderBg, @NonNull LinearLayout linkContent,
      @NonNull CustomTextView linkDescription, @NonNull IconView linkRemoveButton,
      @NonNull ThumbnailView linkThumbnail, @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.linkAvatar = linkAvatar;
    this.linkBorderBg = linkBorderBg;
    this.linkContent = linkContent;
    this.linkDescription = linkDescription;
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
   * Equivalent to inflating with a null parent and no attaching, so no container supplies the
   * root's layout parameters.
   */
  @NonNull
  public static EmbeddedSpaceLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedSpaceLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the returned view is the layout root. Passing true would return the
    // parent instead, and bind would look for children there.
    View root = inflater.inflate(R.layout.embedded_space_link_view_layout, parent, false);
    // A true attachToParent with a null parent fails here, as addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedSpaceLinkViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // A failed lookup breaks out of this block before the constructor, leaving id at the ID just
    // searched. For example, a missing link_content stops the search before link_description.
    missingId: {
      id = R.id.action_button;
      ButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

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

      id = R.id.link_content;
      LinearLayout linkContent = ViewBindings.findChildViewById(rootView, id);
      if (linkContent == null) {
        break missingId;
      }

      id = R.id.link_description;
      CustomTextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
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

      // Reached only after all eight views were found; throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new EmbeddedSpaceLinkViewLayoutBinding((ConstraintLayout) rootView, actionButton,
          linkAvatar, linkBorderBg, linkContent, linkDescription, linkRemoveButton, linkThumbnail,
          linkTitle);
    }
    // The resource name, such as one ending in id/action_button, makes the message readable
    // instead of showing the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
