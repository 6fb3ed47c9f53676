/*
 * Wraps the title_gutter_spacer layout. The root is the only view exposed, and bind makes no child
 * lookups, so it accepts any non-null view of any type.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

public final class TitleGutterSpacerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public TitleGutterSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attach step below is what adds the root to it.
    View root = inflater.inflate(R.layout.title_gutter_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterSpacerBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation. A null root fails here with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TitleGutterSpacerBinding(rootView);
  }
}
