/*
 * Wraps the file attachment layout, whose root is itself a FileView, so rootView and fileView
 * always hold the same object. The inflate overloads inflate the layout and end in bind, which
 * null-checks and casts the root without any child lookup.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.views.FileView;

public final class ComponentFileAttachmentBinding implements ViewBinding {
  @NonNull
  public final FileView rootView;

  @NonNull
  public final FileView fileView;

  public ComponentFileAttachmentBinding(@NonNull FileView rootView, @NonNull FileView fileView) {
    this.rootView = rootView;
    this.fileView = fileView;
  }

  @Override
  @NonNull
  public FileView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFileAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFileAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_file_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFileAttachmentBinding bind(@NonNull View rootView) {
    // A null argument throws with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FileView makes this cast throw ClassCastException.
    FileView fileView = (FileView) rootView;

    return new ComponentFileAttachmentBinding((FileView) rootView, fileView);
  }
}
