/*
 * Holds typed references to the views of the linkedin_dialog layout: a LinearLayout root with one
 * WebView child. Callers either inflate the layout through one of the two inflate methods, which
 * both finish in bind, or pass an already inflated root straight to bind. bind looks the child up
 * by id and then either builds the holder or throws.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class LinkedinDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView linkedinWebView;

  public LinkedinDialogBinding(@NonNull LinearLayout rootView, @NonNull WebView linkedinWebView) {
    this.rootView = rootView;
    this.linkedinWebView = linkedinWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build layout params for
    // the root from it. Attaching happens separately through addView, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.linkedin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedinDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.linkedin_web_view;
      WebView linkedinWebView = ViewBindings.findChildViewById(rootView, id);
      if (linkedinWebView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new LinkedinDialogBinding((LinearLayout) rootView, linkedinWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
