/*
 * Binds the component_title layout, which has no looked-up children: the whole binding is its
 * SelfBalancingTitleLayout root. inflate builds the tree from the layout and passes it to bind,
 * which only null-checks and casts the root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public final class ComponentTitleBinding implements ViewBinding {
  @NonNull
  public final SelfBalancingTitleLayout rootView;

  public ComponentTitleBinding(@NonNull SelfBalancingTitleLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SelfBalancingTitleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTitleBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently.
    // Here it fails at once with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the tree's root is another view type.
    SelfBalancingTitleLayout rootView1 = (SelfBalancingTitleLayout) rootView;

    return new ComponentTitleBinding(rootView1);
  }
}
