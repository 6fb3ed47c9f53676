/*
 * Holds direct references to the root and child views of the post preview card layout, so callers
 * skip repeated id lookups. Both inflate methods end in bind, and a caller may also pass an
 * already inflated root to bind. bind looks up each child by id in a fixed order and builds the
 * holder only when every lookup succeeds. The first id that is not found ends the search and is
 * reported by its resource name. All fields are final and set once by the constructor.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentPostPreviewCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomTextView contentText;

  @NonNull
  public final AsyncRoundedImageView image;

  @NonNull
  public final View imageOverlay;

  @NonNull
  public final FrameLayout pictureLayout;

  @NonNull
  public final ImageView playButton;

  /**
   * This is the same object as rootView, because bind takes both from the root, so a change made
   * through either field affects the one view.
   */
  @NonNull
  public final FrameLayout postPreviewCard;

  @NonNull
  public final IconView progressIcon;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView titleText;

  public ComponentPostPreviewCardBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView contentText, @NonNull AsyncRoundedImageView image,
      @NonNull View imageOverlay, @NonNull FrameLayout pictureLayout, @NonNull ImageView playButton,
      @NonNull FrameLayout postPreviewCard, @NonNull IconView progressIcon,
      @NonNull SpinnerView spinner, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.pictureLayout = pictureLayout;
    this.playButton = playButton;
    this.postPreviewCard = postPreviewCard;
    this.progressIcon = progressIcon;
    this.spinner = spinner;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflated root gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is always false here and is done by hand below, so the view is added at most once.
    View root = inflater.inflate(R.layout.component_post_preview_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostPreviewCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Each step sets id before it searches, so on any break id names the view that was missing.
    // The lookups run in this order, so when several views are absent only the first is reported.
    // For example, if image and title_text are both missing, the message names image.
    missingId: {
      id = R.id.content_text;
      CustomTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncRoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_overlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.picture_layout;
      FrameLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureLayout == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // The root itself serves as the card view. The cast throws ClassCastException, not the
      // missing-view error, if the root is not a FrameLayout, and this happens only after the five
      // lookups before it have succeeded.
      FrameLayout postPreviewCard = (FrameLayout) rootView;

      id = R.id.progress_icon;
      IconView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ComponentPostPreviewCardBinding((FrameLayout) rootView, contentText, image,
          imageOverlay, pictureLayout, playButton, postPreviewCard, progressIcon, spinner,
          titleText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, such as one ending in id/image, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
