/*
 * Binds the discovery_card_suggestion_layout card, a ConstraintLayout holding an avatar, a space
 * name and a suggestion text. bind looks up those three children by id and reuses the root itself
 * as suggestionLayout, then passes all of them with the root to the constructor. Any missing child
 * ends in a NullPointerException naming its id.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

public final class DiscoveryCardSuggestionLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView spaceImage;

  @NonNull
  public final CustomTextView spaceName;

  /**
   * Refers to the same object as rootView, because bind fills both from the root view.
   */
  @NonNull
  public final ConstraintLayout suggestionLayout;

  @NonNull
  public final CustomTextView suggestionText;

  public DiscoveryCardSuggestionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView spaceImage, @NonNull CustomTextView spaceName,
      @NonNull ConstraintLayout suggestionLayout, @NonNull CustomTextView suggestionText) {
    this.rootView = rootView;
    this.spaceImage = spaceImage;
    this.spaceName = spaceName;
    this.suggestionLayout = suggestionLayout;
    this.suggestionText = suggestionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCardSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCardSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the ConstraintLayout root, which bind needs
    // for both of its casts.
    View root = inflater.inflate(R.layout.discovery_card_suggestion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCardSuggestionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.space_image;
      AvatarView spaceImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceImage == null) {
        break missingId;
      }

      id = R.id.space_name;
      CustomTextView spaceName = ViewBindings.findChildViewById(rootView, id);
      if (spaceName == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById only searches
      // rootView's children. No id is assigned, so this step never reports a missing view, though
      // a root that isn't a ConstraintLayout throws ClassCastException.
      ConstraintLayout suggestionLayout = (ConstraintLayout) rootView;

      // id is reassigned before the next possible break, so a missing suggestion_text is reported
      // by its own id and not by the earlier space_name.
      id = R.id.suggestion_text;
      CustomTextView suggestionText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      return new DiscoveryCardSuggestionLayoutBinding((ConstraintLayout) rootView, spaceImage,
          spaceName, suggestionLayout, suggestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
