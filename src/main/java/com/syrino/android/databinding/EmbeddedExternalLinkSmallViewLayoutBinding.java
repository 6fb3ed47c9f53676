/*
 * Wraps the small external link layout. Inflating or binding a view fills typed fields for its
 * root and each child, so callers reach the favicon, texts, thumbnail and remove icon without any
 * searching. Both inflate paths end in bind. Bind gives up at the first id it cannot find and
 * reports that id by name, and it expects a ConstraintLayout at the top of the layout.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;

/**
 * Binds embedded_external_link_small_view_layout. Every field is required and is assigned once in the constructor.
 */
public final class EmbeddedExternalLinkSmallViewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type forces the layout's top element to be a ConstraintLayout,
   * because bind casts to it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView linkDescription;

  @NonNull
  public final IconWithTextView linkFavicon;

  @NonNull
  public final IconView linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  public EmbeddedExternalLinkSmallViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView linkDescription, @NonNull IconWithTextView linkFavicon, @NonNull IconView linkRemoveButton, @NonNull ThumbnailView linkThumbnail, @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkDescription = linkDescription;
    this.linkFavicon = linkFavicon;
    this.linkRemoveButton = linkRemoveButton;
    this.linkThumbnail = linkThumbnail;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedExternalLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedExternalLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params from it. Because attachToParent is false
    // here, inflate returns the root itself, and bind searches from that view.
    View root = inflater.inflate(R.layout.embedded_external_link_small_view_layout, parent, false);
    // A null parent combined with attachToParent true fails at addView, so the parent is needed
    // whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedExternalLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The checks run from link_description to link_title. If both are absent, only
      // link_description is named in the error.
      id = R.id.link_description;
      CustomTextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
        break missingId;
      }

      id = R.id.link_favicon;
      IconWithTextView linkFavicon = ViewBindings.findChildViewById(rootView, id);
      if (linkFavicon == null) {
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

      // Every view was found by this point. The cast to ConstraintLayout throws ClassCastException
      // when the root is some other view type.
      return new EmbeddedExternalLinkSmallViewLayoutBinding((ConstraintLayout) rootView, linkDescription, linkFavicon, linkRemoveButton, linkThumbnail, linkTitle);
    }
    // Turns the numeric id into its full resource name, e.g. com.syrino.android:id/link_title, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned when any view is missing; callers get this exception instead of
    // fields holding null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
