/*
 * Binds the link component layout: a title, a subtitle, a left image, a right icon, a spinner and
 * two edge views under a ConstraintLayout root. inflate creates the tree and passes its root to
 * bind. bind resolves the seven ids in alphabetical order and stops at the first absent one,
 * naming it in a NullPointerException. Once all seven are found, it casts the root and constructs
 * the holder, whose references stay fixed.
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
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View; bind accepts any view class for this id, and the same holds for rightEdge.
   */
  @NonNull
  public final View leftEdge;

  @NonNull
  public final AsyncShapeableImageView leftImage;

  @NonNull
  public final View rightEdge;

  @NonNull
  public final IconView rightIcon;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView titleText;

  public ComponentLinkBinding(@NonNull ConstraintLayout rootView, @NonNull View leftEdge,
      @NonNull AsyncShapeableImageView leftImage, @NonNull View rightEdge,
      @NonNull IconView rightIcon, @NonNull SpinnerView spinner, @NonNull CustomTextView subtitleText,
      @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.leftEdge = leftEdge;
    this.leftImage = leftImage;
    this.rightEdge = rightEdge;
    this.rightIcon = rightIcon;
    this.spinner = spinner;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the link root, which bind requires; a true
    // attachToParent assumes parent is non-null.
    View root = inflater.inflate(R.layout.component_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLinkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: in a tree lacking right_edge and spinner, the lookups for left_edge and left_image
    // succeed and the one for right_edge breaks. The message names right_edge, and spinner is
    // never checked.
    missingId: {
      id = R.id.left_edge;
      // Because the target is View, this lookup cannot fail on class; it fails only when the id is
      // absent.
      View leftEdge = ViewBindings.findChildViewById(rootView, id);
      if (leftEdge == null) {
        break missingId;
      }

      id = R.id.left_image;
      AsyncShapeableImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_edge;
      View rightEdge = ViewBindings.findChildViewById(rootView, id);
      if (rightEdge == null) {
        break missingId;
      }

      id = R.id.right_icon;
      IconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child is found, so a root of another type
      // ends in ClassCastException rather than the missing-view message.
      return new ComponentLinkBinding((ConstraintLayout) rootView, leftEdge, leftImage, rightEdge,
          rightIcon, spinner, subtitleText, titleText);
    }
    // The int id in hand is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
