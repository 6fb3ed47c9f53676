/*
 * Wraps container_external_onboarding, whose root is a FragmentContainerView and which has no
 * other bound views. inflate creates it detached and adds it to the parent only when asked. bind
 * casts the root and stores it as both rootView and container.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

public final class ContainerExternalOnboardingBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  public ContainerExternalOnboardingBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerExternalOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerExternalOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added manually, so bind receives the layout's
    // own root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.container_external_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerExternalOnboardingBinding bind(@NonNull View rootView) {
    // A null argument fails here with an exception naming the parameter, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FragmentContainerView throws ClassCastException. The same object then
    // fills both fields.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new ContainerExternalOnboardingBinding((FragmentContainerView) rootView,
        fragmentContainerView);
  }
}
