/*
 * Wraps the title_gutter_toggle layout, which has a FrameLayout root and a single icon child. Both
 * inflate overloads end in bind, which requires that child and throws an exception naming its ID
 * if it is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;

public final class TitleGutterToggleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView toggleImage;

  public TitleGutterToggleBinding(@NonNull FrameLayout rootView, @NonNull IconView toggleImage) {
    this.rootView = rootView;
    this.toggleImage = toggleImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent affects only its layout params. If
    // attachToParent is true, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.title_gutter_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterToggleBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean toggle_image was not found, and id then holds
    // R.id.toggle_image for the message.
    missingId: {
      id = R.id.toggle_image;
      IconView toggleImage = ViewBindings.findChildViewById(rootView, id);
      if (toggleImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new TitleGutterToggleBinding((FrameLayout) rootView, toggleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
