/*
 * Binds the simple-post search result layout to typed references for its root ConstraintLayout and
 * nine children, including the post image, a play button, a question icon and two badges. Both
 * inflate overloads inflate the layout and pass the root to bind; bind can also be called directly
 * on a root inflated elsewhere. bind checks the nine IDs in a fixed order and throws a
 * NullPointerException naming the first missing one. Only when all nine are found does it call the
 * constructor, and the resulting object holds just these final view references.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentSearchResultSimplePostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final ShapeableImageView postImage;

  @NonNull
  public final IconView postQuestionIcon;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  /**
   * The constructor stores what it is given without any lookup or null check; only bind verifies
   * that the views exist under the root.
   */
  public ComponentSearchResultSimplePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView attributionAvatar, @NonNull LinearLayout attributionContainer,
      @NonNull CustomTextView description, @NonNull IconView playButton,
      @NonNull ShapeableImageView postImage, @NonNull IconView postQuestionIcon,
      @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge,
      @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.attributionAvatar = attributionAvatar;
    this.attributionContainer = attributionContainer;
    this.description = description;
    this.playButton = playButton;
    this.postImage = postImage;
    this.postQuestionIcon = postQuestionIcon;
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
  public static ComponentSearchResultSimplePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSimplePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the inflater apply the parent's layout params to
    // the root without attaching it. If attachToParent is true, the root is then added by hand,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.component_search_result_simple_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSimplePostBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Any break from this labelled block jumps past the return to the code that builds the
    // exception.
    missingId: {
      id = R.id.attribution_avatar;
      AvatarView attributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attributionAvatar == null) {
        break missingId;
      }

      id = R.id.attribution_container;
      LinearLayout attributionContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributionContainer == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // play_button and post_question_icon are both IconView, so only their IDs tell them apart.
      // Swapping the IDs in the layout would exchange the two fields without any failure.
      id = R.id.play_button;
      IconView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.post_image;
      ShapeableImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_question_icon;
      IconView postQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (postQuestionIcon == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.space_name_badge;
      BadgeView spaceNameBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceNameBadge == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the cast then requires a
      // ConstraintLayout root.
      return new ComponentSearchResultSimplePostBinding((ConstraintLayout) rootView,
          attributionAvatar, attributionContainer, description, playButton, postImage,
          postQuestionIcon, resultTypeBadge, spaceNameBadge, supportText);
    }
    // Example: if every view up to post_image is found but post_question_icon is missing, id holds
    // R.id.post_question_icon and the message reports that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
