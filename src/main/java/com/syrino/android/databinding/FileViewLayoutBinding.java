/*
 * Holds typed references to the views of the file_view_layout resource: a FrameLayout root with
 * two IconView and two CustomTextView children. Callers either inflate the layout through one of
 * the inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up each child by id and throws a NullPointerException naming the first id it
 * cannot find, so an instance returned by bind has every field set.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class FileViewLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView fileIcon;

  @NonNull
  public final CustomTextView fileName;

  @NonNull
  public final IconView removeButton;

  @NonNull
  public final CustomTextView subtitle;

  public FileViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull IconView fileIcon,
      @NonNull CustomTextView fileName, @NonNull IconView removeButton,
      @NonNull CustomTextView subtitle) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.removeButton = removeButton;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than the parent,
    // which bind needs; parent, when given, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.file_view_layout, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    // Children are checked in the order fileIcon, fileName, removeButton, subtitle, and the first
    // missing one ends the search, so a layout lacking both removeButton and subtitle reports only
    // removeButton.
    missingId: {
      id = R.id.fileIcon;
      IconView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      CustomTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.removeButton;
      IconView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when all
      // four children were found.
      return new FileViewLayoutBinding((FrameLayout) rootView, fileIcon, fileName, removeButton,
          subtitle);
    }
    // Reached only through a break, where id still holds the id of the failed lookup;
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
