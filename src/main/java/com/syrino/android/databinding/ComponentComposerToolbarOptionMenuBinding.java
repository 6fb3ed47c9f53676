/*
 * Binds the toolbar option menu layout, whose only exposed view is its ViewAnimator root. bind
 * does no child lookups. It rejects a null view, casts the root and stores it as both rootView and
 * menuViewAnimator, so a root of another class throws ClassCastException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

public final class ComponentComposerToolbarOptionMenuBinding implements ViewBinding {
  @NonNull
  public final ViewAnimator rootView;

  /**
   * The same object as rootView, set from the single cast in bind.
   */
  @NonNull
  public final ViewAnimator menuViewAnimator;

  public ComponentComposerToolbarOptionMenuBinding(@NonNull ViewAnimator rootView,
      @NonNull ViewAnimator menuViewAnimator) {
    this.rootView = rootView;
    this.menuViewAnimator = menuViewAnimator;
  }

  @Override
  @NonNull
  public ViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_composer_toolbar_option_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null does not fail. Without this check, a
    // null would be stored as the root instead of being rejected with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewAnimator menuViewAnimator = (ViewAnimator) rootView;

    return new ComponentComposerToolbarOptionMenuBinding((ViewAnimator) rootView, menuViewAnimator);
  }
}
