/*
 * Binds the splash fragment layout: a RelativeLayout root with a build-info CustomTextView, a
 * nested loading layout bound through LoadingButtonLayoutBinding, a background ImageView and a
 * ProgressBar. inflate reads the layout and passes its root to bind. bind finds each child in
 * order, wraps the loading layout in its own binding, and builds this binding from the results.
 * The first child not found stops bind with a NullPointerException naming its id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView buildInfo;

  /**
   * Holds the nested binding for the loadingLayout child, not the view.
   */
  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  @NonNull
  public final ImageView splashBackground;

  @NonNull
  public final ProgressBar splashProgressBar;

  public SplashFragmentBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView buildInfo,
      @NonNull LoadingButtonLayoutBinding loadingLayout, @NonNull ImageView splashBackground,
      @NonNull ProgressBar splashProgressBar) {
    this.rootView = rootView;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
    this.splashBackground = splashBackground;
    this.splashProgressBar = splashProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below, not by inflate, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break skips the return and falls to the error path, with id still naming
    // the failed lookup.
    missingId: {
      id = R.id.buildInfo;
      CustomTextView buildInfo = ViewBindings.findChildViewById(rootView, id);
      if (buildInfo == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Called only once the view is known to exist. The nested binding is created before the
      // remaining lookups, so it is built even if a later check then fails.
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.splashBackground;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      id = R.id.splashProgressBar;
      ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      return new SplashFragmentBinding((RelativeLayout) rootView, buildInfo,
          binding_loadingLayout, splashBackground, splashProgressBar);
    }
    // For example, with every child but splashProgressBar present, the last check breaks and the
    // message names splashProgressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
