/*
 * Binds the horizontal_community_item layout: a RelativeLayout root with a background
 * AsyncImageView, a logo AsyncShapeableImageView and five CustomTextView labels. Both inflate
 * overloads feed the inflated root to bind, which resolves all seven children by id in a fixed
 * order and throws a NullPointerException naming the first absent id. A caller that already holds
 * an inflated item view can pass it to bind directly instead of inflating again.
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
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class HorizontalCommunityItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncImageView bgImageview;

  @NonNull
  public final AsyncShapeableImageView logoImageview;

  @NonNull
  public final CustomTextView memberNumTextview;

  @NonNull
  public final CustomTextView memberTextview;

  @NonNull
  public final CustomTextView subtitleTextview;

  @NonNull
  public final CustomTextView titleTextview;

  @NonNull
  public final CustomTextView updatedTimeTextview;

  public HorizontalCommunityItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncImageView bgImageview, @NonNull AsyncShapeableImageView logoImageview,
      @NonNull CustomTextView memberNumTextview, @NonNull CustomTextView memberTextview,
      @NonNull CustomTextView subtitleTextview, @NonNull CustomTextView titleTextview,
      @NonNull CustomTextView updatedTimeTextview) {
    this.rootView = rootView;
    this.bgImageview = bgImageview;
    this.logoImageview = logoImageview;
    this.memberNumTextview = memberNumTextview;
    this.memberTextview = memberTextview;
    this.subtitleTextview = subtitleTextview;
    this.titleTextview = titleTextview;
    this.updatedTimeTextview = updatedTimeTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalCommunityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the item root is returned detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalCommunityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false to keep the returned view the item root; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.horizontal_community_item, parent, false);
    // A null parent with attachToParent true fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalCommunityItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    // Lookup order is bgImageview, logoImageview, memberNumTextview, memberTextview,
    // subtitleTextview, titleTextview, updatedTimeTextview; a layout lacking logoImageview reports
    // that id and never searches the text views.
    missingId: {
      id = R.id.bgImageview;
      AsyncImageView bgImageview = ViewBindings.findChildViewById(rootView, id);
      if (bgImageview == null) {
        break missingId;
      }

      id = R.id.logoImageview;
      AsyncShapeableImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.memberNumTextview;
      CustomTextView memberNumTextview = ViewBindings.findChildViewById(rootView, id);
      if (memberNumTextview == null) {
        break missingId;
      }

      id = R.id.memberTextview;
      CustomTextView memberTextview = ViewBindings.findChildViewById(rootView, id);
      if (memberTextview == null) {
        break missingId;
      }

      id = R.id.subtitleTextview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.titleTextview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.updatedTimeTextview;
      CustomTextView updatedTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (updatedTimeTextview == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a RelativeLayout, even after all seven
      // children were found.
      return new HorizontalCommunityItemBinding((RelativeLayout) rootView, bgImageview,
          logoImageview, memberNumTextview, memberTextview, subtitleTextview, titleTextview,
          updatedTimeTextview);
    }
    // Reached only through a break; getResourceName turns the failing id into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
