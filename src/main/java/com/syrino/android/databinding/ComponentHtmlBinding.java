/*
 * Binds a layout whose whole content is a single WebView root; bind checks that view and casts it,
 * with no children to look up.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

public final class ComponentHtmlBinding implements ViewBinding {
  @NonNull
  public final WebView rootView;

  public ComponentHtmlBinding(@NonNull WebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.component_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentHtmlBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, so a null root is rejected here; a root that is
    // not a WebView then fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ComponentHtmlBinding((WebView) rootView);
  }
}
