/*
 * Wraps the composite_container layout, whose root is a LinearLayout with no bound children.
 * inflate creates the root detached, adds it to the parent only when asked, and bind casts it and
 * stores it twice.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

public final class CompositeContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseCompositeComponent;

  public CompositeContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseCompositeComponent) {
    this.rootView = rootView;
    this.baseCompositeComponent = baseCompositeComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompositeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompositeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added manually, so bind sees the layout's own
    // root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.composite_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositeContainerBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with an exception naming the parameter, before
    // the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and baseCompositeComponent are the same object. ComposerComponentBinding calls this
    // bind for two of its included layouts.
    LinearLayout linearLayout = (LinearLayout) rootView;

    return new CompositeContainerBinding((LinearLayout) rootView, linearLayout);
  }
}
