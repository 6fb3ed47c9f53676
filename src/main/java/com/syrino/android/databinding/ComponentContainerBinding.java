/*
 * Binds the component container layout, a FrameLayout root holding a LinearLayout, a ThumbnailView
 * and a SpinnerView that bind finds by id. The root is exposed twice, as rootView and as
 * container, from a single cast. inflate builds the layout and passes its root to bind, which
 * throws a NullPointerException naming the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout componentContainer;

  /**
   * The same object as rootView. bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ThumbnailView containerImage;

  @NonNull
  public final SpinnerView spinner;

  public ComponentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout componentContainer, @NonNull FrameLayout container,
      @NonNull ThumbnailView containerImage, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.componentContainer = componentContainer;
    this.container = container;
    this.containerImage = containerImage;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, because addView is called on parent
   * otherwise.
   */
  @NonNull
  public static ComponentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentContainerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.componentContainer;
      LinearLayout componentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast directly. A root that
      // is not a FrameLayout throws ClassCastException here, before containerImage or spinner is
      // checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.containerImage;
      ThumbnailView containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentContainerBinding((FrameLayout) rootView, componentContainer, container,
          containerImage, spinner);
    }
    // For example, with componentContainer and containerImage found but spinner absent, id holds
    // R.id.spinner, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
