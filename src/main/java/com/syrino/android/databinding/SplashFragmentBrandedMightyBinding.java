/*
 * Holds typed references to the views of the splash_fragment_branded_mighty layout, so callers
 * reach them without their own id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by id in a fixed order and stops at the first one
 * absent. The loading_layout child is wrapped in its own LoadingButtonLayoutBinding, so its inner
 * views are resolved in the same pass. The constructor sets every field once, and all of them are
 * final.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class SplashFragmentBrandedMightyBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts whatever view it is given to ConstraintLayout, so any other root
   * type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandArea;

  @NonNull
  public final ImageView brandTag;

  @NonNull
  public final CustomTextView buildInfo;

  /**
   * Holds the nested layout's binding rather than the bare view, so its children are reached as
   * loadingLayout's fields.
   */
  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  @NonNull
  public final ImageView splashBackground;

  public SplashFragmentBrandedMightyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandArea, @NonNull ImageView brandTag, @NonNull CustomTextView buildInfo,
      @NonNull LoadingButtonLayoutBinding loadingLayout, @NonNull ImageView splashBackground) {
    this.rootView = rootView;
    this.brandArea = brandArea;
    this.brandTag = brandTag;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
    this.splashBackground = splashBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_* attributes do not become layout params until something
   * adds the view to a container.
   */
  @NonNull
  public static SplashFragmentBrandedMightyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root itself, so the parent still shapes the
   * layout params while bind receives the layout's own root; parent must be non-null whenever
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static SplashFragmentBrandedMightyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment_branded_mighty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order brand_area, brand_tag, build_info, loading_layout, splash_background.
   * If brand_area and brand_tag are found but build_info is not, the block is left with id equal
   * to R.id.build_info, and the exception names that resource.
   */
  @NonNull
  public static SplashFragmentBrandedMightyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.brand_area;
      ImageView brandArea = ViewBindings.findChildViewById(rootView, id);
      if (brandArea == null) {
        break missingId;
      }

      id = R.id.brand_tag;
      ImageView brandTag = ViewBindings.findChildViewById(rootView, id);
      if (brandTag == null) {
        break missingId;
      }

      id = R.id.build_info;
      CustomTextView buildInfo = ViewBindings.findChildViewById(rootView, id);
      if (buildInfo == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The nested binding is built before splash_background is checked, so a view missing inside
      // loading_layout is reported first.
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.splash_background;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      return new SplashFragmentBrandedMightyBinding((ConstraintLayout) rootView, brandArea,
          brandTag, buildInfo, binding_loadingLayout, splashBackground);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
