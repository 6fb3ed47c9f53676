/*
 * Binds the views of the splash_fragment_mighty layout, whose root is a RelativeLayout, to final
 * fields. Each inflate path ends in bind, which resolves build_info, loading_layout,
 * mighty_networks_logo and splash_background in that order. A missing view raises a
 * NullPointerException naming it. loading_layout is further bound through
 * LoadingButtonLayoutBinding.bind, so its children are checked as well.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class SplashFragmentMightyBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so this layout must keep that root type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView buildInfo;

  /**
   * The nested layout's binding; its views are looked up when this binding is built.
   */
  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  @NonNull
  public final ImageView mightyNetworksLogo;

  @NonNull
  public final ImageView splashBackground;

  public SplashFragmentMightyBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView buildInfo, @NonNull LoadingButtonLayoutBinding loadingLayout,
      @NonNull ImageView mightyNetworksLogo, @NonNull ImageView splashBackground) {
    this.rootView = rootView;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
    this.mightyNetworksLogo = mightyNetworksLogo;
    this.splashBackground = splashBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the view detached and without parent-derived layout params; the caller adds it
   * somewhere later.
   */
  @NonNull
  public static SplashFragmentMightyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches here; the explicit addView afterwards keeps bind working on the
   * layout's root rather than on parent. parent may be null only when attachToParent is false.
   */
  @NonNull
  public static SplashFragmentMightyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment_mighty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before the lookup, so a break leaves id naming the failed view. For
   * example, a layout lacking mighty_networks_logo gets past build_info and loading_layout, then
   * breaks with id equal to R.id.mighty_networks_logo.
   */
  @NonNull
  public static SplashFragmentMightyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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
      // This runs before the last two lookups, so an error inside the nested layout shows up
      // before a missing logo or background here.
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.mighty_networks_logo;
      ImageView mightyNetworksLogo = ViewBindings.findChildViewById(rootView, id);
      if (mightyNetworksLogo == null) {
        break missingId;
      }

      id = R.id.splash_background;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      return new SplashFragmentMightyBinding((RelativeLayout) rootView, buildInfo,
          binding_loadingLayout, mightyNetworksLogo, splashBackground);
    }
    // Builds the message from the resource name of the id left in place by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
