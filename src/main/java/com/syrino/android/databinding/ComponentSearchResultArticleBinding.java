/*
 * Binds the article search result layout to one object with fields for its image, attribution
 * avatar and container, three text views, play button and two badges. The static inflate methods
 * produce the view tree. bind then walks nine required child IDs in the order the fields are
 * declared, typing each result as its field type. An instance is built only when all nine are
 * found, and the root must be a ConstraintLayout because bind and getRoot treat it as one.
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

/**
 * Every field is final and set only in the constructor, so reading a field gives the same view
 * object for the life of the binding.
 */
public final class ComponentSearchResultArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView articleImage;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final LinearLayout attributionContainer;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Every argument is stored as given, with no null check; the NonNull annotations state the
   * contract but do not enforce it at runtime.
   */
  public ComponentSearchResultArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView articleImage, @NonNull AvatarView attributionAvatar,
      @NonNull LinearLayout attributionContainer, @NonNull CustomTextView body,
      @NonNull CustomTextView description, @NonNull IconView playButton,
      @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge,
      @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.attributionAvatar = attributionAvatar;
    this.attributionContainer = attributionContainer;
    this.body = body;
    this.description = description;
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
  public static ComponentSearchResultArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the root is inflated against parent only to get layout params and
   * is not added, so adding it is left to the caller.
   */
  @NonNull
  public static ComponentSearchResultArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_search_result_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultArticleBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run one after another, and the first null stops the sequence, so later views
    // are never searched. If both body and description were missing, the exception would name only
    // body, because body is checked fourth and description fifth.
    missingId: {
      ShapeableImageView articleImage = ViewBindings.findChildViewById(rootView, R.id.article_image);
      if (articleImage == null) {
        id = R.id.article_image;
        break missingId;
      }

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

      CustomTextView body = ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }

      CustomTextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        id = R.id.description;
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

      // Reached only after all nine lookups return non-null values. The cast to ConstraintLayout
      // has no instanceof check and throws ClassCastException for any other root type.
      return new ComponentSearchResultArticleBinding((ConstraintLayout) rootView, articleImage,
          attributionAvatar, attributionContainer, body, description, playButton, resultTypeBadge,
          spaceNameBadge, supportText);
    }
    // Runs only after a break, when id holds the ID of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
