/*
 * Binds the comment search result layout and exposes ten required child views: two avatars, an
 * attribution container, a comment image, a media container, a play button, two badges and two
 * text views. inflate builds the tree from the comment layout and bind resolves the views, so a
 * binding carries every one of them or is not created. Several IDs match those used by the article
 * binding, such as attribution_avatar, description, play_button and support_text. Each binding,
 * however, searches only the root it is given.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchResultCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final ShapeableImageView commentImage;

  @NonNull
  public final CustomTextView description;

  /**
   * This is a second avatar field, distinct from attributionAvatar, and bind requires both IDs to
   * resolve.
   */
  @NonNull
  public final AvatarView largeAttributionAvatar;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Takes the root followed by the ten child views, in the same alphabetical order that bind
   * passes them. The arguments are positional, so swapping two of the same type, such as the two
   * AvatarView or the two BadgeView values, would compile and silently mix them up.
   */
  public ComponentSearchResultCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView attributionAvatar, @NonNull LinearLayout attributionContainer,
      @NonNull ShapeableImageView commentImage, @NonNull CustomTextView description,
      @NonNull AvatarView largeAttributionAvatar, @NonNull FrameLayout mediaContainer,
      @NonNull IconView playButton, @NonNull BadgeView resultTypeBadge,
      @NonNull BadgeView spaceNameBadge, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.attributionAvatar = attributionAvatar;
    this.attributionContainer = attributionContainer;
    this.commentImage = commentImage;
    this.description = description;
    this.largeAttributionAvatar = largeAttributionAvatar;
    this.mediaContainer = mediaContainer;
    this.playButton = playButton;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true and parent is null, execution reaches parent.addView and throws
    // NullPointerException, so callers passing true must supply a parent.
    View root = inflater.inflate(R.layout.component_search_result_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultCommentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matches the constructor order. The label missingId names this block, while
    // the later local String missingId is a separate variable; this is legal because Java keeps
    // labels and variables in different namespaces.
    missingId: {
      AvatarView attributionAvatar = ViewBindings.findChildViewById(rootView, R.id.attribution_avatar);
      if (attributionAvatar == null) {
        id = R.id.attribution_avatar;
        break missingId;
      }

      LinearLayout attributionContainer = ViewBindings.findChildViewById(rootView,
          R.id.attribution_container);
      if (attributionContainer == null) {
        id = R.id.attribution_container;
        break missingId;
      }

      ShapeableImageView commentImage = ViewBindings.findChildViewById(rootView, R.id.comment_image);
      if (commentImage == null) {
        id = R.id.comment_image;
        break missingId;
      }

      CustomTextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        id = R.id.description;
        break missingId;
      }

      AvatarView largeAttributionAvatar = ViewBindings.findChildViewById(rootView,
          R.id.large_attribution_avatar);
      if (largeAttributionAvatar == null) {
        id = R.id.large_attribution_avatar;
        break missingId;
      }

      // This lookup starts from rootView, not from commentImage or any other found view. bind
      // therefore does not depend on how the image and this container are nested in the layout.
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, R.id.media_container);
      if (mediaContainer == null) {
        id = R.id.media_container;
        break missingId;
      }

      IconView playButton = ViewBindings.findChildViewById(rootView, R.id.play_button);
      if (playButton == null) {
        id = R.id.play_button;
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

      CustomTextView supportText = ViewBindings.findChildViewById(rootView, R.id.support_text);
      if (supportText == null) {
        id = R.id.support_text;
        break missingId;
      }

      return new ComponentSearchResultCommentBinding((ConstraintLayout) rootView, attributionAvatar,
          attributionContainer, commentImage, description, largeAttributionAvatar, mediaContainer,
          playButton, resultTypeBadge, spaceNameBadge, supportText);
    }
    // Reached only through a break. The message joins the fixed text with the name from
    // getResourceName, for example ending in id/comment_image when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
