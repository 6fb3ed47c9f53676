/*
 * Binds a FrameLayout-rooted layout that includes a nested layout under global_live_space_gallery.
 * bind finds that included view by id and hands it to ComponentRecyclerBinding.bind, so the outer
 * binding carries a child binding rather than a plain view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ComponentGlobalLiveGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A nested binding for the included layout; its views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final ComponentRecyclerBinding globalLiveSpaceGallery;

  public ComponentGlobalLiveGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull ComponentRecyclerBinding globalLiveSpaceGallery) {
    this.rootView = rootView;
    this.globalLiveSpaceGallery = globalLiveSpaceGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGlobalLiveGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGlobalLiveGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.component_global_live_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGlobalLiveGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.global_live_space_gallery;
      View globalLiveSpaceGallery = ViewBindings.findChildViewById(rootView, id);
      if (globalLiveSpaceGallery == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates out of this method unchanged, after
      // the outer id check has passed.
      ComponentRecyclerBinding binding_globalLiveSpaceGallery = ComponentRecyclerBinding.bind(globalLiveSpaceGallery);

      return new ComponentGlobalLiveGalleryBinding((FrameLayout) rootView,
          binding_globalLiveSpaceGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
